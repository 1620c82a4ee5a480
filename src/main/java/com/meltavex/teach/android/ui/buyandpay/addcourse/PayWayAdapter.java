/*
 * Supplies an AdapterView with pay way rows and lets a tap check one row alone or uncheck it,
 * reporting each change to the listener. Unlike PayModelAdapter, it has no disabled state. Here
 * selectFirst and selectLast only set flags, which block taps and change which descriptions are
 * written. After selectLast, getSelectedIndex follows the current list size.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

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

    private Context mContext;
    private LayoutInflater inflater;
    IPayWayChangedListener changeListener;

    /**
     * Set by selectLast and selectFirst; no method here sets both back to false, so once either is
     * called taps stay ignored.
     */
    boolean selectedLast = false;
    boolean selectedFirst = false;
    /**
     * Set by taps and the select methods; getView never reads the checked flags back into it.
     */
    int selectedIndex = 0;

    List<PayWayModel> models = new ArrayList<PayWayModel>();

    boolean withTotal;
    private double totalPrice;

    public PayWayAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public interface IPayWayChangedListener {
        void onPayWayChanged();
    }

    static class ViewHolder {

        @InjectView(2131231814)
        RoundedImageView mPayWayIcon;

        @InjectView(2131231815)
        TextView mPayWayName;

        @InjectView(2131231816)
        TextView mPayWayDesc;

        @InjectView(2131231817)
        CheckBox mCoursePackageChecked;

        @InjectView(2131231813)
        RelativeLayout mPayWayItemLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public void setChangeListener(IPayWayChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * No redraw is requested, so the new total appears once the list next draws the last row.
     */
    public void setPriceInfo(boolean withTotal, double totalPrice) {
        this.withTotal = withTotal;
        this.totalPrice = totalPrice;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final PayWayModel model = models.get(position);
        final ViewHolder mViewHodler;

        if (convertView == null) {

            convertView = inflater.inflate(
                    R.layout.pay_way_item, parent, false);
            mViewHodler = new ViewHolder(convertView);
            convertView.setTag(mViewHodler);
        } else {
            mViewHodler = (ViewHolder) convertView.getTag();
        }

        // once a pay way is forced, the description is only set when a single pay way is left
        if(!selectedLast && !selectedFirst) {
            // In the unpinned state the last row shows the formatted total price instead of its
            // desc.
            if (position == models.size() - 1) {
                mViewHodler.mPayWayDesc.setText(mContext.getResources().getString(R.string.total_price, Methods.formatDecimal(this.totalPrice)));
            } else {
                mViewHodler.mPayWayDesc.setText(model.desc);
            }
        }
        else if(models.size() == 1){
            // With one row left, a last pin shows the total and a first pin shows that row's desc.
            if(selectedLast) {
                mViewHodler.mPayWayDesc.setText(mContext.getResources().getString(R.string.total_price, Methods.formatDecimal(this.totalPrice)));
            }
            else if(selectedFirst) {
                mViewHodler.mPayWayDesc.setText(model.desc);
            }
        }

        mViewHodler.mPayWayName.setText(model.name);
        mViewHodler.mPayWayIcon.setImageResource(model.iconId);
        mViewHodler.mCoursePackageChecked.setChecked(model.checked);

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A pin makes every tap a no-op, before the no-total hint is even checked.
                if(selectedFirst || selectedLast) {
                    return;
                }
                if (position == models.size() - 1 && !withTotal) {
                    AppMethods.showToast(R.string.table_no_data_remind);
                    return;
                }
                boolean currentChecked = model.checked;

                // Shadows the row's model only within the loop; after it, model is the tapped
                // row's item again.
                for (PayWayModel model : models) {
                    model.checked = false;
                }

                // Tapping the checked row unchecks it and sets -1; with row 0 checked, tapping row
                // 2 checks row 2 alone and sets 2.
                model.checked = !currentChecked;
                if(model.checked) {
                    selectedIndex = position;
                }
                else {
                    selectedIndex = -1;
                }
                notifyDataSetChanged();
                if(changeListener != null) {
                    changeListener.onPayWayChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * Keeps its own list of the references and does not reset the selection fields, so a last pin
     * now points at the new final row.
     */
    public void setItems(List<PayWayModel> models) {
        this.models.clear();
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * With a last pin this is size - 1, for example 3 for four items, or -1 for an empty list.
     */
    public int getSelectedIndex() {
        return selectedLast ? models.size() - 1 : selectedIndex;
    }

    /**
     * From then on the selected index is the last row of the items set, also of those set later.
     * Checked flags are not touched and no redraw is requested.
     */
    public void selectLast() {
        selectedLast = true;
        selectedFirst = false;
        selectedIndex = 1;
    }

    /**
     * Pins row 0 by flags only: the checked flags stay as they are and no redraw is requested.
     */
    public void selectFirst() {
        selectedFirst = true;
        selectedLast = false;
        selectedIndex = 0;
    }

}
