/*
 * Caches the icon and text views of one pay-method row, found once when the row is inflated, so
 * that each reuse of the row only calls bind with a descriptor's name and icon.
 */
package com.meltavex.android.common.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PayManager$ItemViewHolder
{

    public void bind(IPayDescriptor item)
    {
        titleView.setText(item.getName());
        iconView.setImageResource(item.getIconRes());
    }

    private ImageView iconView;
    private TextView titleView;

    PayManager$ItemViewHolder(View convert)
    {
        iconView = (ImageView)convert.findViewById(R.id.select_pay_method_item_ico);
        titleView = (TextView)convert.findViewById(R.id.select_pay_method_item_text);
    }
}
