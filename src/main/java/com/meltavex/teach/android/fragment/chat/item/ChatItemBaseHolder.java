/*
 * Builds one chat-message row and fills its shared parts, leaving the message body to subclasses.
 * createView inflates one of two row layouts chosen by mIsSelf, injects the view fields, adds the
 * subclass's content view to mChatRealmessageLayout and tags the root with this holder. bind then
 * sets the speaker name and avatar, the send status for own messages, the time row, and resend and
 * avatar clicks, and finally hands the item to bindContent. createView must run before bind, since
 * bind needs the injected fields and the subclass views.
 */
package com.meltavex.teach.android.fragment.chat.item;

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
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.fragment.chat.ChatMessageAdapter;
import com.meltavex.teach.android.fragment.chat.utils.ChatItemView;
import com.meltavex.teach.android.fragment.personal.PersonalInfoFragment;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.utils.DateFormat;

public abstract class ChatItemBaseHolder{
    protected final ChatMessageAdapter mAdapter;
    protected LayoutInflater mInflater;
    protected Context mContext;

    /**
     * True for messages sent by the current user; it picks the row layout, enables the send-status
     * branch in bind and sends avatar clicks to the user's own profile.
     */
    protected boolean mIsSelf;

    @InjectView(R.id.chat_contentLayout)
    RelativeLayout mChatContentLayout;
    @InjectView(R.id.chat_time)
    protected TextView mChatTime;
    @InjectView(R.id.chat_name_time)
    protected FrameLayout mNameTime;
    @InjectView(R.id.chat_softmessage)
    protected TextView mChatSoftmessage;
    @InjectView(R.id.chat_softmessageLayout)
    protected RelativeLayout mChatSoftmessageLayout;
    @InjectView(R.id.chat_head_img)
    protected AutoAttachRecyclingImageView mChatHeadImg;
    @InjectView(R.id.chat_head)
    protected FrameLayout mChatHead;
    @Optional
    @InjectView(R.id.chat_send_failed)
    protected ImageView mChatSendFail;
    @Optional
    @InjectView(R.id.chat_progressbar)
    protected ProgressBar mChatSendProgressbar;
    @Optional
    @InjectView(R.id.chat_status)
    protected FrameLayout mChatStatusLayout;

    @InjectView(R.id.chat_name)
    protected TextView mChatNameView;
    @InjectView(R.id.chat_message)
    protected FrameLayout mChatRealmessageLayout;
    @InjectView(R.id.chat_messageLayout)
    protected LinearLayout mChatMessageLayout;
    @InjectView(R.id.chat_item)
    ChatItemView mChatItemView;

    public ChatItemBaseHolder(final ChatMessageAdapter adapter, Context context, boolean isSelf) {
        this.mAdapter = adapter;
        this.mContext = context;
        this.mIsSelf = isSelf;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public final View createView() {
        // ButterKnife.inject must come before addView, because mChatRealmessageLayout is null
        // until injected; the tag lets code holding only the View get this holder back.
        View view = mInflater.inflate(this.mIsSelf ? 2130903107 : 2130903106, null);
        ButterKnife.inject(this, view);
        // 子类向mChatRealmessageLayout中添加TextView/ImageView/VoiceView
        if (createContentView() != null) {
            mChatRealmessageLayout.addView(createContentView());
        }
        view.setTag(this);
        return view;
    }

    protected abstract View createContentView();

    public final void bind(final ChatItem item) {
        MessageModel chatmodel = item.model;
        // The item receives mChatItemView through setObserver before any view is filled.
        item.setObserver(mChatItemView);

        // The name view is always hidden, though its text is still set to the speaker's user name.
        mChatNameView.setVisibility(View.GONE);
        mChatNameView.setText(chatmodel.getSpeaker().userName);

        loadHeadImage(chatmodel.getSpeaker().headUrl);

        // Only own messages update send status: SEND_ING shows the progress bar, SEND_FAILED shows
        // the failure icon, and any other status hides both.
        if (mIsSelf) {
            if (chatmodel.getStatus() == MessageStatus.SEND_ING) {
                this.mChatSendProgressbar.setVisibility(View.VISIBLE);
                this.mChatSendFail.setVisibility(View.GONE);

            } else if (chatmodel.getStatus() == MessageStatus.SEND_FAILED) {
                this.mChatSendProgressbar.setVisibility(View.GONE);
                this.mChatSendFail.setVisibility(View.VISIBLE);

            } else {
                this.mChatSendProgressbar.setVisibility(View.GONE);
                this.mChatSendFail.setVisibility(View.GONE);
            }
        }

        updateTimeVisibility(chatmodel.getPublishTime(), item.hidden);

        // Any row whose layout has the failure icon gets a handler asking the adapter to resend
        // this item, whatever its status.
        if (mChatSendFail != null) {
            mChatSendFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.resend(item);
                }
            });
        }

        bindContent(item);

        mChatHeadImg.setOnClickListener(createHeadClickListener(item.model.getSpeaker().userId));
    }

    /**
     * 获得条目的点击事件处理器
     *
     * @return item事件处理
     */
    protected View.OnClickListener getItemClickListener(final ChatItem item) {
        // The base returns null; passed to a setter, that leaves no handler attached.
        return null;
    }

    /**
     * 获得当前信息编辑item的主要view的长按处理器
     *
     * @param item item
     * @return 返回item中主要view的长按处理器
     */
    protected View.OnLongClickListener getItemLongClickListener(final ChatItem item) {
        return null;
    }
    
    /**
     * Runs last in bind, after the shared header views are set, and fills the views made by
     * createContentView.
     */
    protected abstract void bindContent(final ChatItem item);
    
    /**
     * When hidden is true, the time row is shown with the time formatted by
     * DateFormat.formatChatTime; when false, both mNameTime and mChatTime become GONE, so the
     * first setVisibility only holds in the true branch.
     */
    private void updateTimeVisibility(long time, boolean hidden) {
        mNameTime.setVisibility(View.VISIBLE);
        if (hidden) {
            mChatTime.setVisibility(View.VISIBLE);
            mChatTime.setText(DateFormat.formatChatTime(time));
        } else {
            mNameTime.setVisibility(View.GONE);
            mChatTime.setVisibility(View.GONE);
        }
    }
    
    /**
     * An own avatar opens PersonalInfoFragment with no arguments; another speaker's avatar opens
     * TeacherDetailInformationFragment with userId parsed as a long under "teacher_id". A userId
     * of "1024" becomes 1024L, and a non-numeric id makes Long.parseLong throw
     * NumberFormatException on click.
     */
    private View.OnClickListener createHeadClickListener(final String userId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsSelf) {
                    TerminalActivity.startFragment(mContext, PersonalInfoFragment.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("teacher_id", Long.parseLong(userId));
                    TerminalActivity.startFragment(mContext, TeacherDetailInformationFragment.class, bundle);
                }
            }
        };
    }

    /**
     * Requests the avatar at a square size read from a dimension resource, with one drawable as
     * placeholder while loading and on error.
     */
    private void loadHeadImage(final String headUrl) {
        LoadOptions options = new LoadOptions();
        int size = TeachApplication.getInstance().getResources().getDimensionPixelSize(2131296283);
        options.setSize(size, size);
        options.stubImage = 2130837814;
        options.errorImage = 2130837814;
        mChatHeadImg.loadImage(headUrl, options, null);
    }
}
