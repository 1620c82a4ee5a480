/*
 * Shows a plain text message as the row body. createContentView inflates one of two text layouts
 * chosen by mIsSelf and binds a ViewHolder to it. bindContent writes the message text and attaches
 * a long-press handler on the text container that offers to copy the text.
 */
package com.meltavex.teach.android.fragment.chat.item;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.chat.ChatMessageAdapter;
import com.meltavex.teach.android.view.TeachDialog;

public class ChatTextHolder extends ChatItemBaseHolder {
    protected ViewHolder mViewHolder;

    public ChatTextHolder(ChatMessageAdapter adapter, Context context, boolean isSelf) {
        super(adapter, context, isSelf);
    }

    @Override
    protected View createContentView() {
        View view = mInflater.inflate(mIsSelf ? 2130903099 : 2130903098, null);
        mViewHolder = new ViewHolder(view);
        return view;
    }

    @Override
    protected void bindContent(final ChatItem item) {
        mViewHolder.mChatContent.setText(item.model.getText());
        mViewHolder.mChatTextLayout.setOnLongClickListener(getItemLongClickListener(item));
    }

    @Override
    protected View.OnLongClickListener getItemLongClickListener(final ChatItem item) {
        // A long press opens a dialog without a title; position 0 copies the message text to the
        // system clipboard, while position 1 or a touch outside does nothing. Returning true
        // consumes the press, so no click follows it.
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new TeachDialog.Builder(mContext).setItems(new String[] { "复制文本", "取消" }, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView adapterView, View view, int position, long l) {
                        switch (position) {
                        case 0:
                            ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            manager.setText(item.model.getText());
                            break;
                        }
                    }
                }).setTitleVisible(false).setCanceledOnTouchOutside(true).create().show();
                return true;
            }
        };
    }

    /**
     * Holds the text view and its container, found inside the content view passed to the
     * constructor.
     */
    protected class ViewHolder {
        @InjectView(R.id.msg_content)
        TextView mChatContent;
        @InjectView(R.id.chat_textLayout)
        FrameLayout mChatTextLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
