/*
 * List adapter that shows coupons as styled cards from its own list. setData replaces that list
 * and appendData extends it, and each change calls notifyDataSetChanged. getView reuses rows
 * through a holder kept in the view tag, sizes the price by its digit count and styles the row by
 * status. In selectable mode, a status-1 coupon whose id equals selectedId is highlighted;
 * setSelectedId changes that id and redraws.
 */
package com.meltavex.teach.android.fragment.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private final Context mContext;
    private final boolean selectable;
    /**
     * Starts at -1, but the constructor overwrites it with the caller's value; getView compares it
     * against couponId.
     */
    private long selectedId = -1;

    private LayoutInflater mInflater;

    private final List<CouponItem> items = new ArrayList<>();

    /**
     * Only ASCII letters are pattern letters, so the leading text and the space print as written
     * before the date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("有效期至 yyyy/MM/dd");

    public CouponAdapter(Context context, boolean canSelected, long selectedId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        selectable = canSelected;
        this.selectedId = selectedId;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public CouponItem getItemAt(int position) {
        return items.get(position);
    }

    public void appendData(Collection<CouponItem> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not couponId, so it no longer matches the same coupon after
        // setData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponItem couponItem = getItemAt(position);

        CouponAdapter$ViewHolder viewHolder;
        // A null convertView means there is no row to recycle: inflate one and attach a new holder
        // as its tag. Otherwise, reuse the holder found in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.coupon_item_layout, null);
            viewHolder = new CouponAdapter$ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponAdapter$ViewHolder) convertView.getTag();
        }

        viewHolder.mCouponTitleTv.setText(couponItem.description);
        viewHolder.mCouponDeadlineTv.setText(dateFormat.format(couponItem.deadline));
        // The cast binds before the division, so money is cast to int and then divided by 100 with
        // truncation: 12345 gives 123, and 99 gives 0.
        int couponPrice = (int) couponItem.money / 100;

        // the more digits the price has, the smaller the font and the lower it sits
        FrameLayout.LayoutParams couponPriceParam = (FrameLayout.LayoutParams) viewHolder.mCouponPriceTv.getLayoutParams();
        // Every branch sets both the margin and the size, because recycled rows keep the values of
        // their last coupon. Example: 123 is under 1000, so it gets a 5dp top margin and size 35.
        if (couponPrice < 100) {
            couponPriceParam.topMargin = 0;
            viewHolder.mCouponPriceTv.setTextSize(50f);
        } else if (couponPrice < 1000) {
            couponPriceParam.topMargin = Methods.dip2px(mContext, 5.0f);
            viewHolder.mCouponPriceTv.setTextSize(35f);
        } else {
            couponPriceParam.topMargin = Methods.dip2px(mContext, 9.0f);
            viewHolder.mCouponPriceTv.setTextSize(18f);
        }

        viewHolder.mCouponPriceTv.setText(String.valueOf(couponPrice));

        // Status 1 uses the normal drawables and colours, while 2 and 3 share the expired ones and
        // show statusDesc. Each case sets every colour, background and status visibility again,
        // since the row may have shown the other case before.
        switch (couponItem.status) {
            case 1:
                viewHolder.mCouponStatus.setVisibility(View.GONE);
                viewHolder.mCouponPriceLayout.setBackgroundResource(R.drawable.coupon_price_bg);
                // In selectable mode, only the coupon whose id equals selectedId gets the selected
                // background and the rest get the disabled one. Outside that mode, every status-1
                // coupon gets the normal background.
                if (selectable) {
                    if (couponItem.couponId == selectedId) {
                        viewHolder.mCouponLayout.setBackgroundResource(R.drawable.coupon_box_bg_selected);
                    } else {
                        viewHolder.mCouponLayout.setBackgroundResource(R.drawable.coupon_box_bg_disabled);
                    }
                } else {
                    viewHolder.mCouponLayout.setBackgroundResource(R.drawable.coupon_box_bg_normal);
                }
                viewHolder.mCouponPriceIv.setImageResource(R.drawable.coupon_box_icon_normal);
                viewHolder.mCouponTitleTv.setTextColor(mContext.getResources().getColor(R.color.actionbar_text_color));
                viewHolder.mCouponDeadlineTv.setTextColor(mContext.getResources().getColor(R.color.expired_color));
                viewHolder.mCouponPriceTv.setTextColor(mContext.getResources().getColor(R.color.coupon_price));
                break;
            case 2:
            case 3:
                viewHolder.mCouponStatus.setVisibility(View.VISIBLE);
                viewHolder.mCouponStatus.setText(couponItem.statusDesc);
                viewHolder.mCouponLayout.setBackgroundResource(R.drawable.coupon_box_bg_expired);
                viewHolder.mCouponPriceLayout.setBackgroundResource(R.drawable.coupon_box_price_bg_expired);
                viewHolder.mCouponPriceIv.setImageResource(R.drawable.coupon_box_icon_expired);
                viewHolder.mCouponTitleTv.setTextColor(mContext.getResources().getColor(R.color.coupon_expired_text));
                viewHolder.mCouponDeadlineTv.setTextColor(mContext.getResources().getColor(R.color.coupon_expired_text));
                viewHolder.mCouponPriceTv.setTextColor(mContext.getResources().getColor(R.color.coupon_expired_text));
                break;
        }
        return convertView;
    }

    /**
     * Clears before adding so the list matches data exactly; appendData keeps the existing rows
     * instead.
     */
    public void setData(Collection<CouponItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }
}
