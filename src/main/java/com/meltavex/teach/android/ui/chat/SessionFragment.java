/*
 * Shows the signed-in user's chat sessions in a list, replacing the list with a "no sessions" text
 * when it is empty. Above the list sit a message-centre entry showing the unread count and a
 * my-teachers entry. onViewCreated creates the adapter and starts a session load through a DBEvent
 * request, whose UI callback fills the adapter and toggles the empty view. It then registers a
 * broadcast receiver and an EventBus subscription that later reload the sessions and refresh the
 * unread label. onDestroyView unregisters both. The inflated root view is kept and reused when the
 * fragment's view is recreated.
 */
package com.meltavex.teach.android.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.sdk.talk.TalkIntentAction;
import com.meltavex.sdk.talk.db.module.Session;
import com.meltavex.sdk.talk.eventhandler.DBInUiRequest;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.message.MessageCenterFragment;
import com.meltavex.teach.android.ui.message.MessageEvent;
import com.meltavex.teach.android.ui.session.MyTeacherFragment;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SessionFragment extends Fragment {
    
    @InjectView(2131230846)
    ListView mSessionList;
    @InjectView(2131230847)
    TextView mNoSesionView;
    
    
    SessionAdapter adapter;

    /**
     * Cached so that onCreateView reuses the same view tree instead of inflating again.
     */
    private View rootView;

    /**
     * Any of the three actions registered in registerSessionReceiver triggers a full reload of the
     * list.
     */
    private BroadcastReceiver sessionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("jdoe", "update session list broadcast process");
            loadSessions();
        }
    };

    /**
     * Must stay paired with the unregisterReceiver call in onDestroyView, since each onViewCreated
     * registers the receiver again.
     */
    private void registerSessionReceiver() {
        IntentFilter filter = new IntentFilter("update_chat_session_list");
        filter.addAction(TalkIntentAction.TALK_UPDATE_SESSION);
        filter.addAction("reload_contact");
        getActivity().registerReceiver(sessionReceiver, filter);
    }

    final void loadSessions() {
        // The null passed here is the request object handed to dbOperation, which querySessions
        // ignores.
        DBEvent.sendDbRequest(new DBInUiRequest(null) {

            @Override
            public Object dbOperation(Object pRequest) {
                return querySessions(pRequest);
            }

            // A null result stands for "no sessions" and is turned into an empty list in
            // onSessionsLoaded.
            List querySessions(Object queryestParam) {
                // The chat database stays the last user's after sign-out.
                return UserInfo.getInstance().isLogin() ? Session.getSessionList() : null;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onDbOperationFinishInUI(Object request, Object respose) {
                onSessionsLoaded(request, (List) respose);
            }

            void onSessionsLoaded(Object request, List sessions) {
                
                // A null result from a signed-out query becomes an empty list, so the adapter
                // clears and the empty text shows.
                if(sessions == null) {
                    adapter.setSessions(new ArrayList());
                } else {
                    adapter.setSessions(new ArrayList(sessions));
                }
                Log.d("jdoe", "load session"+(sessions == null ? "null" : sessions.toString()));
                // Must run after setSessions, since it decides from adapter.getCount.
                updateEmptyView();
            }

            
        });
    }

    /**
     * Exactly one of the two views is visible: the text when there are no rows, the list
     * otherwise.
     */
    final void updateEmptyView() {
        if (adapter.getCount() == 0) {
            mNoSesionView.setVisibility(View.VISIBLE);
            mSessionList.setVisibility(View.GONE);
        } else {
            mNoSesionView.setVisibility(View.GONE);
            mSessionList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null) {
            // Inflated only on the first call, with no parent, and reused afterwards.
            rootView = inflater.inflate(2130903071, null);
        }
        // Runs on every call so the injected fields point into the cached view again after a view
        // recreation.
        ButterKnife.inject(this, rootView);
        // The cached root view may still be attached to a previous container
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
    
    @Override
    public void onDestroyView() {
        // Undoes registerSessionReceiver and the EventBus registration from onViewCreated; both
        // are set up again when the view is next created.
        getActivity().unregisterReceiver(sessionReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter for each new view, filled by the loadSessions call that follows.
        adapter = new SessionAdapter(getActivity());
        mSessionList.setAdapter(adapter);
        loadSessions();
        registerSessionReceiver();
        // The message centre (with its unread count) and my teachers open from the top of the list.
        messageCenterView = (TextView) view.findViewById(R.id.session_message_center);
        // One listener serves both entries and tells them apart by comparing the clicked view with
        // messageCenterView.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-out users are sent to sign-in instead of either screen.
                if (!UserInfo.getInstance().isLogin()) {
                    LoginManager.getInstance().startSignIn(SessionFragment.this);
                } else {
                    TerminalActivity.start(getActivity(), v == messageCenterView ? MessageCenterFragment.class
                            : MyTeacherFragment.class, null);
                }
            }
        };
        messageCenterView.setOnClickListener(open);
        view.findViewById(R.id.session_my_teachers).setOnClickListener(open);
        EventBus.getDefault().register(this);
        // Called directly with null so the label is filled at once instead of waiting for the
        // first MessageEvent; the handler does not read its argument. messageCenterView is already
        // assigned by this point.
        onEventMainThread(null);
    }

    /**
     * Assigned in onViewCreated; onEventMainThread dereferences it, so the subscription must not
     * deliver events before that.
     */
    TextView messageCenterView;

    /** The unread count fetched by MessageCenterFragment.fetchUnreadCount. */
    public void onEventMainThread(MessageEvent event) {
        JsonObject info = SettingManager.getInstance().getUnreadInfo();
        // The count falls back to 0 when no unread info is stored or the user is signed out.
        long count = info == null || !UserInfo.getInstance().isLogin() ? 0 : info.getNum("unreadCount");
        // A count of 5 gives the title followed by " (5)"; a count of 0 gives the bare title.
        messageCenterView.setText(getString(R.string.message_title_text) + (count > 0 ? " (" + count + ")" : ""));
    }
}
