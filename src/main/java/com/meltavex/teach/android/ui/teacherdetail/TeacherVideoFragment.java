/*
 * Shows one teacher's or one agency's videos in a pull-to-refresh list under a title bar with a
 * back button, the name as title and a share button. onCreate reads the arguments into fields,
 * choosing between teacher and agency keys by video_type. onCreateView injects the views and
 * registers this fragment as both title-bar and pull-down listener. onViewCreated shows any videos
 * passed in and then calls loadVideos, which a pull-down refresh also calls. The network callback
 * rebuilds the shared videos list, hands it to the adapter on the UI handler, and ends the refresh
 * animation through completeRefresh.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.share.ShareModel;
import com.meltavex.teach.android.utils.data.ShareDataHelper;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherVideoFragment extends Fragment implements
        RenrenPullToRefreshListView.OnPullDownListener, ITitleBar {
    @InjectView(R.id.teacher_video_tb)
    TitleBar mTeacherVideoTb;
    @InjectView(R.id.teacher_video_rrptrlv)
    RenrenPullToRefreshListView mTeacherVideoRrptrlv;
    /**
     * Created in onCreateView; onViewCreated and the response handler push lists into it, so both
     * rely on the view having been created first.
     */
    TeacherVideoListAdapter adapter;

    private long teacherId = 0;
    private String teacherName = "";
    private String teacherHeadUrl = "";

    /**
     * Raw list shared by onCreate, onViewCreated and the network callback; it can become null when
     * the arguments lack teacher_videos, and the callback recreates it before use.
     */
    List videos = new ArrayList();

    private int videoType = 0; // 0:视频，1:机构介绍视频
    private long agencyId;
    private String agencyDesc;

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView ivBack = TitleBarUtils.createBackView(context);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        return ivBack;
    }

    @Override
    public void onLeftViewAttached(ViewGroup arg0) {
    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView tv = TitleBarUtils.createTitleView(context);
        // Title is the teacher or agency name followed by a fixed suffix, built from whatever
        // teacherName holds when the title bar asks for this view.
        tv.setText(teacherName + "的视频");
        return tv;
    }

    @Override
    public void onTitleViewAttached(ViewGroup arg0) {
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        ImageView ivShare = TitleBarUtils.createImageView(context, R.drawable.titlebar_share_btn_bg);
        ivShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                share();
            }
        });
        return ivShare;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a bundle without video_type is handled
            // as a teacher.
            videoType = bundle.getInt("video_type");
            if (videoType == 1) {
                // Agency keys are read without defaults, so missing ones leave agencyId at 0 and
                // the strings null.
                agencyId = bundle.getLong("agency_id");
                teacherName = bundle.getString("agency_name");
                teacherHeadUrl = bundle.getString("agency_head_url");
                agencyDesc = bundle.getString("agency_desc");
            } else {
                teacherId = bundle.getLong("teacher_id", 0);
                teacherName = bundle.getString("teacher_name", "");
                teacherHeadUrl = bundle.getString("teacher_head_url", "");
                // Yields null if the key is missing; onViewCreated and the response handler both
                // check for that.
                videos = (ArrayList) bundle.getSerializable("teacher_videos");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.administration_video_layout,
                null);
        // Injection has to come before the two listener calls below, because they use the injected
        // fields.
        ButterKnife.inject(this, view);
        mTeacherVideoTb.setTitleBarListener(this);
        mTeacherVideoRrptrlv.setOnPullDownListener(this);

        adapter = new TeacherVideoListAdapter(getActivity());
        mTeacherVideoRrptrlv.setAdapter(adapter);
        ShareDataHelper.getInstance().checkUpdate();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Shows the list passed in the arguments at once, then refreshes it from the network; for
        // an agency, videos is still the empty initial list, so only the request fills it.
        if (videos != null && videos.size() > 0) {
            adapter.setVideos(videos);
        }
        loadVideos();
    }

    @Override
    public void onPullDownRefresh() {
        loadVideos();
    }

    @Override
    public void onLoadMore() {
    }

    private void loadVideos() {
        final INetResponse response = new INetResponse() {

            @Override
            public void onResponse(INetRequest req, JsonValue response) {
                // A response that is not a JSON object, or that checkResult rejects, leaves videos
                // and the adapter unchanged, but completeRefresh below still runs, so the
                // pull-down indicator stops either way.
                if ((response instanceof JsonObject)) {
                    JsonObject jo0 = (JsonObject) response;
                    if (ServiceError.checkResult(jo0)) {
                        final JsonObject jo = (JsonObject) response;
                        if (videos == null) {
                            videos = new ArrayList();
                        }
                        // Cleared rather than appended to, so each refresh replaces the previous
                        // result; a response of 5 items, 2 of them without a Letv id, leaves 3
                        // entries.
                        videos.clear();
                        JsonArray array = jo.getJsonArray("data");
                        if (array != null) {
                            JsonObject[] temp = new JsonObject[array.size()];
                            array.copyTo(temp);
                            // keep only videos that have a Letv id and status 10
                            for (JsonObject item : temp) {
                                VideoItem video = VideoItem.fromJson(item);
                                if (!TextUtils.isEmpty(video.letvUnique) && video.letvStatus == 10) {
                                    videos.add(video);
                                }
                            }
                        }
                        // The adapter is updated through the UI handler; setVideos copies the
                        // items, so a later clear of videos here does not empty the adapter's own
                        // list.
                        AppInfo.getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setVideos(videos);
                            }
                        });
                    }
                }
                completeRefresh();
            }
        };
        // videoType 1 requests the agency's data and any other value the teacher's videos; both
        // requests use the same response handler.
        if (videoType == 1) {
            ServiceProvider.getDetailedOrganizationInfo(agencyId, 2, 0,
                    Integer.MAX_VALUE, response);
        } else {
            ServiceProvider.getTeacherVideo(teacherId, response);
        }
    }

    /**
     * Requires a signed-in user, otherwise it starts sign-in and shares nothing; here only
     * videoType 0 selects the teacher share, and any other value shares the agency with its name,
     * picture url and description.
     */
    final void share() {
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            if (videoType == 0) {
                ShareModel.shareTeacherMsg(this.getActivity(), teacherId, teacherHeadUrl);
            } else {
                ShareModel.shareOrg(this.getActivity(), agencyId, teacherHeadUrl, teacherName, agencyDesc);
            }
        }
    }

    final void completeRefresh() {
        // Posted to the UI handler so the list's refresh indicator is changed from that handler's
        // thread, whichever thread the response arrives on.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                mTeacherVideoRrptrlv.onRefreshComplete();
            }
        });
    }
}
