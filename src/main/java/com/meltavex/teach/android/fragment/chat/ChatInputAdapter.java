/*
 * Adapter over a caller-supplied list of ChatInputItem entries, each shown in a chat_input_item
 * cell. getView reuses convertView when given. It then fills label, icon and click listener from
 * normal items, or blanks all three for placeholders. Item ids are list positions.
 */
package com.meltavex.teach.android.fragment.chat;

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
       
	/**
	 * The constructor replaces this empty list with the caller's own list object, which is read
	 * directly on every call.
	 */
	private List items = new ArrayList();
	
	/**
	 * Stored in ChatInputItem.type; getView treats any value other than TYPE_NORMAL as a
	 * placeholder.
	 */
	static int TYPE_NORMAL = 1;
	static int TYPE_PLACEHOLDER = 2;
    public ChatInputAdapter( List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {        
        // Every element must be a ChatInputItem; the raw List gives no compile-time check.
        ChatInputAdapter$ChatInputItem item = (ChatInputAdapter$ChatInputItem) items.get(position);
        Log.v("dev", "position  " +position+ "  size   " +items.size());
        
        if (convertView == null ) {
            LayoutInflater inflater = (LayoutInflater) TeachApplication.sv()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate( R.layout.chat_input_item, null );            
        }
        
        View layout = (View) convertView.findViewById(R.id.chat_input_layout);
        ImageView icon = (ImageView) convertView.findViewById(R.id.chat_input_icon);
        TextView text = (TextView) convertView.findViewById(R.id.chat_input_text);
        if (item.type == TYPE_NORMAL ) {
            text.setText(item.name);
            icon.setImageResource(item.icon);
            layout.setOnClickListener(item.clickListener);
        } else {
            // A reused convertView still holds the previous item's text, image and listener, so
            // each is cleared.
            text.setText("");
            icon.setImageBitmap(null);
            layout.setOnClickListener(null);
        }
        
        return convertView;
    }
}
