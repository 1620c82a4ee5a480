/*
 * Lists payment ways as a single-choice list and tracks which one is picked. setPayWays replaces
 * the rows, and getView draws each row with a click handler that toggles its check and reports
 * changes through IPayWayChangedListener. selectFirstPayWay and selectLastPayWay force a choice
 * and lock out taps. disableSelection clears all checks and blocks taps while remembering the
 * pick, and restoreSelection lifts both locks and rechecks the remembered row. The last row shows
 * the total from setTotal and can be picked by tap only when that total is enabled.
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

public class PayModelAdapter extends BaseAdapter {

    private IPayWayChangedListener changeListener;

    public void setPayWayChangedListener(IPayWayChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface IPayWayChangedListener {
        void onPayWayChanged();
    }

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * While either flag is true, row taps are ignored. Each select method clears the other flag,
     * and restoreSelection clears both.
     */
    boolean lastSelected = false;
    boolean firstSelected = false;
    /**
     * Index of the checked row, or -1 after a tap unchecks it; getView also resyncs it to any row
     * it draws as checked.
     */
    int selectedPosition = 0;
    /**
     * False after disableSelection. Unchecked boxes are then drawn disabled, and taps show a hint
     * instead of changing the choice.
     */
    boolean enabled = true;
    boolean totalEnabled;
    private double totalPrice;

    public PayModelAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Requires selectedPosition to be a valid index into payWays; on an empty list, List.get
     * throws.
     */
    private void updateCheckedState() {
        for (PayWayModel payWayModel : payWays) {
            payWayModel.checked = false;
        }
        payWays.get(selectedPosition).checked = true;
        notifyDataSetChanged();
    }

    public void setTotal(boolean totalEnabled, double totalPrice) {
        this.totalEnabled = totalEnabled;
        this.totalPrice = totalPrice;
    }

    @Override
    public int getCount() {
        return payWays.size();
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public Object getItem(int i) {
        return payWays.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Last pick remembered for restoreSelection; at -1, restoreSelection checks no row.
     */
    int savedPosition = -1;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final PayWayModel model = (PayWayModel) payWays.get(position);
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.pay_way_item_layout, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The last row's description is replaced by the formatted total from setTotal instead of
        // its own desc.
        if (position == payWays.size() - 1) {
            holder.mPayWayDesc.setText(mContext.getResources().getString(R.string.course_total, Methods.formatPrice(totalPrice)));
        } else {
            holder.mPayWayDesc.setText(model.desc);
        }

        holder.mPayWayName.setText(model.name);
        holder.mPayWayIcon.setImageResource(model.iconId);
        holder.mCoursePackageChecked.setChecked(model.checked);
        // A checked row keeps its box enabled even while selection is disabled.
        if (model.checked) {
            selectedPosition = position;
            savedPosition = selectedPosition;
            holder.mCoursePackageChecked.setEnabled(true);
        } else {
            holder.mCoursePackageChecked.setEnabled(enabled);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!enabled) {
                    AppMethods.showToast(R.string.user_not_allow_choose_hint);
                    return;
                }
                // Checks run in order: a disabled list shows a hint, a forced first or last choice
                // silently drops the tap, and then the last row is refused with a hint unless the
                // total is enabled.
                if (firstSelected || lastSelected) {
                    return;
                }
                if (position == payWays.size() - 1 && !totalEnabled) {
                    AppMethods.showToast(R.string.currently_does_not_support_support);
                    return;
                }
                // Tapping the checked row unchecks it and leaves nothing selected; tapping another
                // row moves the single check there. Example: with row 1 checked, tapping row 2
                // gives selectedPosition 2. Tapping row 2 again gives -1 while savedPosition stays
                // 2.
                boolean checked = model.checked;
                for (PayWayModel payWayModel : payWays) {
                    payWayModel.checked = false;
                }
                model.checked = !checked;
                if (model.checked) {
                    selectedPosition = position;
                    savedPosition = selectedPosition;
                } else {
                    selectedPosition = -1;
                }
                notifyDataSetChanged();
                if (changeListener != null) {
                    changeListener.onPayWayChanged();
                }
            }
        });
        return view;
    }

    List<PayWayModel> payWays = new ArrayList<PayWayModel>();

    public void setPayWays(List<PayWayModel> payWayModels) {
        payWays.clear();
        payWays.addAll(payWayModels);
        notifyDataSetChanged();
    }

    public void selectLastPayWay() {
        this.lastSelected = true;
        firstSelected = false;
        selectedPosition = payWays.size() - 1;
        updateCheckedState();
    }

    public void selectFirstPayWay() {
        this.firstSelected = true;
        lastSelected = false;
        selectedPosition = 0;
        updateCheckedState();
    }

    public void disableSelection() {
        // Remembers the current pick before every check is cleared, so restoreSelection can bring
        // it back; selectedPosition itself is left unchanged.
        savedPosition = selectedPosition;
        enabled = false;
        for (PayWayModel payWayModel : payWays) {
            payWayModel.checked = false;
        }
        notifyDataSetChanged();
    }

    public void restoreSelection() {
        lastSelected = false;
        firstSelected = false;
        selectedPosition = savedPosition;
        enabled = true;
        // The bounds check skips rechecking when savedPosition is -1 or past the end of a shorter
        // list.
        if (payWays.size() > selectedPosition && selectedPosition >= 0) {
            payWays.get(selectedPosition).checked = true;
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    static class ViewHolder {
        @InjectView(2131231623)
        RoundedImageView mPayWayIcon;
        @InjectView(2131231624)
        TextView mPayWayName;
        @InjectView(2131231625)
        TextView mPayWayDesc;
        @InjectView(2131231626)
        CheckBox mCoursePackageChecked;
        @InjectView(2131231622)
        RelativeLayout mPayWayItemLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
