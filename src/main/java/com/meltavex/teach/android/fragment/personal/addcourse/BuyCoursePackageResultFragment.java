/*
 * Shows the outcome of buying a course package and offers to go straight on to ordering lessons.
 * onCreateView inflates the layout, binds the views and registers this fragment as the title bar's
 * listener, which supplies the back arrow and the title. It then fills the texts from the argument
 * Bundle: the package name with a coloured, resized discount suffix, the course name, the lesson
 * count, and either the paid price or a plain success message. favoriteId is the only value kept
 * afterwards; orderCourse hands it to the ordering screen and closes this one.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.teacher.detail.NewOrderCourseFragment;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;

/**
 * 购买课程包成功
 */
public class BuyCoursePackageResultFragment extends Fragment implements ITitleBar {
  @InjectView(R.id.buy_course_result_title)
  TitleBar mBuyCourseResultTitle;
  @InjectView(R.id.buy_course_result)
  TextView mBuyCourseResult;
  @InjectView(R.id.buy_course_name)
  TextView mBuyCourseName;
  @InjectView(R.id.buy_course_package_content)
  TextView mBuyCoursePackageContent;
  @InjectView(R.id.buy_course_time_long)
  TextView buyCourseTimeLong;

  /**
   * Read from the arguments and kept for orderCourse; stays 0 when the fragment has no arguments.
   */
  private long favoriteId;
  private int courseTimeLong;
  private String courseName;

  /**
   * Both spans are built in onCreateView before the texts are filled, and they style only the
   * discount suffix.
   */
  private ForegroundColorSpan foregroundSpan;
  private AbsoluteSizeSpan sizeSpan;

  @Override
  public View createLeftView(Context context, ViewGroup titleBar) {
    ImageView leftView = TitleBarUtils.createIconView(getActivity());
    leftView.setOnClickListener(new BuyCoursePackageResultFragment$1(this));
    return leftView;
  }

  @Override
  public void onLeftViewAttached(ViewGroup titleBar) {}

  @Override
  public View createTitleView(Context context, ViewGroup titleBar) {
    TextView titleView = TitleBarUtils.createTitleTextView(context);
    titleView.setText(R.string.buy_course_package_title_text);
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
    View contentView = inflater.inflate(R.layout.fragment_buy_course_package_result, null);
    // Injection must come before any use of the bound views below, which are null until then.
    ButterKnife.inject(this, contentView);

    mBuyCourseResultTitle.setTitleBarListener(this);

    foregroundSpan = new ForegroundColorSpan(getResources().getColor(
        R.color.buy_course_package_text_bg));
    sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(
        R.dimen.buy_course_package_text_size));

    Bundle data = getArguments();
    // Without arguments every text view keeps its layout text and favoriteId stays 0.
    if (data != null) {
      favoriteId = data.getLong("favorite_id");
      double orderPrice = data.getDouble("course_cost");

      // 课程包名称
      String packageName = data.getString("course_package_name");
      // 获取课程包折扣
      double discountValue = data.getInt("discount") / 100f * 10;
      // A discount of 100 gives exactly 10, so no suffix is shown. A discount of 85 gives 85 /
      // 100f * 10, about 8.5, which is formatted into the discount string.
      String discount = discountValue == 10 ? ""
          : getString(R.string.buy_course_success_package_discount, Methods.formatNumber(discountValue));
      SpannableString styledText = new SpannableString(packageName + discount);
      // Both spans start at the end of the package name, so only the suffix is styled, and an
      // empty suffix gives an empty range. A null package name makes the length call throw
      // NullPointerException.
      styledText.setSpan(foregroundSpan, packageName.length(), styledText.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      styledText.setSpan(sizeSpan, packageName.length(), styledText.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      mBuyCoursePackageContent.setText(styledText);
      // 获取课程项目名字
      courseName = data.getString("course_name");
      mBuyCourseName.setText(courseName);
      // 获取课程包课时数
      courseTimeLong = data.getInt("course_time_long");
      String buyCourseLong = getString(R.string.buy_course_success_time_long, String.valueOf(courseTimeLong));
      buyCourseTimeLong.setText(buyCourseLong);
      // 获取订单价格
      if (orderPrice != 0) {
        // A non-zero cost shows the formatted price. A cost of 0, which is also what getDouble
        // returns for an absent key, shows the plain success message.
        mBuyCourseResult.setText(getString(R.string.buy_course_order_package_result, Methods.formatNumber(orderPrice)));
      } else {
        mBuyCourseResult.setText(R.string.buy_course_package_success);
      }
    }

    return contentView;
  }

  @OnClick(R.id.buy_course_order_course)
  void orderCourse() {
    // Passes only favoriteId to NewOrderCourseFragment through TerminalActivity, then finishes the
    // current activity so the result screen closes.
    Bundle data = new Bundle();
    data.putLong("favorite_id", favoriteId);
    TerminalActivity.startFragment(getActivity(), NewOrderCourseFragment.class, data);
    getActivity().finish();
  }
}
