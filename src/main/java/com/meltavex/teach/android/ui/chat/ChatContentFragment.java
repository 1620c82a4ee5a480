/*
 * Fragment for a single chat conversation. It reads the chat id from the hosting activity's
 * intent, shows stored and paged message history in a pull-to-refresh list, and sends text, image
 * and voice messages. Sending and loading go through DBEvent requests or MessageUtils, whose
 * results come back through the IGetHistoryMessage callbacks and the numbered helper classes. The
 * public statics currentChatId and isVisible follow the lifecycle: loadChatArguments sets the id
 * in onCreateView and in each onResume, onResume and onPause flip isVisible, and onDestroy clears
 * the id only when no chat is visible. onViewCreated builds the list, the record touch listener
 * and the receivers, which onDestroy unregisters.
 */
package com.meltavex.teach.android.ui.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.sdk.talk.TalkIntentAction;
import com.meltavex.sdk.talk.actions.IGetHistoryMessage;
import com.meltavex.sdk.talk.actions.MessageUtils;
import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.sound.VoiceManager;
import com.meltavex.teach.android.ui.chat.utils.ChatSpeakerEarcapSwitcher;
import com.meltavex.teach.android.ui.message.MessagesNotificationManager;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.image.ImagePickUtil;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatContentFragment extends Fragment implements IGetHistoryMessage,
		RenrenPullToRefreshListView.OnPullDownListener, ITitleBar {

	/**
	 * The bound fields are package-private because ChatContentFragment$$ViewInjector writes them
	 * directly. They are null until onCreateView injects them.
	 */
	@InjectView(R.id.chat_audio_text)
	TextView mChatAudioText;
	@InjectView(R.id.chat_title)
	TitleBar mChatTitle;
	@InjectView(R.id.chat_audio_btn)
	TextView mChatAudioBtn;
	@InjectView(R.id.chat_edit_view)
	EditText mChatEditView;
	@InjectView(R.id.chat_plus_btn)
	TextView mChatPlusBtn;
	@InjectView(R.id.chat_input_frame)
	LinearLayout mChatInputFrame;
	@InjectView(R.id.chat_publisher_viewpagger)
	ViewPager mChatPublisherViewpagger;
	@InjectView(R.id.chat_publisher_switch_point_layout)
	LinearLayout mChatPublisherSwitchPointLayout;
	@InjectView(R.id.chat_publisher_layout)
	FrameLayout mChatPublisherLayout;
	@InjectView(R.id.chat_list_container)
	RenrenPullToRefreshListView mChatListContainer;
	@InjectView(R.id.chat_send_btn)
	TextView mChatSendBtn;
	@InjectView(R.id.layout_chat_record)
	FrameLayout mChatRecordBtn;

	/**
	 * 是否正在聊天窗口
	 */
	public static boolean isVisible = false;
	/**
	 * Root of the inflated layout; initView sets its size-change callback and attaches the
	 * publisher component to it.
	 */
	private AudioChatChangeByPadLayout rootLayout;
	ListView messageListView;
	ChatMessageAdapter messageAdapter;
	Contact contact;
	/**
	 * Written by loadChatArguments and read by the message builders, buildAudioPath and
	 * onYuekeClick. Several readers parse it with Long.parseLong, which fails when it is empty.
	 */
	public static String currentChatId = "";
	boolean isRecording = false;
	int pendingCount;
	ArrayList pendingMessages;
	Dialog dialog;
	private ImageView leftTitleView;
	TextView rightTitleView;
	/**
	 * Set by the record touch listener. A press must come more than 1000 ms after recordEndTime,
	 * and a release within 950 ms of recordStartTime is not sent.
	 */
	long recordStartTime = 0;
	long recordEndTime = 0;
	/**
	 * 152 dp is converted to pixels once, at class load, with the application's display metrics
	 * and then truncated. At density 3.0 both sizes are 456 px; at 1.5 they are 228 px.
	 */
	static final int micWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 152, TeachApplication
			.getInstance().getResources().getDisplayMetrics());
	static final int micHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 152, TeachApplication
			.getInstance().getResources().getDisplayMetrics());

	int[] micLocation;
	/**
	 * Markers written by the record touch listener to remember which region the finger was last in
	 * and which mic state it already applied. They are compared only with the listener's own
	 * constants.
	 */
	int lastTouchRegion;
	int lastTouchStatus;
	int lastTouchAction;

	/**
	 * Last event seen by the record touch listener, stored even for events it ignores.
	 */
	MotionEvent lastMotionEvent;
	/**
	 * Decided on release by the record touch listener: false for holds of 950 ms or less and for
	 * releases while the mic is in state 3.
	 */
	boolean sendRecording;

	private ChatPublisherComponent publisherComponent;

	private View micView;

	AudioChatMic audioChatMic;

	private View.OnTouchListener recordTouchListener;

	/**
	 * Sent when request code 64730 returns RESULT_OK; while null, nothing is sent.
	 */
	Uri pendingImageUri = null;

	public static void startChat(Context context, String cid) {
		Bundle bundle = new Bundle();
		bundle.putString("chat_id", cid);
		startChatActivity(context, bundle);
	}

	public static void startChatActivity(Context context, Bundle bundle) {
		ChatContentActivity.start(context, bundle);
	}

	/**
	 * Only the URI's path string is passed on to the database request.
	 */
	private void sendImage(final Uri uri) {
		DBEvent.sendDbRequest(new ChatContentFragment$21(this, uri.getPath()));
	}

	/**
	 * Exactly one of the send and plus buttons is visible at a time, and the send button is
	 * clickable only while it is shown.
	 */
	final void updateSendButton(boolean hasWord) {
		if (hasWord) {
			mChatSendBtn.setClickable(true);
			mChatSendBtn.setVisibility(View.VISIBLE);
			mChatPlusBtn.setVisibility(View.GONE);
		} else {
			mChatSendBtn.setClickable(false);
			mChatSendBtn.setVisibility(View.GONE);
			mChatPlusBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs from onViewCreated, after injection. The adapter must be set on the list before
	 * loadHistory fills it, and the pull-down listener routes refreshes to loadMoreHistory.
	 */
	private void initView() {
		rootLayout.setSizeChangeCallBack(new ChatContentFragment$6(this));
		messageListView = (ListView) mChatListContainer.getRefreshableView();
		mChatListContainer.setOnPullDownListener(ChatContentFragment.this);
		messageAdapter = new ChatMessageAdapter(getActivity(), messageListView);
		messageListView.setAdapter(messageAdapter);
		mChatSendBtn.setClickable(false);
		mChatSendBtn.setVisibility(View.GONE);
		mChatPlusBtn.setVisibility(View.VISIBLE);
		mChatRecordBtn.setVisibility(View.GONE);
		mChatEditView.addTextChangedListener(new ChatContentFragment$7(this));
		mChatEditView.setOnFocusChangeListener(new ChatContentFragment$8(this));
		messageListView.setOnTouchListener(new ChatContentFragment$9(this));
		publisherComponent = new ChatPublisherComponent(getActivity(), inputEventHandler);
		publisherComponent.attach(rootLayout);

		initRecordView();

		loadHistory();
	}

	private void initRecordView() {

		micLocation = new int[4];
		micView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_audio_mic, null);
		// The mic indicator gets a fixed 152 dp square, and getCenteredBounds then supplies
		// micLocation for this activity.
		audioChatMic = new AudioChatMic(micView, micHeight, micWidth, mChatRecordBtn);

		micLocation = audioChatMic.getCenteredBounds(getActivity());
	}

	/**
	 * Concatenates the user id, the chat id and the current time with no separators: user 12 and
	 * chat 34 at time 1000 give /12341000.spx.
	 */
	final String buildAudioPath() {
		return "/" + UserInfo.getInstance().getUserId() + currentChatId + System.currentTimeMillis() + ".spx";
	}

	private ChatSpeakerEarcapSwitcher earcapSwitcher;

	/**
	 * Must run before onResume registers earcapSwitcher's sensor, which holds because
	 * onViewCreated calls it.
	 */
	private void initRecordTouch() {
		earcapSwitcher = new ChatSpeakerEarcapSwitcher(getActivity());

		// setOnClickListener marks the view clickable even with a null listener, so the view's own
		// touch handling claims the gesture after this listener returns false. The later moves and
		// the release therefore keep arriving.
		mChatRecordBtn.setOnClickListener(null);
		recordTouchListener = new ChatContentFragment$10(this);
		mChatRecordBtn.setOnTouchListener(recordTouchListener);
	}

	private void registerReceivers() {
		getActivity().registerReceiver(messageReloadReceiver, new IntentFilter(TalkIntentAction.TALK_RELOAD_MESSAGE_ACTION));
		getActivity().registerReceiver(contactReloadReceiver, new IntentFilter("reload_contact"));
		getActivity().registerReceiver(newMessageReceiver, new IntentFilter("new_message_onrecv"));
	}

	/**
	 * Returns early without an activity, since registerReceivers registered all three receivers on
	 * the activity.
	 */
	private void unregisterReceivers() {
		Context context = getActivity();
		if (context == null) {
			return;
		}
		context.unregisterReceiver(messageReloadReceiver);
		context.unregisterReceiver(contactReloadReceiver);
		context.unregisterReceiver(newMessageReceiver);
	}

	/**
	 * Called from onCreateView and again on every onResume, so currentChatId is restored if
	 * another chat screen changed it in the meantime. An empty id ends the activity with a toast;
	 * otherwise the name and head URL go to a database request.
	 */
	private void loadChatArguments() {
		Bundle args = getActivity().getIntent().getBundleExtra("arg_fragment_args");
		currentChatId = args.getString("chat_id");
		String chatName = args.getString("chat_name");
		String headUrl = args.getString("chat_head_url");
		if (TextUtils.isEmpty(currentChatId)) {
			Toast.makeText(getActivity(), "uid is null", Toast.LENGTH_SHORT).show();
			getActivity().finish();
		} else {
			DBEvent.sendDbRequest(new ChatContentFragment$5(this, chatName, headUrl));
		}
	}

	private BroadcastReceiver messageReloadReceiver = new ChatContentFragment$18(this);

	private BroadcastReceiver newMessageReceiver = new ChatContentFragment$19(this);

	private BroadcastReceiver contactReloadReceiver = new ChatContentFragment$20(this);

	/**
	 * Receives the motion action codes posted by the record touch listener: 0 on a press, 1 or 3
	 * on release or cancel.
	 */
	Handler recordHandler = new ChatContentFragment$11(this);

	/**
	 * Loads pages of 20 back from the oldest shown message. With 35 items, the request is anchored
	 * on item 0's message and passes 35 as the count. An empty list uses the $16 anchor and a
	 * count of 0. Results return through onGetMessageHistory or onGetFailed.
	 */
	public void loadMoreHistory() {
		if (messageAdapter.getCount() > 0) {
			MessageUtils.INSTANCE.getHistoryMessage(messageAdapter.getChatItem(0).message, 20, this, messageAdapter.getCount());
		} else {
			MessageUtils.INSTANCE.getHistoryMessage(new ChatContentFragment$16(this), 20, this, 0);
		}
	}

	@Override
	public View createLeftView(Context context, ViewGroup parent) {
		ImageView backView = TitleBarUtils.createBackView(context);
		backView.setOnClickListener(new ChatContentFragment$12(this));
		return backView;
	}

	@Override
	public void onLeftViewDetached(ViewGroup parent) {
	}

	/**
	 * The title text view is kept in rightTitleView, and createRightView keeps the right-side
	 * image in leftTitleView.
	 */
	@Override
	public View createTitleView(Context context, ViewGroup parent) {
		rightTitleView = TitleBarUtils.createTextView(context);
		return rightTitleView;
	}

	@Override
	public void onRightViewDetached(ViewGroup parent) {
	}

	@Override
	public View createRightView(Context context, ViewGroup parent) {
		leftTitleView = TitleBarUtils.createImageView(context, R.drawable.chat_head_icon);
		leftTitleView.setOnClickListener(new ChatContentFragment$13(this));
		return leftTitleView;
	}

	/**
	 * Only RESULT_OK sends an image. 64730 sends pendingImageUri, 64731 resolves the picked image
	 * through ImagePickUtil, and any other code goes to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 64730:
			if (resultCode == Activity.RESULT_OK) {
				if (pendingImageUri != null) {
					sendImage(pendingImageUri);
				}
			}
			break;
		case 64731:
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = ImagePickUtil.getImageUri(getActivity(), data);
				if (uri != null) {
					sendImage(uri);
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * SOFT_INPUT_ADJUST_RESIZE makes the window shrink when the soft keyboard opens, which changes
	 * rootLayout's size. Injection must come before mChatTitle is used. The null checks keep
	 * pendingMessages and the loading dialog when the view is recreated for the same fragment
	 * instance.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		rootLayout = (AudioChatChangeByPadLayout) inflater.inflate(R.layout.fragment_chat_content, container, false);
		ButterKnife.inject(this, rootLayout);
		mChatTitle.setTitleBarListener(this);
		loadChatArguments();
		if (pendingMessages == null) {
			pendingMessages = new ArrayList();
		}
		if (dialog == null) {
			dialog = Methods.createDialog(getActivity(), getResources().getString(R.string.dialog_loading));
		}
		return rootLayout;
	}

	/**
	 * Resetting currentChatId to empty, unless another chat screen is visible, stops anything from
	 * treating this chat as open after destruction.
	 */
	@Override
	public void onDestroy() {
		unregisterReceivers();
		if (!isVisible) {
			ChatContentFragment.currentChatId = "";
		}
		new ChatContentFragment$HandleRRThread(this, false).start();
		// messageAdapter is null when initView never ran, hence the check.
		if (messageAdapter != null) {
			messageAdapter.destroy();
		}
		earcapSwitcher.unregisterSensor();
		super.onDestroy();
	}

	/**
	 * Failures are posted to the UI handler.
	 */
	@Override
	public void onGetFailed(int error) {
		AppInfo.getUiHandler().post(new ChatContentFragment$15(this));
	}

	@Override
	public void onGetMessageHistory(final List response) {
		// History results go through runOnUiThread and are dropped when the activity, adapter or
		// list is gone.
		Activity activity = getActivity();
		if (activity != null && messageAdapter != null && messageListView != null) {
			activity.runOnUiThread(new ChatContentFragment$14(this, response));
		}
	}

	/**
	 * isVisible is cleared here and set last in onResume; onDestroy consults it before clearing
	 * currentChatId.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isVisible = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadChatArguments();
		earcapSwitcher.registerSensor();
		// Guarded because loadChatArguments may have finished the activity on an empty id, and
		// parseLong would fail on it.
		if (!TextUtils.isEmpty(currentChatId)) {
			MessagesNotificationManager.getInstance().cancelChatNotification(Long.parseLong(currentChatId));
		}
		isVisible = true;
	}

	/**
	 * Releases playback and deselects the adapter item. The sensor unregistered here is registered
	 * again in onResume.
	 */
	@Override
	public void onStop() {
		super.onStop();
		VoiceManager.getInstance().release();
		messageAdapter.selectedItem = null;
		earcapSwitcher.unregisterSensor();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		initRecordTouch();
		registerReceivers();
	}

	INetResponse netResponseCallback = new ChatContentFragment$2(this);

	/**
	 * Toggles between the text field and the record button, switching the audio button's icon with
	 * it. Both paths close the publisher and the keyboard.
	 */
	@OnClick(R.id.chat_audio_btn)
	void onAudioClick() {
		if (mChatRecordBtn.getVisibility() == View.VISIBLE) {
			// 显示edittext
			mChatEditView.requestFocus();
			mChatEditView.setVisibility(View.VISIBLE);
			mChatRecordBtn.setVisibility(View.GONE);
			mChatAudioBtn.setBackgroundResource(R.drawable.chat_audio_icon);
		} else {
			// 隐藏edittext
			mChatEditView.setVisibility(View.GONE);
			mChatRecordBtn.setVisibility(View.VISIBLE);
			mChatAudioBtn.setBackgroundResource(R.drawable.chat_keyboard_icon);
		}
		hidePublisher();
		AppMethods.hideKeyboard(mChatEditView);
	}

	/**
	 * Whitespace-only text counts as empty, so the plus button stays shown.
	 */
	@OnClick(R.id.chat_edit_view)
	void onEditViewClick() {
		hidePublisher();
		updateSendButton(!TextUtils.isEmpty(mChatEditView.getText().toString().trim()));
	}

	/**
	 * The text is read and trimmed before the field is cleared, and the trimmed text is handed to
	 * request $1.
	 */
	@OnClick(R.id.chat_send_btn)
	void onSendClick() {
		updateSendButton(true);
		final String text = mChatEditView.getText().toString().trim();
		mChatEditView.setText("");

		DBEvent.sendDbRequest(new ChatContentFragment$1(this, null, text));
	}

	@OnClick(R.id.chat_plus_btn)
	void onPlusClick() {
		mChatEditView.requestFocus();
		if (isPublisherShowing()) {
			hidePublisher();
		} else {
			showPublisher();
		}
	}

	/**
	 * Shows the loading dialog and requests the first 20 favorite courses for the chat id; the
	 * reply arrives at netResponseCallback.
	 */
	@OnClick(R.id.chat_audio_text_yueke)
	void onYuekeClick() {
		AppMethods.hideKeyboard(mChatEditView);
		hidePublisher();
		Methods.showDialog(getActivity(), dialog);
		ServiceProvider.getFavoriteCourses(netResponseCallback, Long.parseLong(ChatContentFragment.currentChatId), 0, 20,
				false);

	}

	@Override
	public void onPullDownRefresh() {
		loadMoreHistory();
	}

	@Override
	public void onPullDownFinish() {
	}

	public ChatContentFragment$InputEvent inputEventHandler = new ChatContentFragment$InputEvent(this);

	private boolean isPublisherShowing() {
		return mChatPublisherLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * The keyboard is hidden before the panel appears, and follow-up work runs 50 ms later.
	 * hidePublisher posts its follow-up 100 ms after hiding the panel.
	 */
	private void showPublisher() {
		AppMethods.hideKeyboard(mChatEditView);
		mChatPublisherLayout.setVisibility(View.VISIBLE);
		AppInfo.getUiHandler().postDelayed(new ChatContentFragment$4(this), 50);
	}

	final void hidePublisher() {
		mChatPublisherLayout.setVisibility(View.GONE);
		AppInfo.getUiHandler().postDelayed(new ChatContentFragment$3(this), 100);
	}

	/**
	 * Only false has an effect: it ends the pull-down refresh indicator.
	 */
	final void setRefreshing(boolean refresh) {
		if (!refresh) {
			mChatListContainer.onRefreshComplete();
		}
	}

	/**
	 * Initial history load, through database request $17.
	 */
	final void loadHistory() {
		DBEvent.sendDbRequest(new ChatContentFragment$17(this, null));
	}
}
