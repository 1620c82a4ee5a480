/*
 * Shows a list of payment choices and keeps at most one checked. setItems replaces the list, and
 * getView binds each PayWayModel to a recycled row and attaches a click handler. A click clears
 * every item's checked flag, toggles the clicked one, records selectedPosition (or -1), redraws
 * and then calls the optional listener. The last item is special: its description is built from
 * lastItemPrice, and selecting it is refused with a toast unless setLastItemInfo enabled it. When
 * showPrice or showDesc is set, rows ignore clicks.
 */
package com.meltavex.teach.android.fragment.personal.order;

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
import java.util.Iterator;
import java.util.List;

public class PayWayAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;

	boolean showPrice = false;
	boolean showDesc = false;

	/**
	 * Index of the checked item, or -1 after the checked row is clicked again; it starts at 0
	 * whatever the items' checked flags are.
	 */
	int selectedPosition = 0;

	List items = new ArrayList();

	boolean lastItemEnabled;
	private double lastItemPrice;

	IPayWayChangedListener changedListener;

	public PayWayAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public interface IPayWayChangedListener {
		public void onPayWayChanged();
	}

	public void setChangedListener(IPayWayChangedListener listener) {
		changedListener = listener;
	}

	/**
	 * Nothing here redraws the list, so new values show only on the next getView.
	 */
	public void setLastItemInfo(boolean enabled, double price) {
		lastItemEnabled = enabled;
		lastItemPrice = price;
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
		ViewHolder holder = null;
		// A recycled row already carries its holder as its tag, so views are looked up only once
		// per inflated row.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.pay_way_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Normally the last row shows the formatted lastItemPrice and the others their own desc.
		// In price or desc mode only a one-item list gets a description, and showPrice wins over
		// showDesc.
		if (!showPrice && !showDesc) {
			if (position == items.size() - 1) {
				holder.mPayWayDesc.setText(mContext.getResources().getString(R.string.course_pay_coin_desc, Methods.formatPrice(lastItemPrice)));
			} else {
				holder.mPayWayDesc.setText(model.desc);
			}
		} else {
			if (items.size() == 1) {
				if (showPrice) {
					holder.mPayWayDesc.setText(mContext.getResources().getString(R.string.course_pay_coin_desc, Methods.formatPrice(lastItemPrice)));
				} else if (showDesc) {
					holder.mPayWayDesc.setText(model.desc);
				}
			}
		}
		holder.mPayWayName.setText(model.name);
		holder.mPayWayIcon.setImageResource(model.iconId);
		holder.mCoursePackageChecked.setChecked(model.checked);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showDesc || showPrice) {
					return;
				}
				if (position == items.size() - 1 && !lastItemEnabled) {
					AppMethods
							.showToast(R.string.course_pay_coin_not_supported);
					return;
				}
				// This is read before the loop clears every flag, so clicking the checked row
				// unchecks it. For example, with B checked in A,B, clicking B leaves both false
				// and selectedPosition -1.
				boolean checked = model.checked;
				Iterator it = items.iterator();
				while (it.hasNext()) {
					((PayWayModel) it.next()).checked = false;
				}
				model.checked = !checked;
				if (model.checked) {
					selectedPosition = position;
				} else {
					selectedPosition = -1;
				}
				// The listener runs after selectedPosition is set, so it can read
				// getSelectedPosition.
				notifyDataSetChanged();
				if (changedListener != null) {
					changedListener.onPayWayChanged();
				}
			}
		});
		return convertView;
	}

	/**
	 * Copies the given elements into the adapter's own list, so later changes to the caller's list
	 * are not seen. selectedPosition is left unchanged.
	 */
	public void setItems(List items) {
		this.items.clear();
		this.items.addAll(items);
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
