package com.meltavex.teach.android.fragment.teacher;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.sdk.talk.TalkIntentAction;
import com.meltavex.sdk.talk.db.module.Session;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.HomeActivity;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.fragment.BaseFragment;
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.fragment.message.MessageEvent;
import com.meltavex.teach.android.fragment.otherappauthlogin.ThirdPartyAuthLoginManager;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages tab list. Once sessions have loaded, teacherItems starts with a system entry (sessionId
 * -1), followed by one row per session. When no user id is present, the unlogin layout is shown
 * instead of the list.
 */
public class SessionFragment extends BaseFragment implements ThirdPartyAuthLoginManager.LoginSuccessImpl, ITitleBar
{

	@InjectView(R.id.lv_myteacher_fragment_list)
	RenrenPullToRefreshListView mMyTeacherListview;

	@InjectView(R.id.mycourse_fragment_tv_title)
	TitleBar mMyTeacherTb;

	@InjectView(R.id.teacher_unlogin)
	LinearLayout mTeacherUnloginLayout;

	@InjectView(R.id.renren_explore_thirdpartyauthlogincontainer)
	OtherAppAuthLoginContainer thirdPartyAuthLoginContainer;
	
	private LayoutInflater mInflater;
    /** 占位控件 用于占空间 撑开空间 */
    private LinearLayout placeholderView;
    private LinearLayout emptyLayout;

	@OnClick(R.id.teacher_unlogin_login_btn)
	void clickLoginBtn()
	{
		LoginManager.getInstance().startSignIn(SessionFragment.this);
	}

	Dialog dialog;
	/**
	 * This is computed once, when the class loads. If screen metrics are not initialised yet it
	 * can be 0, and showEmptyPlaceholder recomputes it in that case. The static value is shared by
	 * all instances.
	 */
	private static int placeholderHeight = AppInfo.screenHeight
            - AppMethods.dip2px((int)(Methods.reservedHeight / AppInfo.density) + 100);
    private static int placeholderWidth = AppInfo.screenWidth ;

	/**
	 * Records whether the list view is already showing, so that onResume switches views only once
	 * after a login made elsewhere.
	 */
	boolean loggedIn;
	List sessionList = new ArrayList();

	/** 老师页面展示的列表 */
	ArrayList<TeacherItem> teacherItems = new ArrayList<TeacherItem>();
	
	SessionAdapter adapter;

	@Override
	public View createLeftView(Context context, ViewGroup parentView)
	{
		return null;
	}

	@Override
	public void onLeftViewAttached(ViewGroup leftView)
	{

	}

	@Override
	public View createTitleView(Context context, ViewGroup parentView)
	{
		TextView tv = TitleBarUtils.createTitleTextView(context);
		tv.setText(getActivity().getResources().getString(R.string.message_title_text));
		return tv;
	}

	@Override
	public void onTitleViewAttached(ViewGroup leftView)
	{

	}

