/*
 * List adapter that shows pay-way rows built from PayWayModel items and keeps at most one row
 * checked. setItems replaces the data. getView fills each row and attaches a click handler that
 * clears every item's checked flag, toggles the tapped item, records selectedPosition, redraws and
 * notifies the listener. enableCustomMode and enableDefaultMode lock the list, so clicks are
 * ignored and selectedPosition is fixed at 1 or 0. setDiscount supplies the rate shown on the
 * discount row and decides whether that row may be chosen.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class PayWayAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;

    IPayWayChangedListener listener;
    /**
     * Both flags false is the normal, selectable mode; each enable method sets one flag and clears
     * the other.
     */
    boolean customMode = false;
    boolean defaultMode = false;
    /**
     * Holds -1 after the checked item is tapped again and unchecked.
     */
    int selectedPosition = 0;

    /**
     * Holds PayWayModel objects only, because getView and the click handler cast every element to
     * that type.
     */
    List items = new ArrayList();
    private boolean hasDiscount;
    private double discountRate;

    public PayWayAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setPayWayChangedListener(IPayWayChangedListener listener) {
        this.listener = listener;
    }

    public void setDiscount(boolean hasDiscount, double discountRate) {
        this.hasDiscount = hasDiscount;
        this.discountRate = discountRate;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PayWayModel model = (PayWayModel) items.get(position);

        ViewHolder viewHolder;
        // Rows are recycled: a new row stores its holder as the view tag, and a reused row reads
        // it back.
        if (convertView == null) {
            convertView = inflater.inflate(2130903260, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // In a locked mode the description is set only when there is exactly one item. With more
        // items, the text the inflated or recycled view already shows is left unchanged.
        if (customMode || defaultMode) {
            if (items.size() == 1) {
                if (customMode) {
                    viewHolder.mPayWayDesc.setText(mContext.getResources().getString(2131427645, Methods.formatNumber(discountRate)));
                } else if (defaultMode) {
                    viewHolder.mPayWayDesc.setText(model.desc);
                }
            }
        } else {
            // In normal mode the last row is treated as the discount row, and its description is
            // formatted from discountRate rather than taken from model.desc.
            if (position == items.size() - 1) {
                viewHolder.mPayWayDesc.setText(mContext.getResources().getString(2131427645, Methods.formatNumber(discountRate)));
            } else {
                viewHolder.mPayWayDesc.setText(model.desc);
            }
        }

        viewHolder.mPayWayName.setText(model.name);
        viewHolder.mPayWayIcon.setImageResource(model.iconId);
        viewHolder.mCoursePackageChecked.setChecked(model.checked);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defaultMode || customMode) {
                    return;
                }

                // 折扣SKU没有则不可选中
                if (position == items.size() - 1 && !hasDiscount) {
                    AppMethods.showToast(2131428470);
                    return;
                }

                // Example: with items A, B and C and B checked, tapping B reads true, clears all
                // three, sets B to false and leaves selectedPosition at -1. Tapping C instead
                // leaves only C checked and sets selectedPosition to 2.
                boolean checked = model.checked;
                for (Object o : items) {
                    ((PayWayModel) o).checked = false;
                }
                model.checked = !checked;
                if (model.checked) {
                    selectedPosition = position;
                } else {
                    selectedPosition = -1;
                }

                // A redraw is needed so that rows whose flag was just cleared also untick their
                // checkboxes.
                notifyDataSetChanged();

                // The listener is optional; a listener would read the new choice through
                // getSelectedPosition.
                if (listener != null) {
                    listener.onPayWayChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * The adapter keeps its own list, so later changes to the caller's list are not seen until
     * setItems runs again.
     */
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Neither enable method redraws or touches the items' checked flags; the new mode shows up on
     * the next getView.
     */
    public void enableCustomMode() {
        this.customMode = true;
        this.defaultMode = false;
        this.selectedPosition = 1;
    }

    public void enableDefaultMode() {
        this.defaultMode = true;
        this.customMode = false;
        this.selectedPosition = 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    static class ViewHolder {
        @InjectView(R.id.payway_icon)
        RoundedImageView mPayWayIcon;
        @InjectView(R.id.payway_name)
        TextView mPayWayName;
        @InjectView(R.id.payway_desc)
        TextView mPayWayDesc;
        @InjectView(R.id.payway_checked)
        CheckBox mCoursePackageChecked;
        @InjectView(R.id.Payway_item_layout)
        RelativeLayout mPayWayItemLayout;

        ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }
    }

    /**
     * Called after each accepted tap in normal mode, once the checked flags and selectedPosition
     * are updated.
     */
    public interface IPayWayChangedListener {
        void onPayWayChanged();
    }
}
