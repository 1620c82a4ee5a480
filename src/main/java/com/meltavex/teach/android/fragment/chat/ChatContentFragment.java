/*
 * Runs a one-to-one chat screen. onCreateView inflates the layout, binds its views and reads the
 * chat id. onViewCreated then wires the message list, the text and voice input, and the broadcast
 * receivers, and the lifecycle callbacks register and release sensors and receivers. Text, image
 * and voice messages are each built and sent inside a DBEvent request whose UI-side callback
 * appends the result to messageAdapter. Pulling down fetches older history through MessageUtils,
 * which answers through onGetMessageHistory or onGetFailed. The static chatId must hold the
 * current chat's numeric id before any message is built.
 */
package com.meltavex.teach.android.fragment.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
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

import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.sdk.talk.TalkIntentAction;
import com.meltavex.sdk.talk.actions.IGetHistoryMessage;
import com.meltavex.sdk.talk.actions.MessageUtils;
import com.meltavex.sdk.talk.db.DBAccess;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.eventhandler.DBInUiRequest;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.ChatContentActivity;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.fragment.chat.utils.ChatSpeakerEarcapSwitcher;
import com.meltavex.teach.android.fragment.message.MessagesNotificationManager;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.sound.VoiceManager;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ImagePickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import java.util.ArrayList;
import java.util.List;

