/*
 * Cell data for the chat input grid: the no-argument constructor makes an empty placeholder, and
 * the other makes a normal cell with icon resource, label and click listener.
 */
package com.meltavex.teach.android.fragment.chat;

import android.view.View;

public class ChatInputAdapter$ChatInputItem
{

   public ChatInputAdapter$ChatInputItem()
    {
        type = ChatInputAdapter.TYPE_PLACEHOLDER;
    }

    public ChatInputAdapter$ChatInputItem(int _icon, String _name, View.OnClickListener clickListener)
    {
        icon = _icon;
        name = _name;
        this.clickListener = clickListener;
        type = ChatInputAdapter.TYPE_NORMAL;
    }

   public int type;
   public String name;

   public int icon;
   public View.OnClickListener clickListener;
}
