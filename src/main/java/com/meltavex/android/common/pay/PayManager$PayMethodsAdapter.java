/*
 * Adapts the pay-method dialog list: each row shows the descriptor at that position in the
 * manager's payMethods and reuses recycled row views along with their cached holders.
 */
package com.meltavex.android.common.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class PayManager$PayMethodsAdapter extends ArrayAdapter
{

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Only a fresh row is inflated and tagged with a holder; a recycled row already carries
        // one, so the cast below depends on every row coming through this branch.
        if(convertView == null)
        {
            convertView = View.inflate(manager.activity, R.layout.select_pay_method_dialog_item, null);
            convertView.setTag(new PayManager$ItemViewHolder(convertView));
        }
        PayManager$ItemViewHolder holder = (PayManager$ItemViewHolder)convertView.getTag();
        holder.bind((IPayDescriptor)manager.payMethods.get(position));
        return convertView;
    }

    PayManager manager;

    protected PayManager$PayMethodsAdapter()
    {
        super(null, 0);
    }
}
