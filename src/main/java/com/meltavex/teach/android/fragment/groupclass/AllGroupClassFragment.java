/*
 * Shows a teacher's group classes in a paged pull-to-refresh list under a title bar. Teacher id,
 * name and head URL come from the arguments, and loadPage asks for 20 classes a page, handing the
 * reply to AllGroupClassFragment$2, which updates pageIndex, hasMore and the adapter. Pull-down
 * restarts from page 0, pull-up fetches the page after pageIndex, and enrollClass runs an
 * enrollment check whose reply picks the next screen. A receiver registered from onCreate to
 * onDestroy finishes the host activity.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class AllGroupClassFragment extends Fragment implements ITitleBar, RenrenPullToRefreshListView.OnPullDownListener {

    @InjectView(R.id.all_group_class_tb)
    TitleBar mAllGroupClassTb;
    @InjectView(R.id.all_group_class_rprlv)
    RenrenPullToRefreshListView mAllGroupClassRprlv;

    /**
     * Created in onCreateView; the reply runnables clear and fill it.
     */
    public GroupClassAdapter adapter;

    Dialog progressDialog;
    /**
     * Last page loaded successfully; -1 before a load means the next request asks for page 0.
     */
    int pageIndex = 0;
    /**
     * Set by each successful list reply from its hasMore flag.
     */
    boolean hasMore = false;

    /**
     * The teacher fields are filled from the arguments in onCreate; 0 and empty strings remain
     * when there are no arguments.
     */
    long teacherId = 0;
    String teacherName = "";
    String teacherHeadUrl = "";


    @Override
    public View createLeftView(Context context, final ViewGroup viewGroup) {
        ImageView result = TitleBarUtils.getBackView(context);
        result.setOnClickListener(new AllGroupClassFragment$3(this));
        return result;
    }

    @Override
    public void onLeftViewCreated(ViewGroup viewGroup) {

    }

    @Override
    public View createCenterView(Context context, ViewGroup viewGroup) {
        TextView result = TitleBarUtils.getTitleView(context);
        result.setText("全部班课");
        return result;
    }

    @Override
    public void onCenterViewCreated(ViewGroup viewGroup) {

    }

    @Override
    public View createRightView(Context context, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // Paired with the unregister call in onDestroy; the receiver field is already set because
        // field initializers run before onCreate.
        getActivity().registerReceiver(finishReceiver, new IntentFilter("com.meltavex.teach.android.groupclass.finish"));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_group_class, container, false);
        ButterKnife.inject(this, view);
        // Created here so it exists before onViewCreated shows it.
        progressDialog = Methods.createProgressDialog(getActivity(), "数据处理中...");
        mAllGroupClassTb.setTitleBarListener(this);
        mAllGroupClassRprlv.setOnPullDownListener(this);

        ListView refreshableView = (ListView) mAllGroupClassRprlv.getRefreshableView();
        refreshableView.setHeaderDividersEnabled(false);
        refreshableView.setFooterDividersEnabled(false);
        refreshableView.setDrawingCacheEnabled(false);
        // A null divider with zero height leaves list rows without separators.
        refreshableView.setDivider(null);
        refreshableView.setDividerHeight(0);
        refreshableView.setVerticalScrollBarEnabled(false);
        adapter = new GroupClassAdapter(this);
        refreshableView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(finishReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initial load: with pageIndex at -1, loadPage asks for page 0 and the reply replaces the
        // list.
        Methods.showDialog(getActivity(), progressDialog);
        pageIndex = -1;
        loadPage(pageIndex);
    }

    @Override
    public void onPullDownRefresh() {
        pageIndex = -1;
        loadPage(pageIndex);
    }

    @Override
    public void onPullUpRefresh() {
        // Example: after page 2 has loaded, pageIndex is 2 and page 3 is requested.
        loadPage(pageIndex);
    }

    private void loadPage(final int pageIndex) {
        // requests the page following the last loaded one, 20 items per page
        final int pagenumStart = pageIndex + 1;
        // The reply handler keeps the requested page number so it can record it and decide whether
        // to clear the list.
        ServiceProvider.getGroupClassList(teacherId, pagenumStart, 20, new AllGroupClassFragment$2(this, pagenumStart));
    }

    private BroadcastReceiver finishReceiver = new AllGroupClassFragment$1(this);

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            teacherId = args.getLong("teacherId", 0);
            teacherName = args.getString("teacherName", "");
            teacherHeadUrl = args.getString("teacherHeadUrl", "");
        }
    }

    protected void enrollClass(final GroupClass groupClass) {
        if (groupClass == null) {
            return;
        }
        // The third argument is the literal 1; the reply handler chooses between the payment,
        // no-vacancy and enrollment-ended paths.
        ServiceProvider.checkGroupClassEnroll(groupClass.getTeacherId(),
                groupClass.getGroupClassId(),
                1,
                new AllGroupClassFragment$4(this, groupClass));
    }
}
