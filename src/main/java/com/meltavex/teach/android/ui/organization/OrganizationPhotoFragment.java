/*
 * Shows an organization's photos in a grid placed as the header of a pull-to-refresh list, under a
 * title bar whose right button shares the organization. The arguments read in onCreate supply the
 * organization id, name, head image URL and description. onCreateView wires the views, the
 * blocking dialog and the listeners, and onViewCreated starts the first load. loadPhotos asks
 * ServiceProvider for the photos, and populatePhotos turns the JSON into TeacherPhotoItem objects
 * and posts them to the UI handler, which updates the adapter, the count text and visibility. The
 * fragment is its own ITitleBar and builds the back, title and share views.
 */
package com.meltavex.teach.android.ui.organization;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.net.http.HttpProviderWrapper;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.gallery.MyPhotoImageAdapter;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.photo.PhotoActivity;
import com.meltavex.teach.android.ui.share.ShareModel;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.data.ShareDataHelper;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

public class OrganizationPhotoFragment extends Fragment implements ITitleBar {

    /**
     * Created in onCreateView; loadPhotos shows it only for non-refresh loads and dismisses it on
     * every response.
     */
    Dialog dialog;
    MyPhotoImageAdapter photoAdapter;

    /**
     * Zero when the arguments lack agency_id, since Bundle.getLong defaults to 0; the value is
     * passed as-is to the photo request and to sharing.
     */
    private long agencyId;
    private String agencyName;
    /**
     * Passed only to ShareModel.shareOrg; null if the arguments omit them.
     */
    private String agencyHeadUrl, agencyDesc;

    @InjectView(R.id.agency_photo_title)
    TitleBar agencyPhotoTitle;

    @InjectView(R.id.pull_refresh_list)
    RenrenPullToRefreshListView mFragmentListView;

