/*
 * Supplies coupon rows to a list from an internal list that setData replaces and addData extends,
 * each change notifying observers. When the list is empty it reports a single row of its own view
 * type and renders an empty-state layout. Otherwise each row reuses a CouponAdapter$ViewHolder
 * stored in its tag. getView turns money into a whole price and sizes the price text by how many
 * digits it has. It then formats the deadline and picks backgrounds and colors by status. With
 * highlightSelected on, the usable coupon whose couponId equals selectedCouponId gets its own
 * background.
 */
package com.meltavex.teach.android.ui.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.utils.Methods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 封装了一个代金券列表的适配器
 */
public class CouponAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Fixed at construction; when false, every status-1 row gets the same background whatever
     * selectedCouponId is.
     */
    private final boolean highlightSelected;
    private final List<CouponItem> couponItems = new ArrayList<CouponItem>();
    /**
     * Starts at -1 until the constructor sets it. It is compared with couponId only for status-1
     * rows when highlightSelected is on.
     */
    private long selectedCouponId = -1;

    public void setSelectedCouponId(long id) {
        this.selectedCouponId = id;
        // Redraws the rows so the highlight moves to the new id.
        notifyDataSetChanged();
    }

    public CouponItem getCouponItem(int location) {
        // ArrayList.get throws for an out-of-range location. That includes position 0 while the
        // list is empty, even though getCount then reports 1.
        return couponItems.get(location);
    }

    private LayoutInflater mInflater;

    /**
     * Letters outside A-Z and a-z are copied literally, so only yyyy/MM/dd is filled in. format
     * receives the deadline as epoch milliseconds. The instance is shared and used only from
     * getView.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("有效期至 yyyy/MM/dd");

    /**
     * @param context           上下文
     * @param highlightSelected 是否高亮选中项
     */
    public CouponAdapter(Context context, boolean highlightSelected, long selectedCouponId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.highlightSelected = highlightSelected;
        this.selectedCouponId = selectedCouponId;
    }

    /**
     * 添加数据
     *
     * @param items
     */
    public void addData(Collection<CouponItem> items) {
        couponItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setData(Collection<CouponItem> items) {
        couponItems.clear();
        couponItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports one slot for an empty list so the empty-state row can show; for example 0
        // coupons give 1, and 3 give 3.
        return couponItems.size() == 0 ? 1 : couponItems.size();
    }

    @Override
    public Object getItem(int i) {
        return getCouponItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the data changes.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // 数据为空时显示空白提示页
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for the empty-state row and 1 for coupon rows; at any moment every position has
        // the same type.
        return couponItems.size() == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The empty-state view is inflated fresh on each call instead of reusing convertView.
        if (couponItems.size() == 0) {
            // 处理空白提示
            convertView = mInflater.inflate(2130903113, null);
        } else {
            final CouponItem item = getCouponItem(position);
            final CouponAdapter$ViewHolder viewHolder;
            // On first use the row is inflated, a holder is bound, and the holder is kept in the
            // tag for later recycles.
            if (convertView == null) {
                convertView = mInflater.inflate(2130903114, null);
                viewHolder = new CouponAdapter$ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CouponAdapter$ViewHolder) convertView.getTag();
            }

            viewHolder.mCouponTitleTv.setText(item.description);
            viewHolder.mCouponDeadlineTv.setText(dateFormat.format(item.deadline));
            // The cast applies before the division and the division is on ints, so money 12345
            // becomes price 123 and 99 becomes 0.
            int price = (int) item.money / 100;

            // 处理不同金额对应的边距和字号
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.mCouponPriceTv.getLayoutParams();
            // Density is capped at 2 and then truncated, for example 3.0 gives 2 and 1.5 gives 1.
            // The result scales the text sizes below, which setTextSize takes as sp.
            int scale = (int) (AppInfo.density > 2 ? 2 : AppInfo.density);
            // Bands by digit count: under 100 gets a -2dp top margin and 25×scale, 100–999 gets
            // 3dp and 18, 1000–9999 gets 5dp and 14, and 10000 or more gets 9dp and 9.
            if (price < 100) {
                layoutParams.topMargin = -Methods.dipToPx(mContext, 2);
                viewHolder.mCouponPriceTv.setTextSize(scale * 25);
            } else if (price < 1000) {
                layoutParams.topMargin = Methods.dipToPx(mContext, 3);
                viewHolder.mCouponPriceTv.setTextSize(scale * 18);
            } else if (price < 10000) {
                layoutParams.topMargin = Methods.dipToPx(mContext, 5);
                viewHolder.mCouponPriceTv.setTextSize(scale * 14);
            } else {
                layoutParams.topMargin = Methods.dipToPx(mContext, 9);
                viewHolder.mCouponPriceTv.setTextSize(scale * 9);

            }
            viewHolder.mCouponPriceTv.setText(String.valueOf(price));

            // Status 1 is drawn as usable, while 2 and 3 are greyed and show statusDesc. Any other
            // status leaves the recycled row's earlier styling in place.
            switch (item.status) {
                case 1:
                    viewHolder.mCouponStatus.setVisibility(View.GONE);
                    viewHolder.mCouponPriceLayout.setBackgroundResource(2130837818);
                    // Selected and unselected backgrounds are used only when highlighting is on;
                    // otherwise one shared background.
                    if (highlightSelected) {
                        if (item.couponId == selectedCouponId) {
                            viewHolder.mCouponLayout.setBackgroundResource(2130837815);
                        } else {
                            viewHolder.mCouponLayout.setBackgroundResource(2130837816);
                        }
                    } else {
                        viewHolder.mCouponLayout.setBackgroundResource(2130837814);
                    }

                    viewHolder.mCouponPriceIv.setImageResource(2130837934);
                    viewHolder.mCouponTitleTv.setTextColor(mContext.getResources().getColor(2131165205));
                    viewHolder.mCouponDeadlineTv.setTextColor(mContext.getResources().getColor(2131165275));
                    viewHolder.mCouponPriceTv.setTextColor(mContext.getResources().getColor(2131165391));
                    // The int discount is passed as the format argument of a string resource.
                    viewHolder.mDiscountTv.setText(mContext.getString(2131427623, item.discount));

                    viewHolder.mDiscountTv.setBackgroundResource(2130837811);
                    // An organizationId of -1 hides the tip but keeps its space, since INVISIBLE
                    // is used rather than GONE.
                    if (item.organizationId == -1) {
                        viewHolder.mOrganizationTipTv.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.mOrganizationTipTv.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                case 3:
                    // Made visible again because a status-1 row hides it and this view may be
                    // recycled from one.
                    viewHolder.mCouponStatus.setVisibility(View.VISIBLE);
                    viewHolder.mCouponStatus.setText(item.statusDesc);
                    viewHolder.mCouponLayout.setBackgroundResource(2130837813);
                    viewHolder.mCouponPriceLayout.setBackgroundResource(2130837817);
                    viewHolder.mCouponPriceIv.setImageResource(2130837935);

                    viewHolder.mCouponTitleTv.setTextColor(mContext.getResources().getColor(2131165212));
                    viewHolder.mCouponDeadlineTv.setTextColor(mContext.getResources().getColor(2131165212));
                    viewHolder.mCouponPriceTv.setTextColor(mContext.getResources().getColor(2131165212));
                    viewHolder.mDiscountTv.setText(mContext.getString(2131427623, item.discount));

                    viewHolder.mDiscountTv.setBackgroundResource(2130837810);
                    if (item.organizationId == -1) {
                        viewHolder.mOrganizationTipTv.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.mOrganizationTipTv.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
        return convertView;
    }
}
