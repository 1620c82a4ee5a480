/*
 * Base for chat list rows: it builds the common row frame and fills it from a ChatItem, leaving
 * the message body to subclasses. createView inflates the send or receive layout according to the
 * outgoing flag, injects the fields, adds the subclass's content view and tags the row with the
 * holder. bind must come after createView, since it uses those fields. bind attaches the row's
 * ChatItemView as the item's observer, sets the speaker name, head image, send status and time,
 * wires the resend and head clicks, and calls bindContent for the body.
 */
package com.meltavex.teach.android.ui.chat.item;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.sdk.talk.db.MessageStatus;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.chat.ChatMessageAdapter;
import com.meltavex.teach.android.ui.chat.utils.ChatItemView;
import com.meltavex.teach.android.ui.profile.PersonalInfoFragment;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.utils.DateFormat;

public abstract class ChatItemBaseHolder {
    @InjectView(R.id.chat_user_head)
    protected FrameLayout mChatHead;
    @InjectView(R.id.chat_user_head_img)
    protected AutoAttachRecyclingImageView mChatHeadImg;

    @InjectView(R.id.chat_view)
    ChatItemView mChatItemView;
    @InjectView(R.id.chat_time)
    protected TextView mChatTime;
    @InjectView(R.id.chat_message_layout)
    protected LinearLayout mChatMessageLayout;
    @InjectView(R.id.chat_content_layout)
    RelativeLayout mChatContentLayout;
    @InjectView(R.id.name_time)
    protected FrameLayout mNameTime;
    @InjectView(R.id.chat_real_message)
    protected FrameLayout mChatRealmessageLayout;
    @InjectView(R.id.chat_send_progressbar)
    @Optional
    protected ProgressBar mChatSendProgressbar;
    @InjectView(R.id.chat_send_fail)
    @Optional
    protected ImageView mChatSendFail;
    @InjectView(R.id.chat_status_layout)
    @Optional
    protected FrameLayout mChatStatusLayout;
    @InjectView(R.id.text)
    protected TextView mChatSoftmessage;
    @InjectView(R.id.soft_message_layout)
    protected RelativeLayout mChatSoftmessageLayout;
    @InjectView(R.id.chat_name)
    protected TextView mChatNameView;

    protected final ChatMessageAdapter adapter;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected boolean outgoing; //是否是自己发送的消息

    /**
     * Caches an inflater from the given context for createView and for the subclasses' content
     * views.
     */
    public ChatItemBaseHolder(ChatMessageAdapter adapter, Context context, boolean outgoing) {
        this.adapter = adapter;
        this.mContext = context;
        this.outgoing = outgoing;
        this.mInflater = LayoutInflater.from(mContext);
    }

    private void updateTime(long time, boolean timeShown) {
        // Made visible first, so a recycled row that hid the header earlier shows it again when
        // the time is shown.
        mNameTime.setVisibility(View.VISIBLE);
        if (timeShown) {
            mChatTime.setVisibility(View.VISIBLE);
            mChatTime.setText(DateFormat.getChatTime(time));
        } else {
            // With no time shown, the whole name and time header is hidden, not only the time
            // text.
            mNameTime.setVisibility(View.GONE);
            mChatTime.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener createHeadClickListener(final String userId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outgoing rows open the user's own profile. Other rows open the teacher page with
                // the speaker's id parsed as a long, so a non-numeric id throws
                // NumberFormatException on click.
                if (outgoing) {
                    TerminalActivity.start(mContext, PersonalInfoFragment.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("teacher_id", Long.parseLong(userId));
                    TerminalActivity.start(mContext, TeacherDetailInformationFragment.class, bundle);
                }
            }
        };
    }

    private void loadHeadImage(String headUrl) {
        LoadOptions options = new LoadOptions();
        // Requests a square size equal to the head width; the default head drawable shows while
        // loading and on failure.
        int headWidth = TeachApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.chat_head_width);
        options.setSize(headWidth, headWidth);
        options.stubImage = R.drawable.welcome_default_head;
        options.imageOnFail = R.drawable.welcome_default_head;
        mChatHeadImg.loadImage(headUrl, options, null);
    }

    private void updateSendStatus(MessageModel model) {
        // Incoming rows leave these views untouched. Outgoing rows dereference them without null
        // checks, so the send layout must contain both.
        if(outgoing) {
            // Example: SEND_ING shows the spinner, SEND_FAILED shows the fail icon, and any other
            // status hides both.
            if (model.getStatus() == MessageStatus.SEND_ING) {
                mChatSendProgressbar.setVisibility(View.VISIBLE);
                mChatSendFail.setVisibility(View.GONE);
            } else if (model.getStatus() == MessageStatus.SEND_FAILED) {
                mChatSendProgressbar.setVisibility(View.GONE);
                mChatSendFail.setVisibility(View.VISIBLE);
            } else {
                mChatSendProgressbar.setVisibility(View.GONE);
                mChatSendFail.setVisibility(View.GONE);
            }
        }
    }

    public final void bind(final ChatItem item) {
        final MessageModel model = item.model;
        // Moves the row's ChatItemView over to this item and detaches it from the item it showed
        // before, so status redraws reach the right row.
        item.setObserver(mChatItemView);
        // The name text is filled but kept hidden.
        mChatNameView.setVisibility(View.GONE);
        mChatNameView.setText(model.getSpeaker().userName);

        //加载头像
        loadHeadImage(model.getSpeaker().headUrl);

        //更新发送状态
        updateSendStatus(model);

        //更新时间
        updateTime(model.getPublishTime(), item.timeShown);

        // The fail icon is optional in the layout; tapping it hands the item back to the adapter
        // to resend.
        if (mChatSendFail != null) {
            mChatSendFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.resendMessage(item);
                }
            });
        }

        // The body is bound after the shared parts and before the head click is set.
        bindContent(item);
        View.OnClickListener clickListener = createHeadClickListener(item.model.getSpeaker().userId);
        mChatHeadImg.setOnClickListener(clickListener);
    }

    protected abstract void bindContent(ChatItem item);

    /**
     * Returns null by default; ChatTextHolder overrides the long-click variant.
     */
    protected View.OnClickListener getContentClickListener(final ChatItem item) {
        return null;
    }

    protected View.OnLongClickListener getContentLongClickListener(final ChatItem item) {
        return null;
    }

    /**
     * May return null when a row has no body view, as ChatUnknownHolder does; createView then adds
     * nothing.
     */
    protected abstract View createContentView();

    public final View createView() {
        int viewId = outgoing ? R.layout.chat_item_send : R.layout.chat_item_receive;
        View convertView = mInflater.inflate(viewId, null);
        ButterKnife.inject(this, convertView);

        // The method is called again for the view that is added, so a subclass that stores its
        // holder on each call ends up pointing at the added view.
        if (createContentView() != null) {
            mChatRealmessageLayout.addView(createContentView());
        }

        // The tag lets callers get the holder back from a reused row view.
        convertView.setTag(this);
        return convertView;
    }

}