public class ChatContentFragment extends Fragment implements IGetHistoryMessage,
		ITitleBar, OnPullDownListener {
	/**
	 * Static so requests run off the UI thread (ChatContentFragment$1, the voice and image
	 * requests) can read it. It is set in loadChatInfo and reset to "" in onDestroy when no chat
	 * screen is resumed. It goes
	 * through Long.parseLong, so it must hold digits whenever a message is built.
	 */
	public static String chatId = "";
	
	/**
	 * Set true at the end of onResume and false in onPause. Because it is static, it reflects
	 * whichever chat fragment ran those callbacks last, and onDestroy reads it to decide whether
	 * to keep chatId.
	 */
	public static boolean isResumed = false;
	
	/**
	 * 152 dp is converted to pixels with the app's display metrics once, at class load; at a
	 * density of 2.0 this gives 304 px. micHeight uses the same value, so the mic popup is square.
	 */
	static final int micWidth = (int) TypedValue
			.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 152, TeachApplication
					.getContext().getResources().getDisplayMetrics());
	static final int micHeight = (int) TypedValue
			.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 152, TeachApplication
					.getContext().getResources().getDisplayMetrics());

	// 标题相关
	private ImageView titleRightIcon;
	TextView titleTextView;

	// 聊天内容
	@InjectView(2131231064)
	RenrenPullToRefreshListView mChatListContainer;
	/**
	 * The ListView inside mChatListContainer, taken in initView. It is null until then, which is
	 * why onGetMessageHistory and the empty-list history callback check it.
	 */
	ListView messageListView;
	/**
	 * Holds the chat rows. The text, image and voice send paths and both history callbacks append
	 * to it, and scrolling uses its count to reach the last row.
	 */
	ChatMessageAdapter messageAdapter;

	// 输入层
	
	@InjectView(2131231065)
	LinearLayout mChatInputFrame;
	/**
	 * Root view returned by onCreateView. Its height callback, set in initView, keeps the list at
	 * the newest row when the window is resized under SOFT_INPUT_ADJUST_RESIZE, and
	 * ChatPublisherComponent attaches to it.
	 */
	private AudioChatChangeByPadLayout inputLayout;
	@InjectView(2131231072)
	TextView mChatPlusBtn;
	@InjectView(2131231066)
	TextView mChatAudioBtn;
	@InjectView(2131231068)
	EditText mChatEditView;
	@InjectView(2131231071)
	TextView mChatSendBtn;
	@InjectView(2131231070)
	TextView mChatAudioText;
	@InjectView(2131231069)
	FrameLayout mChatRecordBtn;

	@InjectView(2131230952)
	FrameLayout mChatPublisherLayout;

	@InjectView(2131230953)
	ViewPager mChatPublisherViewpagger;
	@InjectView(2131230954)
	LinearLayout mChatPublisherSwitchPointLayout;

	// 语音
	AudioChatMic audioChatMic;
	private View micView;
	/**
	 * Holds what audioChatMic.computeBounds returns; the four-slot array created first is replaced
	 * by that result. It is passed to updatePopup while the finger moves.
	 */
	int[] micBounds;
	/**
	 * Threshold for the squared movement distance in ACTION_MOVE. It is set to 20 on each press.
	 */
	int touchSlop;
	int touchDownX;
	int touchDownY;
	/**
	 * Event at which the popup was last updated. ACTION_MOVE measures from it, so the popup moves
	 * only after the finger has travelled far enough since the previous update.
	 */
	MotionEvent lastMotionEvent;

	private ChatSpeakerEarcapSwitcher earcapSwitcher;
	private ChatPublisherComponent publisherComponent;

	@InjectView(2131231063)
	TitleBar mChatTitle;
	public InputEvent inputEvent = new InputEvent();

	boolean recordingActive;
	boolean sendInProgress = false;

	/**
	 * Press times in ms. ACTION_UP sends a voice message only when pressEndTime minus
	 * pressStartTime exceeds 2000.
	 */
	long pressStartTime = 0;
	long pressEndTime = 0;
	int unreadCount;
	Uri cameraImageUri = null;
	/**
	 * Created once in onCreateView. The 0x222 case of uiHandler subtracts its size when choosing
	 * the row to show.
	 */
	ArrayList pendingMessages;
	Contact contact;

	/** {@link ServiceProvider#requestYueke} 的回调 */
	INetResponse historyCallback;
	/**
	 * Loading dialog created once in onCreateView. onYuekeClick shows it and historyCallback
	 * dismisses it.
	 */
	Dialog dialog;
	private View.OnTouchListener recordTouchListener;

	/**
	 * Delegates to ChatContentActivity; startChat puts chat_id into the bundle it passes here.
	 */
	public static void start2(Context activity, Bundle bundle) {
		ChatContentActivity.start(activity, bundle);
	}

	/**
	 * Builds historyCallback, which ignores the result and only dismisses dialog, so the dialog
	 * opened by onYuekeClick closes on any response.
	 */
	public ChatContentFragment() {
		historyCallback = new INetResponse() {
			@Override
			public void response(final INetRequest iNetRequest,
					final JsonValue result) {
				Methods.dismissDialog(dialog);
			}
		};
	}

	/**
	 * With reload true, run scrolls to the last row; with reload false, it sends a DB request
	 * whose UI callback clears the adapter. reloadMessageReceiver posts an instance to a handler,
	 * so run executes on that handler's thread, while onDestroy starts one as a thread.
	 */
	private class HandleRRThread extends Thread {
		boolean reload = true;

		public HandleRRThread(boolean reload) {
			this.reload = reload;
		}

		public void run() {
			if (reload) {
				if (messageListView != null) {
					messageListView.setSelection(messageAdapter.getCount() - 1);
				}
			} else {
				// dbOperation returns null, so the only effect of this request is
				// messageAdapter.clear() in the UI-side callback.
				DBEvent.sendDbRequest(new DBInUiRequest(this) {
					@Override
					public Object dbOperation(Object arg0) {
						return null;
					}

					@Override
					public void onDbOperationFinishInUI(Object arg0, Object arg1) {
						messageAdapter.clear();
					}

				});
			}
		}
	}

	/**
	 * Carries no state; initView hands one instance to ChatPublisherComponent.
	 */
	class InputEvent {
	}

	/**
	 * Swaps the send and plus buttons so exactly one is visible, and makes send unclickable while
	 * it is hidden. Callers pass whether the trimmed input is non-empty, so input of only spaces
	 * trims to empty and shows plus.
	 */
	final void updateSendButton(boolean showSendButton) {
		if (showSendButton) {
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
	 * 0x111 scrolls to the last row. 0x222 selects count - pendingMessages.size() - 1 (30 rows
	 * with 5 pending gives row 24), clears sendInProgress, and queues 0x111 so the list ends on
	 * the last row.
	 */
	Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x111:
				messageListView.setSelection(messageListView.getAdapter()
						.getCount() - 1);
				break;
			case 0x222:
				messageListView.setSelection(messageListView.getAdapter()
						.getCount() - pendingMessages.size() - 1);
				sendInProgress = false;
				uiHandler.sendEmptyMessage(0x111);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Sends the URI's path component as a C_FILE message to chatId. The DB request builds and
	 * sends the model, and its UI callback appends the model to the list. Long.parseLong throws if
	 * chatId is not numeric.
	 */
	private void sendImage(Uri imageUri) {
		// 根据uri取到图片path
		final String path = imageUri.getPath();
		DBEvent.sendDbRequest(new DBInUiRequest(null) {

			@Override
			public Object dbOperation(Object arg0) {
				return buildMessage(arg0);
			}

			public MessageModel buildMessage(Object arg0) {
				MessageModel msgModel = MessageUtils.buildMessageHistory(
						Long.parseLong(chatId), path, MessageType.C_FILE);
				msgModel.send(false);
				return msgModel;
			}

			@Override
			public void onDbOperationFinishInUI(Object arg0, Object arg1) {
				onMessageBuilt(arg0, (MessageModel) arg1);

			}

			public void onMessageBuilt(Object arg0, MessageModel msgModel) {
				messageAdapter.appendMessage(msgModel);
			}

		});
	}

	/**
	 * Runs from onViewCreated, after onCreateView has set inputLayout and bound the views.
	 * messageListView must come from mChatListContainer before the adapter can be attached, and
	 * initAudioMic needs mChatRecordBtn to be bound already.
	 */
	private void initView() {
		inputLayout.setSizeChangeCallBack(new SizeChangeCallBack() {
			@Override
			public void onWidthChanged(int newWidth) {
			}

			// Any height change, such as the window shrinking for the keyboard, scrolls to the
			// newest row so it stays in view.
			@Override
			public void onHeightChanged(int newHeight) {
				messageListView.setSelection(messageAdapter.getCount() - 1);
			}
		});

		messageListView = (ListView) mChatListContainer.getRefreshableView();
		
		mChatListContainer.setOnPullDownListener(this);
		
		messageAdapter = new ChatMessageAdapter(getActivity(), messageListView);
		messageListView.setAdapter(messageAdapter);

		// Starts in the empty-input state: plus visible, send hidden and unclickable, and the text
		// field shown instead of the record button.
		mChatSendBtn.setClickable(false);
		mChatSendBtn.setVisibility(View.GONE);
		mChatPlusBtn.setVisibility(View.VISIBLE);
		mChatRecordBtn.setVisibility(View.GONE);

		mChatEditView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Runs on every edit, so clearing the field, as onSendClick does, switches back to the
			// plus button.
			@Override
			public void afterTextChanged(Editable s) {
				updateSendButton(!TextUtils.isEmpty(s.toString().trim()));
			}
		});

		mChatEditView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// On gaining focus, showPublisher also hides the soft keyboard, and the button
				// state is then recomputed from the current text.
				if (hasFocus) {
					showPublisher();
					updateSendButton(!TextUtils.isEmpty(mChatEditView.getText()
							.toString().trim()));
				}
			}
		});

		messageListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the list closes the publisher panel. Returning false in both branches
				// leaves the touch to the list, so it still scrolls.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					hidePublisher();
					return false;
				}
				return false;
			}
		});

		// The publisher component receives the shared inputEvent and lives inside inputLayout.
		publisherComponent = new ChatPublisherComponent(getActivity(),
				inputEvent);
		publisherComponent.attachTo(inputLayout);

		initAudioMic();
		loadContact();
	}

	public static void startChat(Context context, String s) {
		Bundle bundle = new Bundle();
		bundle.putString("chat_id", s);
		start2(context, bundle);
	}

	/**
	 * Only the false case does anything: it ends the pull-to-refresh indicator. Passing true has
	 * no effect.
	 */
	final void setRefreshing(boolean refreshing) {
		if (!refreshing) {
			this.mChatListContainer.onRefreshComplete();
		}
	}

	/**
	 * Hides the panel at once. The resize animation on inputLayout is switched off 100 ms later,
	 * on the app's UI handler.
	 */
	final void hidePublisher() {
		mChatPublisherLayout.setVisibility(View.GONE);
		AppInfo.getUiHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				inputLayout.setEnableResizeAnimation(false);
			}

		}, 100);
	}

	private boolean isPublisherShowing() {
		return mChatPublisherLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Hides the soft keyboard before showing the panel. The list scrolls to the newest row 50 ms
	 * later, on the app's UI handler.
	 */
	private void showPublisher() {
		AppMethods.hideSoftInput(mChatEditView);
		mChatPublisherLayout.setVisibility(View.VISIBLE);
		AppInfo.getUiHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				messageListView.setSelection(messageAdapter.getCount() - 1);
			}

		}, 50);
	}

	/**
	 * Reads chat_id from the bundle stored under arg_fragment_args in the activity's intent;
	 * getBundleExtra returns null when that extra is absent. An empty or missing chat_id shows a
	 * toast and finishes the activity. It is called from both onCreateView and onResume, so chatId
	 * returns to this screen's id whenever the screen resumes.
	 */
	private void loadChatInfo() {
		final Bundle bundleForFragment = getActivity().getIntent()
				.getBundleExtra("arg_fragment_args");
		chatId = bundleForFragment.getString("chat_id");
		final String introduceName = bundleForFragment.getString("chat_name");
		final String headUrl = bundleForFragment.getString("chat_head_url");

		if (TextUtils.isEmpty(chatId)) {
			Toast.makeText(getActivity(), "uid is null", Toast.LENGTH_SHORT)
					.show();
			getActivity().finish();
			return;
		}

		DBEvent.sendDbRequest(new DBInUiRequest(null) {

			@Override
			public Object dbOperation(Object arg0) {
				return null;
			}

			@Override
			public void onDbOperationFinishInUI(Object arg0, Object arg1) {
			}

		});
	}

	/**
	 * ADJUST_RESIZE makes the window shrink for the keyboard, which is what fires inputLayout's
	 * height callback. ButterKnife.inject must run before mChatTitle is used. pendingMessages and
	 * dialog are created only when null, so a recreated view keeps the existing ones.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		inputLayout = (AudioChatChangeByPadLayout) inflater.inflate(
				R.layout.chat_content_main, container, false);
		ButterKnife.inject(this, inputLayout);
		mChatTitle.setTitleBarListener(this);
		loadChatInfo();
		
		if (pendingMessages == null) {
			pendingMessages = new ArrayList();
		}
		
		if (dialog == null) {
			dialog = Methods.createLoadingDialog(getActivity(), getResources().getString(R.string.MessageFragment_emmetion_loading));
		}
		
		return inputLayout;
	}

	@Override
	public void refreshLeftView(ViewGroup v) {
		// do nothing.
	}

	/**
	 * The left icon finishes the hosting activity.
	 */
	@Override
	public View createLeftView(Context context, ViewGroup v) {
		ImageView imageView = TitleBarUtils.createIconView(context);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ChatContentFragment.this.getActivity().finish();
			}
		});

		return imageView;
	}

	@Override
	public View createTitleView(Context context, ViewGroup v) {
		titleTextView = TitleBarUtils.createTitleTextView(context);
		return titleTextView;
	}

	@Override
	public void refreshTitleView(ViewGroup v) {
		// do nothing
	}

	@Override
	public View createRightView(Context context, ViewGroup v) {
		titleRightIcon = TitleBarUtils.createIconViewWithResource(context,
				R.drawable.base_title_bar_icon_setting);
		titleRightIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		return titleRightIcon;
	}

	/**
	 * Request code 64731 takes the image URI returned by ImagePickUtil.handlePickResult, and 64730
	 * uses cameraImageUri. Results other than RESULT_OK, and null URIs, send nothing; all other
	 * codes go to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 64731: {
			if (resultCode == Activity.RESULT_OK) {
				Uri resultUri = ImagePickUtil
						.handlePickResult(getActivity(), data);
				if (resultUri != null) {
					sendImage(resultUri);
				}
			}
			break;
		}
		case 64730: {
			if (resultCode == Activity.RESULT_OK) {
				if (cameraImageUri != null) {
					sendImage(cameraImageUri);
				}
			}
			break;
		}
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Receivers are unregistered only while getActivity() is non-null. chatId is cleared only when
	 * no chat fragment is resumed: if another chat screen resumed first, isResumed is true and
	 * that screen's id is kept. earcapSwitcher exists only if onViewCreated has run.
	 */
	@Override
	public void onDestroy() {
		unregisterReceivers();
		if (!isResumed) {
			chatId = "";
		}
		// Starts a thread whose DB request clears the adapter in its UI callback.
		new HandleRRThread(false).start();
		if (messageAdapter != null) {
			messageAdapter.destroy();
		}
		
		earcapSwitcher.unregisterEarSensor();

		super.onDestroy();
	}

	/**
	 * Stops the pull-to-refresh indicator on the app's UI handler; the error code is ignored.
	 */
	@Override
	public void onGetFailed(int errorCode) {
		AppInfo.getUiHandler().post(new Runnable() {
			@Override
			public void run() {
				setRefreshing(false);
			}
		});
	}

	/**
	 * Ignores results that arrive before initView has created the adapter and list. For each
	 * message whose appendMessage returns false, the adapter's first row is removed. The list then
	 * selects msgList.size() - 1, which is row 19 for a page of 20, and the refresh indicator
	 * stops.
	 */
	@Override
	public void onGetMessageHistory(final List msgList) {
		if (messageAdapter == null || messageListView == null) {
			return;
		}
		AppInfo.getUiHandler().post(new Runnable() {
			@Override
			public void run() {

				for (Object obj : msgList) {
					MessageModel msg = (MessageModel) obj;
					if (!messageAdapter.appendMessage(msg)) {
						messageAdapter.removeMessage(0);
					}
				}
				messageListView.setSelection(msgList.size() - 1);
				setRefreshing(false);
			}

		});
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
	}

	/**
	 * Re-reads chatId from the intent, so a screen resuming over another chat sets the shared
	 * field back to its own id. It then registers the ear sensor and cancels this chat's
	 * notification, and sets isResumed last.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadChatInfo();
		
		earcapSwitcher.registerEarSensor();
		
		if(!TextUtils.isEmpty(chatId)){
			MessagesNotificationManager.getInstance().cancelChatNotification(
					Long.parseLong(chatId));
		}
		
		isResumed = true;
	}

	/**
	 * Stops voice playback, clears the adapter's currentItem, and releases the ear sensor
	 * registered in onResume.
	 */
	@Override
	public void onStop() {
		super.onStop();
		VoiceManager.getInstance().stopPlay();
		messageAdapter.currentItem = null;
		earcapSwitcher.unregisterEarSensor();
	}

	/**
	 * Order matters here. initView creates messageAdapter and audioChatMic, which the record
	 * listener uses, and initRecordButton creates earcapSwitcher, which onResume, onStop and
	 * onDestroy all call.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		initView();
		initRecordButton();
		
		registerReceivers();
	}

	/**
	 * Posts HandleRRThread with the intent's reload extra (false when absent) to the handler from
	 * getRmHandler(). Nothing happens when either the app handler or that handler is null.
	 */
	private BroadcastReceiver reloadMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (AppInfo.getAppHandler() != null
					&& AppInfo.getAppHandler().getRmHandler() != null) {
				AppInfo.getAppHandler()
						.getRmHandler()
						.post(new HandleRRThread(intent.getBooleanExtra(
								"reload", false)));
			}
		}
	};

	private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent msgData) {
		}
	};

	/**
	 * A reload_contact broadcast re-reads the contact through loadContact.
	 */
	private BroadcastReceiver contactReloadReceiver = new BroadcastReceiver() {
		public void onReceive(Context ctx, Intent intent) {
			loadContact();
		}
	};

	/**
	 * Registers three receivers on the activity, and unregisterReceivers removes the same three.
	 * They must stay paired, because unregistering a receiver that was never registered throws
	 * IllegalArgumentException.
	 */
	private void registerReceivers() {
		getActivity().registerReceiver(reloadMessageReceiver,
				new IntentFilter(TalkIntentAction.TALK_RELOAD_MESSAGE_ACTION));
		getActivity().registerReceiver(contactReloadReceiver,
				new IntentFilter("reload_contact"));
		getActivity().registerReceiver(newMessageReceiver,
				new IntentFilter("new_message_onrecv"));
	}

	private void unregisterReceivers() {
		Context context = getActivity();
		if (context != null) {
			context.unregisterReceiver(reloadMessageReceiver);
			context.unregisterReceiver(contactReloadReceiver);
			context.unregisterReceiver(newMessageReceiver);
		}
	}

	/**
	 * Inflates the mic popup with no parent and builds AudioChatMic at the 152 dp size around
	 * mChatRecordBtn. Its bounds are computed once, here, from the activity.
	 */
	private void initAudioMic() {
		micBounds = new int[4];
		micView = LayoutInflater.from(getActivity()).inflate(
				R.layout.audio_mic_popup_layout, null);
		audioChatMic = new AudioChatMic(micView, micHeight, micWidth,
				mChatRecordBtn);
		micBounds = audioChatMic.computeBounds(getActivity());
	}

	/**
	 * Clearing the click listener and consuming every touch leaves the record button driven only
	 * by touches. Down starts recording and shows the mic popup, move updates the popup, and up or
	 * cancel stops recording.
	 */
	private void initRecordButton() {
		earcapSwitcher = new ChatSpeakerEarcapSwitcher(getActivity());

		mChatRecordBtn.setOnClickListener(null);
		recordTouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float fx = event.getRawX();
				float fy = event.getRawY();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					mChatRecordBtn
							.setBackgroundResource(R.drawable.talk_keyboard_voice_bar_bg_hover);

					lastMotionEvent = event;
					recordingActive = true;
					audioChatMic.showPopup(getActivity(), v);
					VoiceManager.getInstance().startRecord();
					pressStartTime = System.currentTimeMillis();
					touchSlop = 20;
					break;
				}
				case MotionEvent.ACTION_UP:
					pressEndTime = System.currentTimeMillis();
					audioChatMic.dismissPopup();

					mChatRecordBtn
							.setBackgroundResource(R.drawable.talk_keyboard_voice_bar_bg);
					recordingActive = false;
					VoiceManager.getInstance().stopRecord();

					// Presses of 2000 ms or less are dropped: recording has already stopped, but
					// nothing is saved or sent. For example, 1500 ms between down and up sends
					// nothing.
					if (pressEndTime - pressStartTime > 2000) {// 超过2s视为正常录音时间
						String filePath = Methods
								.buildMediaFilePath(Methods.FILE_TYPE_AUDIO);
						// Only a successful save leads to a message. duration and recordPath are
						// captured in finals so the request uses this recording's values when it
						// runs later.
						if (VoiceManager.getInstance().saveTo(filePath)) {
							VoiceManager.getInstance().finishRecord();
							final int duration = VoiceManager.getInstance().getDuaration();
							final String recordPath = buildVoiceFilePath();
							DBEvent.sendDbRequest(new DBInUiRequest(null) {

								@Override
								public Object dbOperation(Object arg0) {
									MessageModel msgObject = MessageUtils.buildMessageHistory(
											Long.parseLong(chatId), recordPath, MessageType.C_VOICE);
									msgObject.voiceDuration = duration;
									msgObject.send(false);
									return msgObject;
								}

								@Override
								public void onDbOperationFinishInUI(Object arg0, Object arg1) {
									messageAdapter.appendMessage((MessageModel) arg1);
									messageListView.setSelection(messageAdapter.getCount());
								}

							});
							// Copying uses the voice directory and recordPath, the same name
							// stored in the message.
							VoiceManager.getInstance().copyTo(
									AppInfo.getInstance().getVoicePath(),
									recordPath);
						}

						VoiceManager.getInstance().stopPlay();
					}
					break;
				// Cancel stops the recording and playback without saving anything, whatever the
				// press length.
				case MotionEvent.ACTION_CANCEL:
					pressEndTime = System.currentTimeMillis();
					audioChatMic.dismissPopup();

					mChatRecordBtn
							.setBackgroundResource(R.drawable.talk_keyboard_voice_bar_bg);
					recordingActive = false;
					VoiceManager.getInstance().stopRecord();
					VoiceManager.getInstance().stopPlay();
					break;
				// Compares squared distance with touchSlop 20. A move of 3 px across and 4 px down
				// gives 25, which exceeds 20 and moves the popup; 3 px and 3 px gives 18 and does
				// not.
				case MotionEvent.ACTION_MOVE: {
					float dx = fx - lastMotionEvent.getRawX();
					float dy = fy - lastMotionEvent.getRawY();

					if (dx * dx + dy * dy > touchSlop) {
						audioChatMic.updatePopup(fx, fy, micBounds);
						lastMotionEvent = event;
					}
				}
					break;
				}

				// Returning true for every event, ACTION_DOWN included, is what keeps ACTION_MOVE
				// and ACTION_UP arriving at this listener.
				return true;
			}
		};

		mChatRecordBtn.setOnTouchListener(recordTouchListener);
	}

	/**
	 * With rows present, the model at index 0 anchors a request for 20 more, together with the
	 * current row count, and this fragment takes the reply. With no rows, an inline callback
	 * appends what arrives without moving the selection, and 0 is passed as the count.
	 */
	public void loadMoreHistory() {
		if(messageAdapter.getCount() > 0){
			MessageUtils.INSTANCE.getHistoryMessage(
					messageAdapter.getChatItem(0).messageModel, 20, this, messageAdapter.getCount());
		}else{
			MessageUtils.INSTANCE.getHistoryMessage(new IGetHistoryMessage() {
						@Override
						public void onGetMessageHistory(final List msgList) {
							if(messageAdapter == null || messageListView == null) {
								return;
							}
							AppInfo.getUiHandler().post(new Runnable() {
								@Override
								public void run() {
									for(Object obj: msgList) {
										MessageModel msg = (MessageModel) obj;
										if(!messageAdapter.appendMessage(msg)) {
											messageAdapter.removeMessage(0);
										}
									}
									setRefreshing(false);
								}

							});
						}

						@Override
						public void onGetFailed(int errorCode) {
						}

					}, 20, this,0);
			
		}

	}

	/**
	 * Concatenates "/", the user id, chatId and the current time in ms with no separators, then
	 * ".spx". User 42 in chat 7 at time 1000 gives "/4271000.spx".
	 */
	final String buildVoiceFilePath() {
		StringBuilder filePath = new StringBuilder();
		filePath.append("/");
		filePath.append(com.meltavex.teach.android.utils.UserInfo.getInstance()
				.getUserId2());
		filePath.append(chatId);
		filePath.append(System.currentTimeMillis());
		filePath.append(".spx");
		return filePath.toString();
	}

	/**
	 * Toggles between typing and recording. If the record button is showing, it switches back to
	 * the focused text field; otherwise it swaps the text field for the record button. Either way,
	 * the publisher panel and the keyboard are closed.
	 */
	@OnClick(2131231066)
	void onAudioClick() {
		if (mChatRecordBtn.getVisibility() == View.VISIBLE) {
			mChatEditView.requestFocus();

			mChatEditView.setVisibility(View.VISIBLE);
			mChatRecordBtn.setVisibility(View.GONE);

			mChatAudioBtn
					.setBackgroundResource(R.drawable.talk_keyboard_voice_bg);
		} else {
			mChatEditView.setVisibility(View.GONE);
			mChatRecordBtn.setVisibility(View.VISIBLE);

			mChatAudioBtn
					.setBackgroundResource(R.drawable.talk_keyboard_input_bg);
		}

		hidePublisher();
		AppMethods.hideSoftInput(mChatEditView);
	}

	/**
	 * Tapping the field closes the publisher panel and recomputes the send button from the trimmed
	 * text.
	 */
	@OnClick(2131231068)
	void onEditViewClick() {
		hidePublisher();
		updateSendButton(!TextUtils.isEmpty(mChatEditView.getText().toString()
				.trim()));
	}

	/**
	 * The field takes focus first, and then the publisher panel is toggled.
	 */
	@OnClick(2131231072)
	void onPlusClick() {
		mChatEditView.requestFocus();

		if (isPublisherShowing()) {
			hidePublisher();
		} else {
			showPublisher();
		}
	}

	/**
	 * The text is trimmed before sending, so "  hi " goes out as "hi". Clearing the field fires
	 * afterTextChanged, which hides send again. ChatContentFragment$1 builds the message, sends it
	 * and appends it.
	 */
	@OnClick(2131231071)
	void onSendClick() {
		updateSendButton(true);

		String content = mChatEditView.getText().toString().trim();
		mChatEditView.setText("");
		DBEvent.sendDbRequest(new ChatContentFragment$1(this, null, content));
	}

	/**
	 * Shows the loading dialog, then calls requestYueke with chatId, 0, 20 and false.
	 * historyCallback closes the dialog when the response arrives.
	 */
	@OnClick(2131231067)
	void onYuekeClick() {
		AppMethods.hideSoftInput(mChatEditView);
		hidePublisher();
		Methods.showDialog(getActivity(), dialog);
		ServiceProvider.requestYueke(historyCallback, Long.parseLong(chatId),0,20,false);
	}

	/**
	 * A pull-down loads the next page of older history.
	 */
	@Override
	public void onPullDownRefresh() {
		loadMoreHistory();
	}

	@Override
	public void onPullUpRefresh() {
	}

	/**
	 * Reads the contact in a DB request and stores it in contact from the UI-side callback. It
	 * runs from initView and on each reload_contact broadcast.
	 */
	final void loadContact() {
		DBEvent.sendDbRequest(new DBInUiRequest(null) {

			@Override
			public Object dbOperation(Object arg0) {
				return DBAccess.INSTANCE.getContact();
			}

			@Override
			public void onDbOperationFinishInUI(Object arg0, Object arg1) {
				contact = (Contact) arg1;

			}
		});
	}
}
