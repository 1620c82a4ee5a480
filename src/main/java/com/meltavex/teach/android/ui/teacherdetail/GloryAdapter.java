/*
 * Adapter that shows a list of GloryItem entries, each row giving a date, a title and a
 * description. setItems replaces the held list and notifies the view. getView inflates a row once,
 * keeps its views in a ViewHolder on the row's tag and rebinds that holder on reuse.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.teach.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class GloryAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList gloryItems = new ArrayList();

    /**
     * Formats a date as the four-digit year, a dot and the two-digit month.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM");

    public GloryAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    static class ViewHolder {
        @InjectView(R.id.glory_date_tv) TextView mGloryDateTv;
        @InjectView(R.id.glory_title_tv) TextView mGloryTitleTv;
        @InjectView(R.id.glory_description_tv) TextView mGloryDescriptionTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The item's date is read as milliseconds since the epoch; if formatting throws, the error is
     * printed and the date text keeps its previous value, which on a reused row is the earlier
     * item's.
     */
    private void bindView(ViewHolder holder, int position){
        GloryItem eachItem = (GloryItem)getItem(position);
        try {
            holder.mGloryDateTv.setText(dateFormat.format(new Date(eachItem.date)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.mGloryTitleTv.setText(eachItem.title);
        holder.mGloryDescriptionTv.setText(eachItem.description);
    }

    /**
     * The given items are copied into the adapter's own list, so later changes to the caller's
     * list are not shown.
     */
    public void setItems(ArrayList galleryItems) {
        gloryItems.clear();
        gloryItems.addAll(galleryItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gloryItems.size();
    }

    @Override
    public Object getItem(int position) {
        return gloryItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.glory_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        bindView(holder, position);
        return view;
    }
}
