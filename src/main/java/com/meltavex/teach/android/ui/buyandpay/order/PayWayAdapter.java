/*
 * Adapts a list of payment methods for an AdapterView, inflating one row per item and letting the
 * user pick at most one. getView binds the name, icon, checked state and a description, and for
 * the last row that description can become a formatted amount from setPriceInfo. A row click
 * clears every item's selected flag, toggles the clicked one, records selectedIndex, redraws the
 * list and only then notifies the change listener, so the listener sees the new getSelectedIndex
 * value.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class PayWayAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * When either flag is true, row clicks do nothing and descriptions are set only for a
     * single-item list.
     */
    boolean showPrice = false;
    boolean showDesc = false;
    
    /**
     * Starts at 0 and changes only on clicks, with -1 meaning the clicked row was deselected;
     * setItems does not reset it.
     */
    int selectedIndex = 0;
    
    boolean lastSelectable;
    private double amount;
    
    List<PayWayModel> items = new ArrayList<PayWayModel>();

    PayWayAdapter$IPayWayChangedListener changeListener;

    public PayWayAdapter(Context context) {
        super();
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setOnPayWayChangedListener(PayWayAdapter$IPayWayChangedListener listener) {
        changeListener = listener;
    }

    public void setPriceInfo(boolean lastSelectable, double amount) {
        this.lastSelectable = lastSelectable;
        this.amount = amount;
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
        PayWayAdapter$ViewHolder holder;
        View view = convertView;
		final  PayWayModel model = items.get(position);
		
        if (view == null) {
            view = inflater.inflate(R.layout.buyandpayway_list_item, parent, false);
            holder = new PayWayAdapter$ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PayWayAdapter$ViewHolder) view.getTag();
        }
        // With both flags false the last row shows the amount and the rest show their own desc;
        // for example, three items put the amount on row 2.
        if (!showPrice && !showDesc) {
            if (position == items.size() - 1) {
                holder.mPayWayDesc.setText(mContext.getResources().getString(R.string.pay_way_desc_format, Methods.formatDecimal(amount)));
            } else {
                holder.mPayWayDesc.setText(model.desc);
            }
        }else if(items.size() == 1){
        	if(showPrice){
        		holder.mPayWayDesc.setText(mContext.getResources().getString(R.string.pay_way_desc_format, Methods.formatDecimal(amount)));
        	}else if(showDesc){
        		holder.mPayWayDesc.setText(model.desc);
        	}

		}
		holder.mPayWayName.setText(model.name);
		holder.mPayWayIcon.setImageResource(model.iconId);
		holder.mCoursePackageChecked.setChecked(model.selected);
		
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!showDesc&&!showPrice){
					// The last row is refused with a toast unless setPriceInfo allowed it.
					if (position == items.size()-1 && !lastSelectable) {
						AppMethods.showToast(R.string.pay_balance_not_enough);
					} else {
						
						// Read before the loop clears it, so clicking an already selected row
						// deselects it.
						boolean selected = model.selected;
						for ( PayWayModel temp : items) {
							temp.selected = false;
						}
						
						model.selected = !selected;
						if (model.selected) {
							selectedIndex = position;
						} else {
							selectedIndex = -1;
						}
						
						notifyDataSetChanged();
						if (changeListener != null) {
							changeListener.onPayWayChanged();
						}
					}					
				}
			}
		});
        
        
        return view;
    }

    /**
     * Copies the given entries into the adapter's own list, replacing the old ones.
     */
    public void setItems(List list) {
    	items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }
    
    public int getSelectedIndex(){
    	return selectedIndex;
    }
}
