/*
 * Supplies the pages of a ViewPager guide, one page per drawable id in guideImageIds. Each page is
 * inflated on demand, gets its image loaded from resources through a recycling image view, and is
 * added to the container and returned as its own key. Only the last page shows the experience
 * button, whose click disables the pager and finishes the host activity.
 */
package com.meltavex.teach.android.fragment.guide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;

/**
 *  新功能引导页面Adapter
 *
 */
public class NewfeatureGuideAdapter extends PagerAdapter implements View.OnClickListener{

    // 新功能图片资源
    static Integer[] guideImageIds = {2130837887, 2130837888, 2130837889};

    // Activity对象
    private Activity activity;

    // ViewPager对象
    private ViewPager viewPager;

    /**
     * 自定义构造函数
     * @param activity 宿主
     */
    public NewfeatureGuideAdapter(Activity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return guideImageIds.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflates with the application context from AppInfo rather than the host activity.
        LayoutInflater inflater = (LayoutInflater) AppInfo.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 实例化View
        View view = inflater.inflate(2130903208, null);
        AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) view.findViewById(R.id.guide_image_view);
        LoadOptions options = new LoadOptions();
        options.fromResource = true;
        imageView.loadImage(RecyclingUtils.Scheme.DRAWABLE.wrap(String.valueOf(guideImageIds[position])), options, null);

        // 当不是最后一页的时候，不显示按钮
        TextView btnExperience = (TextView)view.findViewById(R.id.btn_experience);
        // With three ids only position 2 passes, so only the final page gets the visible button
        // and the click listener.
        if (position == getCount() - 1) {
            btnExperience.setVisibility(View.VISIBLE);
            btnExperience.setOnClickListener(this);
        } else {
            btnExperience.setVisibility(View.GONE);
        }

        // 添加到源父视图中
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_experience:
                // 禁用ViewPager并关闭页面
                viewPager.setEnabled(false);
                activity.finish();
                break;
        }
    }
}
