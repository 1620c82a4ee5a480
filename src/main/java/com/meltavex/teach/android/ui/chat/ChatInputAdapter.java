/*
 * Feeds a list of input actions to an AdapterView, one chat_input_item row per entry. Each
 * ChatInputItem is either a real action with icon, label and click listener, or an empty
 * placeholder made by the no-argument constructor. getView reuses convertView when one is given,
 * then either binds the row or clears it.
 */
package com.meltavex.teach.android.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.sdk.talk.db.orm.util.Log;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;

import java.util.ArrayList;
import java.util.List;

public class ChatInputAdapter extends BaseAdapter {
    private List<ChatInputItem> items = new ArrayList<ChatInputItem>();
    
    static int TYPE_ITEM = 1;
    static int TYPE_EMPTY = 2;

    public ChatInputAdapter(List<ChatInputItem> items) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show after
        // notifyDataSetChanged.
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ChatInputItem item = items.get(position);

        Log.v("ChatInputAdapter", "position  " + position + "  size   " + items.size());
        if (convertView == null) {
            // Inflates through the application object's inflater with no parent view.
            LayoutInflater inflater = (LayoutInflater) TeachApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.chat_input_item, null);
        }

        View layout_container = convertView.findViewById(R.id.layout_container);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView name = (TextView) convertView.findViewById(R.id.name);

        if(item.type == TYPE_ITEM){
            name.setText(item.name);
            icon.setImageResource(item.icon);

            layout_container.setOnClickListener(item.clickListener);
        } else {
            name.setText("");
            icon.setImageBitmap(null);
            layout_container.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * type decides how getView binds the row: the three-argument constructor sets TYPE_ITEM and
     * the empty one sets TYPE_EMPTY.
     */
    public static class ChatInputItem {
        public int type;
        public int icon;
        public String name;
        public View.OnClickListener clickListener;
        
        public ChatInputItem(){
            type = TYPE_EMPTY;
        }
        
        public ChatInputItem(int icon, String name, View.OnClickListener clickListener){
            this.icon = icon;
            this.name = name;
            this.clickListener = clickListener;
            
            this.type = TYPE_ITEM;
        }
    }
}
