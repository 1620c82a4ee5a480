/*
 * Shows the videos of one teacher or one agency, chosen by the "video_type" argument read in
 * onCreate. onCreateView inflates the layout, makes this fragment the listener of the title bar
 * and the pull-down list, and attaches a new adapter. onViewCreated first shows any videos passed
 * in the arguments and then requests a fresh list. Each load, at start or on pull-down, refills
 * the shared videos list from the server response, hands it to the adapter through the AppInfo
 * handler and then ends the refresh animation. The share icon either starts sign-in or shares the
 * teacher or agency.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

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
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.share.ShareModel;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.ShareDataHelper;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TeacherVideoFragment extends Fragment implements ITitleBar, RenrenPullToRefreshListView.OnPullDownListener {

    @InjectView(2131231366)
    TitleBar mTeacherVideoTb;
    @InjectView(2131231367)
    RenrenPullToRefreshListView mTeacherVideoRrptrlv;

    TeacherVideoListAdapter adapter;

    private long teacherId = 0;
    private String name = "";
    private String headUrl = "";
    /**
     * One list instance serves the arguments, the first display and every load; loadVideos clears
     * and refills it, and the adapter copies its elements into its own list.
     */
    List videos = new ArrayList();

    // 视频分享
    private int videoType = 0;// 0:老师  1:机构
    /**
     * agencyId and agencyDesc are set only in the agency branch of onCreate.
     */
    private long agencyId;
    private String agencyDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default: teacher mode with id 0, an empty name
        // and an empty video list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoType = bundle.getInt("video_type");
            if (videoType == 1) {
                agencyId = bundle.getLong("agency_id");
                // No defaults are given here, so a missing key leaves name or headUrl null, unlike
                // the teacher branch's empty-string defaults.
                name = bundle.getString("agency_name");
                headUrl = bundle.getString("agency_head_url");
                agencyDesc = bundle.getString("agency_desc");
            } else {
                teacherId = bundle.getLong("teacher_id", 0);
                name = bundle.getString("teacher_name", "");
                headUrl = bundle.getString("teacher_head_url", "");
                // A missing list is replaced by an empty one so the later size and clear calls do
                // not fail.
                videos = (ArrayList)bundle.getSerializable("teacher_videos");
                if (videos == null) {
                    videos = new ArrayList();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903190, null);
        // inject must run before the two listener calls below, because it is what fills
        // mTeacherVideoTb and mTeacherVideoRrptrlv.
        ButterKnife.inject(this, view);

        mTeacherVideoTb.setTitleBarListener(this);
        mTeacherVideoRrptrlv.setOnPullDownListener(this);

        adapter = new TeacherVideoListAdapter(getActivity());
        mTeacherVideoRrptrlv.setAdapter(adapter);

        ShareDataHelper.getInstance().init();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Showing the passed-in list right away keeps the screen filled while the request runs;
        // loadVideos then replaces it.
        if (videos != null && videos.size() > 0) {
            adapter.setVideos(videos);
        }
        loadVideos();
    }

    @Override
    public void onPullDown() {
        loadVideos();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView imageView = TitleBarUtils.createIconView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        return imageView;
    }

    @Override
    public void detachLeftView(ViewGroup parent) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView tv = TitleBarUtils.createTitleTextView(context);
        // The title is the name plus a fixed suffix, e.g. a name X gives "X的视频", and "null的视频"
        // when the agency name was missing.
        tv.setText(name + "的视频");
        return tv;
    }

    @Override
    public void detachTitleView(ViewGroup parent) {

    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        ImageView imageView = TitleBarUtils.createIconViewWithResource(context, R.drawable.icon_right_share);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        return imageView;
    }

    /**
     * A user who is not logged in is sent to sign-in and nothing is shared on this tap.
     */
    final void share() {
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            // A teacher share sends only the id and head image; an agency share also sends the
            // name and description.
            if (videoType == 0) {
                ShareModel.shareForTeacher(getActivity(), teacherId, headUrl);
            } else {
                ShareModel.shareForOrganization(getActivity(), agencyId, headUrl, name, agencyDesc);
            }
        }
    }

    /**
     * onRefreshComplete is posted to the AppInfo handler, so the list is touched on that handler's
     * looper rather than on whatever thread calls this.
     */
    final void finishRefresh() {
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mTeacherVideoRrptrlv.onRefreshComplete();
            }
        });
    }

    /**
     * One callback parses both kinds of response; only the request issued depends on videoType.
     */
    private void loadVideos() {
        INetResponse callback = new INetResponse() {

            @Override
            public void onResponse(INetRequest req, JsonValue response) {
                // A non-object response or a failed result leaves videos and the adapter
                // unchanged, but the refresh still ends below.
                if (response instanceof JsonObject) {
                    JsonObject object = (JsonObject) response;
                    if (ServiceError.isSuccess(object)) {
                        // The list is emptied before parsing, so a success whose data has no
                        // usable items clears the screen.
                        videos.clear();
                        JsonArray jArray = object.getJsonArray("data");
                        JsonObject[] jObjs = new JsonObject[jArray.size()];
                        jArray.toArray(jObjs);
                        for (JsonObject jObj : jObjs) {
                            VideoItem item = VideoItem.fromJson(jObj);
                            // Only items with a non-empty letvVideoUnique and letvStatus exactly
                            // 10 are kept; e.g. status 10 with an empty unique is dropped, as is a
                            // non-empty unique with status 9.
                            if (!TextUtils.isEmpty(item.letvVideoUnique) && item.letvStatus == 10) {
                                videos.add(item);
                            }
                        }

                        // The adapter is updated through the handler, the same way finishRefresh
                        // ends the animation.
                        AppInfo.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setVideos(videos);
                            }
                        });
                    }
                }
                // Reached for every response that gets past the parsing, successful or not.
                finishRefresh();
            }
        };
        if (videoType == 1) {
            ServiceProvider.getAgencyVideos(agencyId, 2, 0, Integer.MAX_VALUE, callback);
        } else {
            ServiceProvider.getTeacherVideos(teacherId, callback);
        }
    }
}
