/*
 * Shows the user's invitation code and the red-packet amounts for inviting, links to the
 * invited-friends list, and starts a share of the code. onCreateView wires the buttons and then
 * starts two independent loads. The code comes from the cached signature in UserInfoManager or,
 * when that is empty, from the server, which also stores it back; the amounts always come from the
 * server. Both results reach their TextViews only through runnables posted to the UI thread, and
 * each is skipped once the fragment is detached.
 */
package com.meltavex.teach.android.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.redpacket.MyInvitedFriendsFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfoManager;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

/**
 * 邀请好友: my invitation code, the red packets an invitation brings, my invited friends, and the
 * share of my code (ShareRequestDataUtil, which waits for both the code and the packet amounts).
 */
public class ShareIntroFragment extends Fragment implements ITitleBar {

    TextView mCodeTv;
    TextView mRewardTv;
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_intro, null);
        ((TitleBar) view.findViewById(R.id.share_intro_tb)).setTitleBarListener(this);
        mCodeTv = (TextView) view.findViewById(R.id.share_intro_code);
        mRewardTv = (TextView) view.findViewById(R.id.share_intro_reward);
        // Created once and passed to both ShareRequestDataUtil calls, so both use the same dialog.
        dialog = Methods.createDefaultDialog(getActivity());
        view.findViewById(R.id.share_intro_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TerminalActivity.start(getActivity(), MyInvitedFriendsFragment.class, null);
            }
        });
        view.findViewById(R.id.share_intro_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both calls run on every tap, in this order, with the same activity and dialog.
                ShareRequestDataUtil.loadSharePacket(getActivity(), dialog);
                ShareRequestDataUtil.prepareShare(getActivity(), dialog);
            }
        });
        loadCode();
        loadReward();
        return view;
    }

    private void loadCode() {
        // The invitation code is kept as the user's signature; a non-empty value skips the network
        // request entirely.
        String cached = UserInfoManager.getInstance().getSignature();
        if (cached != null && cached.length() > 0) {
            showCode(cached);
            return;
        }
        ServiceProvider.getInvitationCode(new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject && ServiceError.checkResult((JsonObject) response)) {
                    // The code is taken as the string under data and cached before it is shown, so
                    // the next time this screen opens it is read from the cache.
                    String code = ((JsonObject) response).getString("data");
                    UserInfoManager.getInstance().setSignature(code);
                    showCode(code);
                }
            }
        });
    }

    /**
     * Unlike the code, the amounts are not cached and are requested again each time the view is
     * created.
     */
    private void loadReward() {
        ServiceProvider.getRedPacketParams(new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject && ServiceError.checkResult((JsonObject) response)) {
                    final JsonObject data = ((JsonObject) response).getJsonObject("data");
                    AppInfo.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // getString needs an attached fragment, so the text is set only while
                            // getActivity is not null.
                            if (getActivity() != null) {
                                // The two amounts fill the string's two arguments in order,
                                // student first and teacher second, each as String.valueOf renders
                                // the number.
                                mRewardTv.setText(getString(R.string.invite_code_share_dialog_desc,
                                        String.valueOf(data.getNum("packetForInviteStudent")),
                                        String.valueOf(data.getNum("packetForInviteTeacher"))));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Always posts, because loadCode calls it both directly and from the network callback; on the
     * cached path the text therefore appears only after onCreateView has returned.
     */
    final void showCode(final String code) {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    mCodeTv.setText(getString(R.string.my_invite_code_tip, code));
                }
            }
        });
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView back = TitleBarUtils.createBackButton(context);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return back;
    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView title = TitleBarUtils.createTitleTextView(context);
        title.setText(R.string.invite_friends);
        return title;
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        return null;
    }
}
