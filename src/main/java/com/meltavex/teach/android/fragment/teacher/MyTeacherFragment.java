/*
 * Screen that lists the user's teachers in a pull-to-refresh list. On creation it shows a loading
 * dialog, reads cached teachers from the database, then fetches the server list. The database
 * load, the server reply and deletions all update the shared teacherItems and call updateList,
 * which posts the adapter refresh to the UI handler. Tapping a row opens a chat, and long-pressing
 * asks to delete the teacher through the server. The numbered helper classes in this package work
 * through this fragment's package-private fields.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.app.AlertDialog;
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
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog$Builder;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView$OnPullDownListener;

import java.util.ArrayList;
import java.util.List;

public class MyTeacherFragment extends Fragment implements ITitleBar, RenrenPullToRefreshListView$OnPullDownListener {

    // Size of the empty-state header: full screen width, screen height minus the top bars
    private static int emptyViewHeight = AppInfo.screenHeight - AppMethods.dpToPx(
            (int)(Methods.statusBarHeight / AppInfo.density) + 100);
    /**
     * Both sizes are static and taken when the class loads. showEmptyView recomputes them only
     * when the height is exactly 0.
     */
    private static int emptyViewWidth = AppInfo.screenWidth;

    /**
     * The list shared by the database loader, the server replies and the delete handler.
     * updateList pushes its current contents to the adapter.
     */
    ArrayList<TeacherItem> teacherItems = new ArrayList<TeacherItem>();
    MyTeacherFragment$SelectTeacherAdapter adapter;
    /**
     * One loading dialog serves the first load and every deletion, and the response handlers
     * dismiss it.
     */
    Dialog dialog;

    @InjectView(R.id.my_teacher_listview)
    RenrenPullToRefreshListView mMyTeacherListview;
    @InjectView(R.id.my_teacher_tb)
    TitleBar mMyTeacherTb;

    private View rootView;
    private LayoutInflater mInflater;
    private LinearLayout headerView;
    private LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // Inflating with no parent means the root's layout params from XML are not applied.
        rootView = inflater.inflate(R.layout.my_teacher_layout, null);
        // This must run before the list and title bar fields are used below.
        ButterKnife.inject(MyTeacherFragment.this, rootView);
        mMyTeacherTb.setTitleBarListener(MyTeacherFragment.this);

        adapter = new MyTeacherFragment$SelectTeacherAdapter(this, getActivity());
        mMyTeacherListview.setAdapter(adapter);
        ((ListView)mMyTeacherListview.getRefreshableView()).setDivider(null);
        ((ListView)mMyTeacherListview.getRefreshableView()).addHeaderView(createHeaderView());
        mMyTeacherListview.setOnPullDownListener(this);
        ((ListView)mMyTeacherListview.getRefreshableView()).setOnItemLongClickListener(new MyTeacherFragment$1(this));
        mMyTeacherListview.setOnItemClickListener(new MyTeacherFragment$2(this));

        dialog = Methods.createLoadingDialog(getActivity(), getResources().getString(R.string.Teacher_Loading));
        // The dialog is shown before loadData(true), so it covers the cache read and the server
        // fetch that follows; the server reply dismisses it.
        Methods.showDialog(getActivity(), dialog);
        loadData(true);

        return rootView;
    }

    private void loadData(final boolean refreshAfter) {
        // The work runs as a BusinessDBEvent request, and refreshAfter decides whether a server
        // fetch follows.
        BusinessDBEvent.sendDbRequest(new MyTeacherFragment$7(this, null, refreshAfter));
    }

    void deleteTeacher(final TeacherItem item) {
        // The shared loading dialog is reused here, and the delete reply dismisses it whether or
        // not the delete succeeds.
        Methods.showDialog(getActivity(), dialog);
        List<Long> teachers = new ArrayList<Long>();
        teachers.add(item.sessionId);
        // Only one id is sent, although the service takes a list.
        ServiceProvider.deleteTeachers(teachers, new MyTeacherFragment$5(this, item));
    }

    final void showDeleteDialog(final TeacherItem item) {
        getActivity().getResources().getStringArray(R.array.delete_teacher_chat_list);
        TeachDialog$Builder builder;
        // From API level 11 the dialog uses the Holo light theme, and older devices get the
        // builder's default.
        if (AppMethods.isApiLevelAtLeast(11)) {
            builder = new TeachDialog$Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        } else {
            builder = new TeachDialog$Builder(getActivity());
        }
        builder.setMessage(R.string.Teacher_DeleteTeacher);
        final TeachDialog dlg = builder.create();
        dlg.setPositiveButton(getActivity().getResources().getString(android.R.string.ok),
                new MyTeacherFragment$3(this, item, dlg));
        dlg.setNegativeButton(getActivity().getResources().getString(R.string.Cancel),
                new MyTeacherFragment$4(this));
        dlg.show();
    }

    /**
     * A single field-held handler serves both the fetch that follows the database load and
     * pull-to-refresh.
     */
    INetResponse teacherListResponse = new MyTeacherFragment$9(this);

    final void showEmptyView() {
        // A zero height is taken as a sign that the display metrics were not loaded yet, so they
        // are read from the activity now.
        if (emptyViewHeight == 0) {
            AppInfo.initDisplayMetrics(getActivity());
            emptyViewHeight = AppInfo.screenHeight - AppMethods.dpToPx(
                    (int)(Methods.statusBarHeight / AppInfo.density) + 100);
            emptyViewWidth = AppInfo.screenWidth;
        }
        // Sizing the header row to the screen makes the empty state fill the list area, and
        // hideEmptyView shrinks it back to 0 by 0.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(emptyViewWidth, emptyViewHeight);
        headerView.setLayoutParams(params);
        emptyView.setVisibility(View.VISIBLE);
    }

    final void hideEmptyView() {
        // A 0 by 0 header takes no space, so when there are teachers the list starts at its first
        // real row.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
        headerView.setLayoutParams(params);
        emptyView.setVisibility(View.GONE);
    }

    private View createHeaderView() {
        // headerView and emptyView are kept so the show and hide methods can resize and toggle
        // them later, which means this must run before either of those is called.
        headerView = (LinearLayout)mInflater.inflate(R.layout.teacher_layout_empty_header, null);
        emptyView = (LinearLayout)headerView.findViewById(R.id.empty_layout);
        View teacherView = emptyView.findViewById(R.id.search_teacher);
        // The search-teacher entry inside the shared empty layout is hidden on this screen.
        teacherView.setVisibility(View.GONE);
        return headerView;
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView imageView = TitleBarUtils.createBackButton(context);
        imageView.setOnClickListener(new MyTeacherFragment$8(this));
        return imageView;
    }

    @Override
    public void onLeftViewAttached(ViewGroup parent) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView textView = TitleBarUtils.createTitleText(context);
        // The title text is a fixed literal, not a string resource.
        textView.setText("我的老师");
        return textView;
    }

    @Override
    public void onTitleViewAttached(ViewGroup parent) {

    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        // The title bar has no right-side view.
        return null;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks only the server and does not reread the cache first.
        ServiceProvider.getMyTeachers(teacherListResponse);
    }

    @Override
    public void onMore() {

    }

    final void finishRefresh() {
        // Posting lets a network callback on any thread end the refresh on the UI thread.
        AppInfo.getUiHandler().post(new MyTeacherFragment$10(this));
    }

    final void updateList() {
        // Posting in the same way means every caller's adapter update runs on the UI thread.
        AppInfo.getUiHandler().post(new MyTeacherFragment$6(this));
    }
}
