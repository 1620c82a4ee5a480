/*
 * Lists the course packages passed in the arguments and lets the user pick one to buy.
 * onCreateView first binds the views and registers this fragment as the title bar's listener. It
 * then registers a receiver that finishes the activity on "finish_self_action", attaches the
 * adapter, and loads the packages. Finally it seeds the adapter's total with the first package's
 * amount and builds the spans the rows use. onDestroy unregisters that receiver.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择课程包
 */
public class ChooseCoursePackageFragment extends Fragment implements ITitleBar {

  @InjectView(R.id.choose_course_package_title)
  TitleBar mTitleBar;
  @InjectView(R.id.course_package_list)
  ListView mCoursePackageList;

  /**
   * Colour for the leading number of each row's total; the adapter reads all three spans in
   * getView.
   */
  ForegroundColorSpan totalColorSpan;
  ForegroundColorSpan foregroundSpan;
  AbsoluteSizeSpan sizeSpan;

  private ChooseCoursePackageFragment$CoursePackageAdapter adapter;
  private List packages = new ArrayList();

  /**
   * Amount of the first package, used as the adapter's starting total; it stays 0 when no packages
   * arrive.
   */
  private int unitPrice;

  /**
   * Created with the fragment, so the same instance is registered in onCreateView and unregistered
   * in onDestroy.
   */
  private BroadcastReceiver finishReceiver = new ChooseCoursePackageFragment$1(this);
  
  @Override
  public View createLeftView(Context context, ViewGroup titleBar) {
    ImageView leftView = TitleBarUtils.createIconView(getActivity());
    leftView.setOnClickListener(new ChooseCoursePackageFragment$2(this));
    return leftView;
  }

  @Override
  public void onLeftViewAttached(ViewGroup titleBar) {
  }

  @Override
  public View createTitleView(Context context, ViewGroup titleBar) {
    TextView titleView = TitleBarUtils.createTitleTextView(context);
    titleView.setText(R.string.choose_course_package_text);
    return titleView;
  }

  @Override
  public void onTitleViewAttached(ViewGroup titleBar) {
  }

  @Override
  public View createRightView(Context context, ViewGroup titleBar) {
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_choose_course_package, null);
    ButterKnife.inject(this, contentView);

    mTitleBar.setTitleBarListener(this);
    IntentFilter intentFilter = new IntentFilter("finish_self_action");
    // The receiver is registered on the activity, so it must be unregistered from that same
    // activity, as onDestroy does.
    getActivity().registerReceiver(finishReceiver, intentFilter);
    
    adapter = new ChooseCoursePackageFragment$CoursePackageAdapter(this);
    mCoursePackageList.setAdapter(adapter);

    Bundle data = getArguments();
    if (data != null) {
      packages.clear();
      // The packages arrive as a serialized ArrayList. A missing or empty list leaves the adapter
      // empty and unitPrice at 0.
      ArrayList packageList = (ArrayList) data.getSerializable("packages");
      if (packageList != null && packageList.size() > 0) {
        packages.addAll(packageList);
        adapter.setPackages(packages);
        unitPrice = ((CoursePackage) packages.get(0)).amount;
        adapter.setBasePrice(unitPrice);
      }
    }
    // The spans are created after the adapter receives its data. Rows read them in getView, which
    // runs when the list lays out its rows.
    totalColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.call_back_text));
    foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.buy_course_package_text_bg));
    sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.buy_course_package_text_size));
    return contentView;
  }
  
  @Override
  public void onDestroy() {
  	super.onDestroy();
  	getActivity().unregisterReceiver(finishReceiver);
  }
}
