/*
 * Shows the list of chat sessions and swaps to a text view when there are none. onViewCreated
 * builds the adapter, loads sessions once and registers a broadcast receiver, and each matching
 * broadcast reloads the list the same way. Loading goes through DBEvent: the query runs in
 * dbOperation and the result comes back in onDbOperationFinishInUI, where the adapter is refilled
 * and the empty state is updated. The adapter must exist before any load finishes, and the
 * receiver stays registered until onDestroy.
 */
package com.meltavex.teach.android.fragment.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SessionFragment extends Fragment {

    @InjectView(R.id.chat_session_list)
    ListView mSessionList;

    @InjectView(R.id.no_sesion_view)
    TextView mNoSesionView;

    /**
     * Kept across view recreation so the same inflated tree is reused rather than inflated again.
     */
    private View rootView;
    SessionAdapter adapter;

    /**
     * Reloads the list on either action registered in registerUpdateReceiver.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("chatdev", "update session list broadcast process");
            loadSessions();
        }
    };


    private void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter("update_chat_session_list");
        intentFilter.addAction(TalkIntentAction.TALK_UPDATE_SESSION);
        getActivity().registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * The result is delivered to the anonymous request's UI callback, so adapter and the injected
     * views are touched only there.
     */
    final void loadSessions() {
        DBEvent.sendDbRequest(new DBInUiRequest(null) {
            public List querySessionList(Object o) {
                return Session.getSessionList();
            }

            @Override
            public Object dbOperation(Object o) {
                return querySessionList(o);
            }

            @Override
            public void onDbOperationFinishInUI(Object dbRequest, Object o) {
                onSessionsLoaded(dbRequest, (List)o);
            }

            // A null result is treated as an empty list. Otherwise the sessions are copied into a
            // new list before they reach the adapter.
            public void onSessionsLoaded (Object request, List sessions){
                if (sessions == null) {
                    adapter.setSessions(new ArrayList<Session>());
                } else {
                    adapter.setSessions(new ArrayList<Session>(sessions));
                }
                Log.d("chatdev","load session" + (sessions == null ? "null" : sessions.toString()));
                refreshEmptyState();
            }
        });
    }

    /**
     * Uses the adapter's count just after setSessions, so it reflects the list that was just
     * loaded.
     */
    final void refreshEmptyState() {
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
        // A reused rootView may still be attached to the container of an earlier view. It is
        // detached before being returned, because Android throws if a view that already has a
        // parent is added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.chat_session_list_fragment, null);
        }
        ButterKnife.inject(this, rootView);
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated. Unregistering here stops broadcasts from
        // reaching a destroyed fragment.
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created before loadSessions because the load callback writes into it.
        // Loading first also fills the list before any update broadcast can arrive.
        adapter = new SessionAdapter(getActivity());
        mSessionList.setAdapter(adapter);
        loadSessions();
        registerUpdateReceiver();
    }
}
