/*
 * A screen listing the user's teachers in a pull-to-refresh list, with an empty-state list header.
 * onCreateView shows stored teachers first; once they are in the adapter, it fetches the list from
 * the server with a progress dialog. Pulling down, or resuming after a refresh broadcast, fetches
 * again without showing the dialog. The adapter, dialog, header views, needsRefresh and
 * selectedPosition are shared fields that the listener and adapter classes read and change
 * directly.
 */
package com.meltavex.teach.android.fragment.personal;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView$OnPullDownListener;

import java.util.ArrayList;

public class TeacherManagerFragment extends Fragment implements
        ITitleBar, RenrenPullToRefreshListView$OnPullDownListener {

    @InjectView(R.id.personal_manager_teacher_titlebar)
    TitleBar mPersonalTeachersTitle;

    @InjectView(R.id.fragment_personal_manager_teacher_list)
    RenrenPullToRefreshListView mTeacherList;

    TeacherManagerFragment$TeacherAdapter teacherAdapter;

    /**
     * Both header sizes are computed once, when the class is loaded, from the screen values
     * AppInfo holds at that moment.
     */
    private static final int headerWidth = AppInfo.screenWidth;
    /**
     * This subtracts the status bar plus 50 dp. With density 3 and a 72 px status bar, the cast
     * gives 24, and dpToPx receives 24 + 50 = 74.
     */
    private static final int headerHeight = AppInfo.screenHeight
            - AppMethods.dpToPx((int) (Methods.statusBarHeight / AppInfo.density) + 50);
    private LinearLayout headerView;
    private LinearLayout headerContent;

    Dialog dialog;

    /**
     * Set by the refresh receiver and cleared in onResume.
     */
    boolean needsRefresh = false;

    private BroadcastReceiver refreshReceiver = new TeacherManagerFragment$1(this);

    /**
     * The row index of the teacher whose delete icon was last clicked, or -1 until then.
     */
    int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(2130903173, null);
        ButterKnife.inject(this, view);
        mPersonalTeachersTitle.setTitleBarListener(this);

        teacherAdapter = new TeacherManagerFragment$TeacherAdapter(this);
        mTeacherList.setAdapter(teacherAdapter);
        mTeacherList.setOnPullDownListener(this);

        ListView refreshableView = mTeacherList.getRefreshableView();
        refreshableView.addHeaderView(createHeaderView(inflater));

        dialog = Methods.createProgressDialog(getActivity(), getResources().getString(2131427584));

        // Registered here and unregistered in onDestroyView, so these two calls must stay paired
        // across view creation and destruction.
        IntentFilter filter = new IntentFilter("refresh_teacher_action");
        getActivity().registerReceiver(refreshReceiver, filter);

        // This runs last because its callback uses teacherAdapter and, with true, calls
        // refreshTeachers(false), which shows the dialog created above.
        loadLocalTeachers(true);

        return view;
    }

    private void loadLocalTeachers(boolean refresh) {
        final ArrayList resultList = new ArrayList();
        // resultList is filled by the request's dbOperation and then handed to the adapter; the
        // flag decides whether a server fetch follows.
        BusinessDBEvent.sendEvent(new TeacherManagerFragment$4(this, null, resultList, refresh));
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The flag is reset before fetching, so one broadcast causes one reload on the next
        // resume.
        if (needsRefresh) {
            needsRefresh = false;
            refreshTeachers(true);
        }
        super.onResume();
    }

    @Override
    public View getLeftView(Context context, ViewGroup container) {
        ImageView iconView = TitleBarUtils.createIconView(getActivity());
        iconView.setOnClickListener(new TeacherManagerFragment$3(this));
        return iconView;
    }

    @Override
    public void onLeftViewAdded(ViewGroup titleBar) {

    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        TextView titleView = TitleBarUtils.createTitleTextView(context);
        titleView.setText(2131427915);
        return titleView;
    }

    @Override
    public void onMiddleViewAdded(ViewGroup titleBar) {

    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        return null;
    }

    @Override
    public void onRefresh() {
        refreshTeachers(true);
    }

    /**
     * Only false shows the progress dialog; true skips it. The reply handler dismisses the dialog
     * and ends the pull-to-refresh either way.
     */
    final void refreshTeachers(boolean fetchLocal) {
        if (!fetchLocal) {
            Methods.showDialog(getActivity(), dialog);
        }

        ServiceProvider.getTeacherList(new TeacherManagerFragment$5(this));
    }

    @Override
    public void onMore() {

    }

    private View createHeaderView(LayoutInflater factory) {
        // The empty state is a single list header that is never removed; hideHeaderView shrinks it
        // to 0 by 0 instead.
        headerView = (LinearLayout) factory.inflate(2130903305, null);
        headerContent = (LinearLayout) headerView.findViewById(R.id.teacher_content_layout);
        Button button = (Button) headerContent.findViewById(R.id.create_one_btn);
        button.setOnClickListener(new TeacherManagerFragment$2(this));
        return headerView;
    }

    final void showHeaderView() {
        // The header is sized to headerWidth by headerHeight, so the empty state takes the screen
        // size minus the status bar and 50 dp.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(headerWidth,
                headerHeight);
        headerView.setLayoutParams(layoutParams);
        headerContent.setVisibility(View.VISIBLE);
    }

    final void hideHeaderView() {
        // A zero size plus GONE content keeps the header in the list while it takes no room.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(0, 0);
        headerView.setLayoutParams(layoutParams);
        headerContent.setVisibility(View.GONE);
    }

}