	@Override
	public View createRightView(Context context, ViewGroup parentView)
	{
		ImageView imageView = TitleBarUtils.createIconViewWithResource(context, R.drawable.title_right_send_btn_default);
		imageView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				if (!UserInfo.getInstance().isLogin()) {
					LoginManager.getInstance().startSignIn(SessionFragment.this);
				} else {
					TerminalActivity.startFragment(getActivity(), MyTeacherFragment.class, null);
				}
			}
		});
		
		return imageView;
	
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//以便接受主页面未读数改变的通知
    	EventBus.getDefault().register(this);
	}
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.v("fragment", toString() + " onCreateView");
		mInflater = inflater;
		View rootView = inflater.inflate(R.layout.teacher, null);
		ButterKnife.inject(this, rootView);
		mMyTeacherTb.setTitleBarListener(this);

		dialog = Methods.createLoadingDialog(getActivity(), getResources().getString(R.string.SessionFragment_5));

		
		// The footer and header are added before setAdapter, because older ListView versions
		// refuse header views once an adapter is set.
		View emptyFooter = inflater.inflate(R.layout.empty_footer, null);
		((ListView)mMyTeacherListview.getRefreshableView()).addFooterView(emptyFooter);
		((ListView)mMyTeacherListview.getRefreshableView()).setDivider(null);
		((ListView)mMyTeacherListview.getRefreshableView()).addHeaderView(createPlaceholderView());
		mMyTeacherListview.setRefreshEnabled(false);
		adapter = new SessionAdapter(getActivity());
		mMyTeacherListview.setAdapter(adapter);
		// A positive user id is the only login test used in this class.
		if (UserInfo.getInstance().getUserId2() > 0) {
			loggedIn = true;
			switchContentView(1);
			// Dismissed in onDbOperationFinishInUI, before any server call.
			Methods.showDialog(getActivity(), dialog);
			loadSessions(false);
		} else {
			loggedIn = false;
			switchContentView(2);
		}
		return rootView;
	}
	
    @Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
    public void onStop() {
        // Balances the registerReceiver in every onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(sessionReceiver);
        super.onStop();
    }

    public void onEventMainThread(MessageEvent action)
	{
		// Only type 0 is handled. It reuses the cached message setting and needs no reload.
		if (action.type == 0) {
			fillLatestMessage(SettingManager.getInstance().getMessageSetting());
			refreshUi();
		}
	}

    @Override
    public void onResume()
    {
        super.onResume();
        thirdPartyAuthLoginContainer.setContext(this);
        thirdPartyAuthLoginContainer.getLoginManager().setLoginSuccessListener(this);
        // Covers a login that finished while this fragment was not resumed.
        if (UserInfo.getInstance().getUserId2() > 0 && !loggedIn) {
            loggedIn = true;
            switchContentView(1);
        }
        if (UserInfo.getInstance().getUserId2() > 0) {
            AppInfo.getContext().sendBroadcast(new Intent("update_main_tab_red") );
            // Also asks the server for the message setting. The receiver below reloads only from
            // the database.
            loadSessions(true);
        }
        getActivity().registerReceiver(sessionReceiver, new IntentFilter(TalkIntentAction.TALK_UPDATE_SESSION));
    }

    /**
     * Updates only an existing system entry at index 0, so it does nothing before the first load.
     * The time is in seconds and becomes milliseconds: "1500" gives 1500000. A time string that is
     * not numeric throws NumberFormatException.
     */
    final void fillLatestMessage(JsonObject messageSetting) {
		if (messageSetting != null && teacherItems.size() > 0
				&& teacherItems.get(0).sessionId == -1) {
			TeacherItem system = teacherItems.get(0);
			system.type1Count = (int) messageSetting.getNum("type1Count");
			system.type2Count = (int) messageSetting.getNum("type2Count");
			JsonObject latestMsg = messageSetting.getJsonObject("latestMsg");
			if (latestMsg != null) {
				system.lastMsgText = latestMsg.getString("templateContent");
				system.lastMsgTime = Long.parseLong(latestMsg.getString("time")) * 1000;
			} else {
				system.lastMsgText = "";
				system.lastMsgTime = 0L;
			}
		}
	}

    private BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadSessions(false);
		}
	};

	/**
	 * Rebuilds teacherItems from stored sessions, then refreshes the UI. When fromServer is true,
	 * the refresh waits for the message-setting request.
	 */
	final void loadSessions(final boolean fromServer) {
		BusinessDBEvent.sendEvent(new BusinessDBInUiRequest(null){
			@Override
			public Object dbOperation(Object response) {
				sessionList = Session.getSessionList();
				JsonObject messageSetting = SettingManager.getInstance().getMessageSetting();
				// The list is cleared and rebuilt on every call, so rows never accumulate across
				// loads.
				teacherItems.clear();
				for (Object item : sessionList) {
					Session session = (Session)item;
	    			TeacherItem tmItem = new TeacherItem();
	    			tmItem.sessionId = Long.valueOf(session.sid);
	    			tmItem.name = session.name;
	    			// An empty string stands in when a session has no head image.
	    			if (session.headUrls.size() > 0) {
	    			    tmItem.headUrl = (String)session.headUrls.get(0);
	    			} else {
	    			    tmItem.headUrl = "";
	    			}
	    			tmItem.lastMsgTime = session.lastMsgTime;
	    			tmItem.unreadCount = session.unreadCount;
	    			tmItem.lastMsgText = session.lastMsgText;
	    			teacherItems.add(tmItem);
	    		}
	    		TeacherItem system = new TeacherItem();
	    		system.sessionId = -1;
	    		// Without a cached setting the system entry keeps zero counts, a null text and a
	    		// zero time.
	    		if (messageSetting != null) {
	    		    system.type1Count = (int) messageSetting.getNum("type1Count");
	    		    system.type2Count = (int) messageSetting.getNum("type2Count");
	    		    JsonObject latestMsg = messageSetting.getJsonObject("latestMsg");
	    		    if (latestMsg != null) {
	    		        system.lastMsgText = latestMsg.getString("templateContent");
	    		        system.lastMsgTime = Long.parseLong(latestMsg.getString("time")) * 1000;
	    		    } else {
	    		        system.lastMsgText = "";
	    		        system.lastMsgTime = 0L;
	    		    }
	    		}
	    		// It is inserted at the front because fillLatestMessage looks for it only at index
	    		// 0.
	    		teacherItems.add(0, system);
				return null;
			}
			@Override
			public void onDbOperationFinishInUI(Object response,
					Object dbOperationResult) {
				// The dialog closes as soon as local data is ready, so it never waits for the
				// network.
				Methods.dismissDialog(getActivity(), dialog);
				if (fromServer) {
					ServiceProvider.getMessageSetting(new INetResponse() {
						@Override
						public void response(INetRequest iNetRequest, JsonValue jsonValue)
						{
                            if (jsonValue instanceof JsonObject) {
                                JsonObject obj = (JsonObject) jsonValue;
                                if (ServiceError.noError(obj)) {
                                    JsonObject messageSetting = obj.getJsonObject("data");
                                    if (messageSetting != null) {
                                        SettingManager.getInstance().setMessageSetting(messageSetting.toJson());
                                        fillLatestMessage(messageSetting);
                                    }
                                }
                            }
                            // Runs even on a failed or malformed reply, so the list still shows
                            // the database state.
                            refreshUi();
						}
					});
				} else {
					refreshUi();
				}
				
			}
		});
	}

	/**
	 * 1 shows the list and 2 shows the unlogin layout. Any other value changes nothing.
	 */
	final void switchContentView(int type) {
		if (type == 2) {
			mTeacherUnloginLayout.setVisibility(View.VISIBLE);
			mMyTeacherListview.setVisibility(View.GONE);
		} else if (type == 1) {
		    mTeacherUnloginLayout.setVisibility(View.GONE);
		    mMyTeacherListview.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Wrapped in runOnUiThread because it is also called from the network callback. The badge
	 * total includes the system entry, whose unreadCount is never set here and stays 0.
	 */
	final void refreshUi()
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				adapter.updateSessions(teacherItems);
				int totalUnread = 0;
				for (TeacherItem teacherItem : teacherItems) {
					totalUnread += teacherItem.unreadCount;
				}
				((HomeActivity) getActivity()).updateTabBadge(1, totalUnread);
				if (teacherItems.size() == 0) {
					showEmptyPlaceholder();
				} else {
					hideEmptyPlaceholder();
				}
			}
		});
	}
	   /**
     * 显示placeholderView 
     */
    final void showEmptyPlaceholder() {

        if (placeholderHeight == 0) {
            AppInfo.initScreenMetrics(getActivity());

            placeholderHeight = AppInfo.screenHeight
                    - AppMethods.dip2px((int)(Methods.reservedHeight / AppInfo.density) + 100);
            placeholderWidth = AppInfo.screenWidth ;
        }
        // The header is stretched to this size so the empty page shows inside the list. Hiding
        // sets it to 0x0 so it takes no room.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(placeholderWidth,
                placeholderHeight);

        placeholderView.setLayoutParams(params);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏placeholderView 
     */
    final void hideEmptyPlaceholder() {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(0,0);
        placeholderView.setLayoutParams(params);
        emptyLayout.setVisibility(View.GONE);
    }

    
    /** 用于创建占位控件的视图*/
    private View createPlaceholderView() {
        // Added to the list as a header. The button inside it switches the home screen to tab 0.
        placeholderView = (LinearLayout)mInflater.inflate(R.layout.renren_explore_layout,null);
        emptyLayout = (LinearLayout)placeholderView.findViewById(R.id.empty_page);
        
        Button emptyLoginView = (Button) emptyLayout.findViewById(R.id.empty_button);
        emptyLoginView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ((HomeActivity)getActivity()).selectTab(0);
            }
        });
        return placeholderView;
    }

	@Override
	public void onSuccess()
	{
		// Posted to the UI handler so the view switch and the dialog run there, whatever thread
		// reports the login.
		AppInfo.getUiHandler().post(new Runnable() {
			public void run()
			{
				if (UserInfo.getInstance().getUserId2() > 0) {
					loggedIn = true;
					switchContentView(1);
					Methods.showDialog(getActivity(), dialog);
					loadSessions(false);
				}
			}
		});
	}
}
