/*
 * Screen for picking a course package. onCreateView binds the views, registers the title bar
 * builder and a receiver for finish_self_action, and loads the package list from the arguments
 * into the adapter. It also seeds the adapter's total with the first package's quantity. The color
 * and size spans live on the fragment, and the adapter reads them when rows are drawn. onDestroy
 * unregisters the receiver; both the receiver and the back arrow finish the activity.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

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
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseCoursePackageFragment extends Fragment implements ITitleBar {
    @InjectView(2131230850)
    TitleBar mTitleBar;

    @InjectView(2131231121)
    ListView mCoursePackageList;

    private ChooseCoursePackageFragment$CoursePackageAdapter packageAdapter;

    private List packages = new ArrayList();

    /**
     * Quantity of the first package, used only to seed the adapter's total.
     */
    private int unitPrice;

    /**
     * The spans are package-private so the adapter can apply them to row text.
     */
    AbsoluteSizeSpan sizeSpan;

    ForegroundColorSpan primarySpan;

    ForegroundColorSpan highlightSpan;

    /**
     * Created with the fragment, registered in onCreateView and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new ChooseCoursePackageFragment$1(this);

    @Override
    public View createLeftView(Context context, ViewGroup viewGroup) {
        ImageView leftView = TitleBarUtils.createBackView(getActivity());
        leftView.setOnClickListener(new ChooseCoursePackageFragment$2(this));
        return leftView;
    }

    @Override
    public void onLeftViewAttached(ViewGroup viewGroup) {
    }

    @Override
    public View createTitleView(Context context, ViewGroup viewGroup) {
        TextView titleView = TitleBarUtils.createTitleTextView(context);
        titleView.setText(R.string.choose_course_package);
        return titleView;
    }

    @Override
    public void onTitleViewAttached(ViewGroup viewGroup) {
    }

    @Override
    public View createRightView(Context context, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_course_package_layout, null);
        ButterKnife.inject(this, view);
        mTitleBar.setTitleBarListener(this);

        IntentFilter filter = new IntentFilter("finish_self_action");
        // Registered on the activity, so it lasts beyond this view and must be removed in
        // onDestroy.
        getActivity().registerReceiver(finishReceiver, filter);

        packageAdapter = new ChooseCoursePackageFragment$CoursePackageAdapter(this);
        mCoursePackageList.setAdapter(packageAdapter);

        Bundle args = getArguments();
        if (args != null) {
            packages.clear();
            // The list arrives as a Serializable ArrayList under packages; a missing or empty list
            // leaves the adapter empty and its total at 0.
            ArrayList<CoursePackage> packageList = (ArrayList<CoursePackage>) args.getSerializable("packages");

            if (packageList != null && packageList.size() > 0) {
                packages.addAll(packageList);
                packageAdapter.setPackages(packages);
                CoursePackage aPackage = (CoursePackage) packages.get(0);
                // Seeds totalPrice with the first package's quantity, for example 100; getView
                // then shows that total for the per-lesson row together with courseCount 1.
                unitPrice = aPackage.quantity;
                packageAdapter.setTotalPrice(unitPrice);
            }

        }

        // The spans are created after setAdapter; rows are drawn on a later layout pass, after
        // onCreateView returns.
        primarySpan = new ForegroundColorSpan(getResources().getColor(R.color.color1));
        highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.color2));
        sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.secondary_text));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so the receiver does not outlive the
        // fragment.
        getActivity().unregisterReceiver(finishReceiver);
    }
}
