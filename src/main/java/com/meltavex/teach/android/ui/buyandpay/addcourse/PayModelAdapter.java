/*
 * Supplies an AdapterView with pay way rows, each with an icon, name, description and checkbox,
 * and reports row taps to the listener. Selection is held both in each model's checked flag and in
 * selectedIndex; getView copies the position of any checked row it draws into selectedIndex and
 * savedIndex. disableSelection clears the checks and blocks taps until restoreSelection rechecks
 * savedIndex. restoreSelection also lifts the pin set by selectFirst or selectLast.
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

public class PayModelAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    IPayWayChangedListener changeListener;

    boolean selectedLast = false;
    boolean selectedFirst = false;
    /**
     * Current row, or -1 after the user unchecks the checked row.
     */
    int selectedIndex = 0;
    /**
     * While false, unchecked rows get a disabled checkbox and taps only show a hint.
     */
    boolean enabled = true;
    // selection to return to after disableSelection()
    int savedIndex = -1;

    List<PayWayModel> models = new ArrayList<PayWayModel>();

    boolean withTotal;
    private double totalPrice;

    public PayModelAdapter(Context context) {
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

    /**
     * Needs selectedIndex to be a valid position, so selectFirst or selectLast on an empty list
     * throws IndexOutOfBoundsException.
     */
    private void refreshChecked() {
        for (PayWayModel model : models) {
            model.checked = false;
        }
        models.get(selectedIndex).checked = true;
        notifyDataSetChanged();
    }

    public void setChangeListener(IPayWayChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * No redraw is requested here, so the new total appears only when the last row is next drawn.
     */
    public void setPriceInfo(boolean withTotal, double totalPrice) {
        this.withTotal = withTotal;
        this.totalPrice = totalPrice;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    public boolean getEnabled() {
        return enabled;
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

        // The last row shows the formatted total price instead of its own desc.
        if (position == models.size() - 1) {
            mViewHodler.mPayWayDesc.setText(mContext.getResources().getString(R.string.total_price, Methods.formatDecimal(this.totalPrice)));
        } else {
            mViewHodler.mPayWayDesc.setText(model.desc);
        }

        mViewHodler.mPayWayName.setText(model.name);
        mViewHodler.mPayWayIcon.setImageResource(model.iconId);
        mViewHodler.mCoursePackageChecked.setChecked(model.checked);

        // Checks set on the models through setItems are picked up here, and the checked row's box
        // stays enabled even while selection is disabled.
        if (model.checked) {
            selectedIndex = position;
            savedIndex = selectedIndex;
            mViewHodler.mCoursePackageChecked.setEnabled(true);
        } else {
            mViewHodler.mCoursePackageChecked.setEnabled(enabled);
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The disabled hint is checked first, then a pin turns the tap into a no-op, and
                // only then is the no-total case checked.
                if (!enabled) {
                    AppMethods.showToast(R.string.none_package_tip);
                    return;
                }
                if (selectedFirst || selectedLast) {
                    return;
                }
                if (position == models.size() - 1 && !withTotal) {
                    AppMethods.showToast(R.string.table_no_data_remind);
                    return;
                }
                boolean currentChecked = model.checked;

                // This loop variable shadows the row's model only inside the loop; after the loop,
                // model is the tapped row's item again.
                for (PayWayModel model : models) {
                    model.checked = false;
                }

                // Tapping the checked row leaves nothing checked and selectedIndex at -1, while
                // savedIndex keeps the old row; with row 1 checked, tapping row 0 sets both to 0.
                model.checked = !currentChecked;
                if(model.checked) {
                    selectedIndex = position;
                    savedIndex = selectedIndex;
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
     * The adapter keeps its own list of the given references, and the selection fields are left as
     * they were.
     */
    public void setItems(List<PayWayModel> models) {
        this.models.clear();
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    public void disableSelection() {
        savedIndex = selectedIndex;
        enabled = false;
        for (PayWayModel model: models) {
            model.checked = false;
        }
        notifyDataSetChanged();
    }

    /**
     * If savedIndex is -1 or past the end of the list, no row is rechecked, so restoring with no
     * prior choice leaves every row unchecked.
     */
    public void restoreSelection() {
        selectedFirst = false;
        selectedLast = false;
        selectedIndex = savedIndex;
        enabled = true;
        if(models.size() > selectedIndex && selectedIndex >= 0) {
            models.get(selectedIndex).checked = true;
        }
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Pins the last row and checks only that row; taps are ignored until restoreSelection.
     */
    public void selectLast() {
        selectedLast = true;
        selectedFirst = false;
        selectedIndex = models.size() - 1;

        refreshChecked();
    }

    public void selectFirst() {
        selectedFirst = true;
        selectedLast = false;
        selectedIndex = 0;

        refreshChecked();
    }

}
