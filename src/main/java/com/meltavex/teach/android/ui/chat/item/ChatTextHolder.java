/*
 * Shows a text message body and offers to copy it on long press. createContentView inflates the
 * send or receive body layout and binds a ViewHolder to it. bindContent then sets the text and
 * puts the long-click listener on the text frame. A long press opens a dialog whose first entry
 * copies the message text to the clipboard.
 */
package com.meltavex.teach.android.ui.chat.item;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.chat.ChatMessageAdapter;
import com.meltavex.teach.android.view.TeachDialog;

public class ChatTextHolder extends ChatItemBaseHolder {
    /**
     * Set by createContentView; bindContent relies on it being non-null.
     */
    protected ViewHolder viewHolder;

    public ChatTextHolder(ChatMessageAdapter adapter, Context context, boolean outgoing) {
        super(adapter, context, outgoing);
    }

    @Override
    protected void bindContent(ChatItem item) {
        viewHolder.mChatContent.setText(item.model.getText());
        viewHolder.mChatTextLayout.setOnLongClickListener(getContentLongClickListener(item));
    }

    class ViewHolder {
        @InjectView(R.id.chat_content)
        TextView mChatContent;
        @InjectView(R.id.text_content)
        FrameLayout mChatTextLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    protected View.OnLongClickListener getContentLongClickListener(final ChatItem item) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new TeachDialog.Builder(mContext).setItems(new String[] { "复制文本", "取消" }, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        // Position 0 copies the text; any other position does nothing in this
                        // listener.
                        switch (position) {
                        case 0:
                            ClipboardManager clipboardManager = (ClipboardManager) mContext
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboardManager.setText(item.model.getText());
                            break;
                        }
                    }
                }).setTitleVisible(false).setCancelable(true).create().show();
                // Returning true marks the long press as consumed, so it is not handled further.
                return true;
            }
        };
    }

    @Override
    protected View createContentView() {
        View contentView = mInflater.inflate(outgoing ? R.layout.chat_common_item_send : R.layout.chat_common_item_receive, null);
        viewHolder = new ViewHolder(contentView);
        return contentView;
    }
}
