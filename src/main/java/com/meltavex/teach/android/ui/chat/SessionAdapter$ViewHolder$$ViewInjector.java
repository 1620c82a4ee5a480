/*
 * Binds and unbinds the seven view fields of a session-list row holder. inject looks up each view
 * inside source through the ButterKnife finder by resource id, casts it to the field's widget type
 * and stores it. reset sets the same fields back to null. SessionAdapter.ViewHolder.inflate
 * reaches inject through ButterKnife.inject right after inflating the row layout.
 */
package com.meltavex.teach.android.ui.chat;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SessionAdapter$ViewHolder$$ViewInjector 
{ 
    public static void inject(ButterKnife.Finder finder, SessionAdapter.ViewHolder holder, Object source) 
    { 
        holder.mUname = ((TextView)finder.findRequiredView(source, 2131231919, "field 'mUname'")); 
        holder.mContent = ((TextView)finder.findRequiredView(source, 2131231747, "field 'mContent'")); 
        holder.mChatSendFail = ((ImageView)finder.findRequiredView(source, 2131230958, "field 'mChatSendFail'")); 
        holder.mChatSendProgressbar = ((ProgressBar)finder.findRequiredView(source, 2131230959, "field 'mChatSendProgressbar'")); 
        holder.mStatusLayout = ((FrameLayout)finder.findRequiredView(source, 2131231921, "field 'mStatusLayout'")); 
        holder.mUnreadCount = ((TextView)finder.findRequiredView(source, 2131231791, "field 'mUnreadCount'")); 
        holder.mSessionLayout = ((RelativeLayout)finder.findRequiredView(source, 2131231918, "field 'mSessionLayout'")); 
    } 

    /**
     * Nulls every field that inject set, so the holder stops referencing the row's views.
     */
    public static void reset(SessionAdapter.ViewHolder holder) 
    { 
        holder.mUname = null; 
        holder.mContent = null; 
        holder.mChatSendFail = null; 
        holder.mChatSendProgressbar = null; 
        holder.mStatusLayout = null; 
        holder.mUnreadCount = null; 
        holder.mSessionLayout = null; 
    } 
}
