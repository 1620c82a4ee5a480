/*
 * Shows a pull-to-refresh list of teachers under a title bar, first from the local cache and then
 * from the server. onCreateView wires the list, its collapsible empty-state header and listeners,
 * shows a progress dialog and calls loadTeachers(true). Every change to teacherItems is followed
 * by refreshList, which posts the adapter update and empty-state toggle to the UI handler; the
 * server answer in teacherListResponse replaces the list and dismisses the dialog. Taps open a
 * chat and long presses offer deletion through deleteTeacher.
 */
package com.meltavex.teach.android.ui.session;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTeacherFragment extends Fragment implements OnPullDownListener,
        ITitleBar {

    /**
     * Empty-state header height: screen height less the status bar and 100 dp. With a 75 px status
     * bar at density 3 the inner value is 25 + 100 = 125 dp, which dpToPx turns into pixels.
     * Computed at class load; showEmptyLayout recomputes it when it is 0.
     */
    private static int headerHeight = AppInfo.screenHeight
            - AppMethods.dpToPx((int) (Methods.statusBarHeight / AppInfo.density)
                    + 100);
    private static int headerWidth = AppInfo.screenWidth;
    /**
     * Added to the list once and only resized afterwards, so the header count the click listeners
     * subtract stays the same.
     */
    private LinearLayout headerView;
    private LinearLayout emptyLayout;
    @InjectView(R.id.my_teacher_list_view)
    RenrenPullToRefreshListView mMyTeacherListView;

    MyTeacherFragment$SelectTeacherAdapter teacherAdapter;

    /**
     * Progress dialog shown in onCreateView and deleteTeacher and dismissed by the fetch and
     * delete handlers.
     */
    Dialog dialog;

    /**
     * Shared list: the cache load clears and refills it, the delete handler removes from it, the
     * fetch handler replaces the object, and refreshList copies it into the adapter.
     */
    ArrayList<TeacherItem> teacherItems = new ArrayList<TeacherItem>();

    private LayoutInflater mInflater;

    INetResponse teacherListResponse = new MyTeacherFragment$9(this);

    final void finishRefresh() {
        AppInfo.getUiHandler().post(new MyTeacherFragment$10(this));
    }

    @InjectView(R.id.my_teacher_tb)
    TitleBar mMyTeacherTb;

    @Override
    public void onPullDownRefresh() {
        // Refetches from the server; the answer replaces teacherItems and ends the refresh through
        // finishRefresh.
        ServiceProvider.getMyTeachers(teacherListResponse);
    }

    @Override
    public void onPullDownFinish() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle state) {

        mInflater = inflater;

        final View view = inflater.inflate(R.layout.my_teacher_fragment, parent,
                false);
        // Both injected fields stay null until this call, so it must come before any use of them.
        ButterKnife.inject(this, view);

        mMyTeacherTb.setTitleBarListener(this);

        teacherAdapter = new MyTeacherFragment$SelectTeacherAdapter(this, getActivity());
        // The header added just below is the row the click listeners skip; createHeaderView needs
        // mInflater, set above.
        mMyTeacherListView.setAdapter(teacherAdapter);
        ((ListView) mMyTeacherListView.getRefreshableView()).setDivider(null);
        ((ListView) mMyTeacherListView.getRefreshableView())
                .addHeaderView(createHeaderView());
        mMyTeacherListView.setOnPullDownListener(this);
        ((ListView) mMyTeacherListView.getRefreshableView())
                .setOnItemLongClickListener(new MyTeacherFragment$1(this));
        mMyTeacherListView.setOnItemClickListener(new MyTeacherFragment$2(this));

        dialog = Methods.createDefaultDialog(getActivity());
        // This dialog stays up until the server answer for the load below reaches
        // teacherListResponse.
        Methods.showDialog(getActivity(), dialog);

        loadTeachers(true);

        return view;
    }

    void showTeacherDialog(final TeacherItem item) {
        TeachDialog.Builder builder = null;
        // On API 11 or later the builder gets an extra argument; older devices use the
        // one-argument form.
        if (AppMethods.isApiLevelAtLeast(11)) {
            builder = new TeachDialog.Builder(getActivity(), 3);
        } else {
            builder = new TeachDialog.Builder(getActivity());
        }
        builder.setTitle(R.string.manage_teacher);
        // This local dialog hides the progress-dialog field; the delete listener dismisses this
        // one.
        final TeachDialog dialog = builder.create();
        dialog.setPositiveButton(getActivity().getResources().getString(R.string.delete_class),
                new MyTeacherFragment$3(this, item, dialog));
        dialog.setNegativeButton(getActivity().getResources().getString(R.string.calcel),
                new MyTeacherFragment$4(this));
        dialog.show();
    }

    private void loadTeachers(final boolean needUpdate) {
        // The cache is read through a database event; needUpdate decides whether a server fetch
        // follows.
        BusinessDBEvent.sendEvent(new MyTeacherFragment$7(this, null, needUpdate));
    }

    void deleteTeacher(TeacherItem item) {
        // The delete handler dismisses this dialog whatever the answer.
        Methods.showDialog(getActivity(), dialog);

        List<Long> groupIds = new ArrayList<Long>();
        groupIds.add(item.teacherId);
        ServiceProvider.deleteMyTeachers(groupIds, new MyTeacherFragment$5(this, item));
    }

    final void refreshList() {
        AppInfo.getUiHandler().post(new MyTeacherFragment$6(this));
    }

    final void showEmptyLayout() {
        // headerHeight is 0 when AppInfo had no screen size yet at class load.
        if (headerHeight == 0) {
            // firstly it call AppInfo.init
            AppInfo.init(getActivity());
            headerHeight = AppInfo.screenHeight
                    - AppMethods.dpToPx((int) (Methods.statusBarHeight / AppInfo.density)
                            + 100);
            headerWidth = AppInfo.screenWidth;
        }
        // Stretches the header to nearly the screen size so the empty-state layout fills the list.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(headerWidth, headerHeight);
        headerView.setLayoutParams(params);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    final void hideEmptyLayout() {
        // A 0 by 0 size collapses the header instead of removing it, keeping the click listeners'
        // position mapping valid.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
        headerView.setLayoutParams(params);
        emptyLayout.setVisibility(View.GONE);
    }

    private View createHeaderView() {
        // Inflated without a parent; the show and hide methods size it with
        // AbsListView.LayoutParams, the type a list row needs.
        headerView = (LinearLayout) mInflater.inflate(
                R.layout.chat_session_list_header, null);
        emptyLayout = (LinearLayout) headerView
                .findViewById(R.id.class_empty_layout);
        View layout = emptyLayout.findViewById(R.id.class_empty_img);
        // The empty-state image stays hidden; only the rest of the empty layout is toggled.
        layout.setVisibility(View.GONE);
        return headerView;
    }

    @Override
    public void onMiddleViewCreated(ViewGroup tbContainer) {
    }

    @Override
    public View getLeftView(Context context, ViewGroup tbContainer) {
        ImageView imgBtn = TitleBarUtils.createBackButton(context);
        imgBtn.setOnClickListener(new MyTeacherFragment$8(this));
        return imgBtn;
    }

    @Override
    public View getRightView(Context context, ViewGroup tbContainer) {
        return null;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup tbContainer) {
        TextView mtitleText = TitleBarUtils.createTitleText(context);
        mtitleText.setText("我的老师");
        return mtitleText;
    }

    @Override
    public void onLeftViewCreated(ViewGroup tbContainer) {
    }
}
