/*
 * Shows an organization's photos in a grid placed as the header of a pull-to-refresh list, under a
 * title bar for going back and sharing. onCreate reads the agency arguments, onCreateView builds
 * the views, the loading dialog and the listeners, and onViewCreated makes the first loadPhotos
 * call. showPhotos turns each reply into TeacherPhotoItem objects and posts the grid update, the
 * photo count label and the visibility change to AppInfo's UI handler. A pull-down calls
 * loadPhotos again without the dialog.
 */
package com.meltavex.teach.android.fragment.organization;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.PhotoActivity;
import com.meltavex.teach.android.fragment.gallery.MyPhotoImageAdapter;
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherPhotoItem;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.net.http.HttpProviderWrapper;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.share.ShareModel;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.ShareDataHelper;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;

/**
 * 机构相册
 */
public class OrganizationPhotoFragment extends Fragment implements ITitleBar {

    @InjectView(R.id.organizaiton_fragment_listview)
    RenrenPullToRefreshListView mFragmentListView;

    @InjectView(R.id.agency_photo_title_ll)
    TitleBar agencyPhotoTitle;

    /**
     * Feeds the grid. Its photoList is handed to PhotoActivity on a tap, and its count drives
     * updateEmptyState.
     */
    MyPhotoImageAdapter photoAdapter;

    GridView photoGrid;
    /**
     * Holds the photo count text set in showPhotos; it is shown only while photos exist.
     */
    TextView emptyView;

    /**
     * Comes from the "agency_id" argument and is 0 when that argument is missing; every photo
     * request and share uses it.
     */
    private long agencyId;

    private String agencyName;

    private String agencyHeadUrl;

    private String agencyDesc;

    Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read in onCreate, before any view exists, so agencyName is ready when
        // the title bar asks for its middle view.
        Bundle arguments = getArguments();
        if (arguments != null) {
            agencyId = arguments.getLong("agency_id");
            agencyName = arguments.getString("agency_name");
            agencyHeadUrl = arguments.getString("agency_head_url");
            agencyDesc = arguments.getString("agency_desc");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.organization_photo_fragment, null);
        ButterKnife.inject(this, rootView);

        agencyPhotoTitle.setTitleBarListener(this);

        dialog = Methods.createLoadingDialog(getActivity(), getResources().getString(R.string.dialog_loading));
        // Cancelling the loading dialog calls stop on the shared HttpProviderWrapper instance.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HttpProviderWrapper.getInstance().stop();
            }
        });

        // The grid and the count label sit in a header view of the list rather than in list rows,
        // so they scroll with the list and its pull-to-refresh.
        View headerView = inflater.inflate(R.layout.common_grid_layout, null);
        photoGrid = (GridView) headerView.findViewById(R.id.photo_grid);
        emptyView = (TextView) headerView.findViewById(R.id.photo_empty_view);

        ((ListView) mFragmentListView.getRefreshableView()).addHeaderView(headerView);

        mFragmentListView.setOnPullDownListener(new RenrenPullToRefreshListView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                // Passing true skips the loading dialog, since the list's own refresh header is
                // already showing progress.
                loadPhotos(true);
            }

            @Override
            public void onLoadMore() {
            }
        });

        photoAdapter = new MyPhotoImageAdapter(getActivity());

        mFragmentListView.setAdapter(new OrganizationAllCourseAdapter(getActivity()));
        photoGrid.setAdapter(photoAdapter);

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions come from the grid itself, not the outer list, so they index
                // photoAdapter.photoList directly with no header offset.
                PhotoActivity.start(OrganizationPhotoFragment.this, photoAdapter.photoList, position);
            }
        });

        ShareDataHelper.getInstance().prepareShare();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs once the view exists, because its reply updates views built in
        // onCreateView. Passing false shows the loading dialog.
        loadPhotos(false);
    }

    final void loadPhotos(boolean refresh) {
        if (!refresh) {
            Methods.showDialog(getActivity(), dialog);
        }
        ServiceProvider.getOrganizationPhotos(agencyId, 1, 0, Integer.MAX_VALUE, new INetResponse() {

            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.noError(jsonObject)) {
                        JsonArray jsonArray = jsonObject.getJsonArray("data");
                        showPhotos(jsonArray);
                    }
                }
                // The dialog is dismissed and the refresh state ended for every reply, including
                // errors.
                Methods.dismissDialog(getActivity(), dialog);
                AppInfo.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mFragmentListView.completeRefresh();
                    }
                });
            }
        });
    }

    final void showPhotos(JsonArray jsonArray) {
        // A new list is built on each call, so each reply replaces what the grid shows; a null
        // array gives an empty list.
        final ArrayList photos = new ArrayList();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                TeacherPhotoItem item = new TeacherPhotoItem();
                item.fromJson(jsonObject);
                photos.add(item);
            }
        }
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // The post can run after the fragment is detached, when getString and the views
                // can no longer be used, so it returns early.
                if (!isAdded()) {
                    return;
                }
                photoAdapter.setPhotos(photos);
                // The count fills the agency_photos format; for example, 12 parsed items give the
                // text for 12.
                emptyView.setText(getString(R.string.agency_photos, photos.size()));
                updateEmptyState();
            }
        });
    }


    final void onShareClick() {
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            ShareModel.shareForOrganization(getActivity(), agencyId, agencyHeadUrl, agencyName, agencyDesc);
        }
    }


    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        ImageView back = TitleBarUtils.createIconView(context);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return back;
    }

    @Override
    public void bindLeftContainer(ViewGroup parent) {

    }

    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        TextView title = TitleBarUtils.createTitleTextView(context);

        // Falls back to a plain photos title when agencyName is null or empty.
        if (!TextUtils.isEmpty(agencyName)) {
            title.setText(agencyName + "的照片");
        } else {
            title.setText("照片");
        }
        return title;
    }

    @Override
    public void bindMiddleContainer(ViewGroup parent) {

    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        ImageView shareIcon = TitleBarUtils.createIconViewWithResource(context, R.drawable.title_bar_share);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap too soon after the last one is dropped, so a double tap does not start
                // sharing twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                onShareClick();
            }
        });

        return shareIcon;
    }


    // the count label and the grid are only shown when there are photos
    final void updateEmptyState() {
        // Reads the adapter count, so it must run after setPhotos, as showPhotos does.
        if (photoAdapter.getCount() > 0) {
            emptyView.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            photoGrid.setVisibility(View.GONE);
        }
    }
}
