/*
 * Adapter for the teacher list: it keeps its own copy of the items, filled through replaceItems,
 * and binds each row's avatar, name and signature through a ViewHolder stored in the row's tag.
 * The click listeners reach items through getItem after subtracting the list's headers.
 */
package com.meltavex.teach.android.ui.session;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.teach.android.R;

import java.util.ArrayList;

class MyTeacherFragment$SelectTeacherAdapter
        extends BaseAdapter{
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Own copy of the items, so edits to the fragment's list show only after the next
     * replaceItems.
     */
    private ArrayList<TeacherItem> items = new ArrayList<TeacherItem>();
    private LoadOptions loadOptions = LoadOptions.newInstance();

    final MyTeacherFragment owner;

    public MyTeacherFragment$SelectTeacherAdapter(MyTeacherFragment fragment, Context mContext){
        owner = fragment;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(this.mContext);
        this.loadOptions.errorImage = 2130837841;
        this.loadOptions.stubImage = 2130837841;
    }

    /**
     * Clears then copies, so the caller's list can later change or be replaced without touching
     * the adapter; notifyDataSetChanged then redraws the rows.
     */
    public void replaceItems(ArrayList<TeacherItem> classes){
        this.items.clear();
        this.items.addAll(classes);
        notifyDataSetChanged();
    }

    public int getCount(){
        return this.items.size();
    }

    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    public long getItemId(int position)
    {
        // Ids are plain positions, so they do not follow an item across replaceItems.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        MyTeacherFragment$SelectTeacherAdapter$ViewHolder holder;
        // A recycled row already carries its holder as a tag (the list may offer its empty header too).
        if (convertView != null && convertView.getTag() != null) {
            holder = (MyTeacherFragment$SelectTeacherAdapter$ViewHolder)convertView.getTag();
        } else {
            // attachToRoot is false because the ListView adds the returned row itself.
            convertView = this.inflater.inflate(R.layout.select_student_list_item, parent, false);
            holder = new MyTeacherFragment$SelectTeacherAdapter$ViewHolder(this,convertView);
            convertView.setTag(holder);
        }
        TeacherItem item = (TeacherItem)getItem(position);
        holder.mTeacherHead.loadImage(item.headUrl, this.loadOptions, null);
        holder.mTeacherName.setText(item.name);
        holder.mTeacherInfo.setText(item.signature);
        // Only the last row hides its divider: with 3 items, position 2 gets GONE and positions 0
        // and 1 VISIBLE; both branches are needed since a recycled row keeps its previous
        // visibility.
        if (position == -1 + getCount()) {
            holder.mBottomDivider.setVisibility(View.GONE);
        }else {
            holder.mBottomDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