    /**
     * Both live in the list header inflated in onCreateView, not in the fragment's own layout, so
     * they are looked up by hand rather than injected.
     */
    GridView photoGrid;
    TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            agencyId = args.getLong("agency_id");
            agencyName = args.getString("agency_name");
            agencyHeadUrl = args.getString("agency_head_url");
            agencyDesc = args.getString("agency_desc");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.organization_teacher_layout, container, false);
        // Injection must run before the title bar and list fields are used below.
        ButterKnife.inject(this, view);

        agencyPhotoTitle.setTitleBarListener(this);

        dialog = Methods.createDefaultDialog(getActivity());
        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog calls stop on the shared HttpProviderWrapper instance.
                HttpProviderWrapper.getInstance().stop();
            }
        });

        // The grid and empty text sit in a header view so the photos scroll together with the
        // pull-to-refresh list.
        View headView = inflater.inflate(R.layout.organization_photo_head, null);
        photoGrid = (GridView) headView.findViewById(R.id.organization_photo_grid);
        emptyText = (TextView) headView.findViewById(R.id.organization_photo_empty);
        ListView lv = (ListView) mFragmentListView.getRefreshableView();
        lv.addHeaderView(headView);
        mFragmentListView.setOnPullDownListener(new OnPullDownListener() {

            @Override
            public void onRefresh() {
                // A pull starts a refresh load, which skips the dialog; the list's refresh state
                // is cleared in the response handler.
                loadPhotos(true);
            }

            @Override
            public void onLoadMore() {

            }

        });

        photoAdapter = new MyPhotoImageAdapter(getActivity());

        mFragmentListView.setAdapter(new OrganizationAllCourseAdapter(getActivity()));
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Opens the viewer on the adapter's current item list at the tapped position.
                PhotoActivity.start(OrganizationPhotoFragment.this, photoAdapter.items, position);
            }
        });

        ShareDataHelper.getInstance().checkUpdate();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs once the view exists, with refresh false so the blocking dialog is
        // shown.
        loadPhotos(false);
    }

    /**
     * The refresh flag only decides whether the dialog appears. On each response, success or not,
     * the dialog is dismissed and refreshComplete is posted, so a failed check or a non-object
     * payload never leaves a spinner up.
     */
    void loadPhotos(final boolean refresh) {
        if (!refresh) {
            Methods.showDialog(getActivity(), dialog);
        }
        ServiceProvider.getAgencyPhotos(agencyId, 1, 0, Integer.MAX_VALUE, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                // The do/while(false) body runs once; only an object response that passes
                // ServiceError.checkResult reaches populatePhotos.
                do {
                    if (jsonValue instanceof JsonObject) {
                        JsonObject response = (JsonObject) jsonValue;
                        final boolean check = ServiceError.checkResult(response);
                        if (check) {
                            JsonArray sources = response.getJsonArray("data");
                            populatePhotos(sources);
                        }
                    }
                } while (false);
                Methods.dismissDialog(getActivity(), dialog);
                AppInfo.getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mFragmentListView.refreshComplete();
                    }
                });
            }
        });
    }

    /**
     * Converts each element of sources into a TeacherPhotoItem on the calling thread, then applies
     * the list on the UI handler. Each element must be a JsonObject or the cast throws. A null
     * array gives an empty list, so the adapter is cleared and the tip shows 0.
     */
    final void populatePhotos(JsonArray sources) {
        final ArrayList<TeacherPhotoItem> photos = new ArrayList<TeacherPhotoItem>();
        if (null != sources) {
            for (int i = 0; i < sources.size(); ++i) {
                JsonObject source = (JsonObject) sources.get(i);
                final TeacherPhotoItem ti = new TeacherPhotoItem();
                ti.fillFromJson(source);
                photos.add(ti);
            }
        }

        AppInfo.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                // The response can arrive after the fragment is detached, when getString would
                // throw, so the update is dropped.
                if (!isAdded()) {
                    return;
                }
                photoAdapter.setData(photos);
                // The tip string is formatted with the photo count, so 12 parsed items put 12 into
                // the tip.
                emptyText.setText(getString(R.string.organization_empty_photo_tip, photos.size()));
                updateEmptyState();
            }
        });
    }

    /**
     * Sharing needs a logged-in user; otherwise sign-in is started from this fragment and this
     * call shares nothing.
     */
    final void share() {
        final UserInfo user = UserInfo.getInstance();
        if (!user.isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            ShareModel.shareOrg(getActivity(), agencyId, agencyHeadUrl, agencyName, agencyDesc);
        }
    }

    /**
     * Shows the grid and count tip together when the adapter has items and hides both when it is
     * empty; it reads the adapter, so call it after setData.
     */
    final void updateEmptyState() {
        if (photoAdapter.getCount() > 0) {
            emptyText.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
            photoGrid.setVisibility(View.GONE);
        }
    }

    //---------------------------------------------
    // TitleBar methods
    //---------------------------------------------

    @Override
    public View getLeftView(final Context context, ViewGroup container) {
        ImageView backButton = TitleBarUtils.getBackButton(context);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the whole host activity rather than just removing this fragment.
                getActivity().finish();
            }
        });

        return backButton;
    }

    @Override
    public View getMiddleView(final Context context, ViewGroup container) {
        TextView title = TitleBarUtils.getTitleView(context);

        // TextUtils.isEmpty treats both null and empty names as missing and falls back to the
        // plain title.
        if (!TextUtils.isEmpty(agencyName)) {
            title.setText(agencyName + "的照片");
        } else {
            title.setText("照片");
        }

        return title;
    }

    @Override
    public View getRightView(final Context context, ViewGroup container) {
        ImageView share = TitleBarUtils.getImageButton(context, R.drawable.common_icon_share);
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastDoubleClick drops rapid repeat taps, so one burst of taps starts at most
                // one share or sign-in.
                if (!ClickUtil.isFastDoubleClick()) {
                    share();
                }
            }

        });
        return share;
    }

    @Override
    public void onLeftViewAttached(ViewGroup titleBar) {
    }

    @Override
    public void onMiddleViewAttached(ViewGroup titleBar) {
    }
}
