/*
 * Binds ChatImageHolder.ViewHolder's image view and its surrounding frame from a source view
 * through the ButterKnife finder. reset sets both fields back to null.
 */
package com.meltavex.teach.android.fragment.chat.item;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class ChatImageHolder$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, ChatImageHolder.ViewHolder holder, Object source)
    {
        holder.mChatImage = ((AutoAttachRecyclingImageView)finder.findRequiredView(source, 2131230927, "field 'mChatImage'"));
        holder.mChatImageLayout = ((FrameLayout)finder.findRequiredView(source, 2131230926, "field 'mChatImageLayout'"));
    }

    /**
     * After this runs the holder no longer points at the row's views, so it must be injected again
     * before use.
     */
    public static void reset(ChatImageHolder.ViewHolder holder)
    {
        holder.mChatImage = null;
        holder.mChatImageLayout = null;
    }
}
