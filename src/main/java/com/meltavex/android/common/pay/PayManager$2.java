/*
 * Handles clicks in the pay-method dialog: the clicked index picks a descriptor from the manager's
 * payMethods, and that descriptor's executor is configured and then run with the order fields the
 * last PayManager.pay call stored.
 */
package com.meltavex.android.common.pay;

import android.content.DialogInterface;

class PayManager$2
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The index is the row position, the same index PayMethodsAdapter uses to draw that
        // descriptor.
        IPayExecutor executor = ((IPayDescriptor)manager.payMethods.get(which)).getExecutor();
        executor.configure(manager.activity, manager.appData, manager.payConfig);
        executor.pay(manager.orderId, manager.requestType, manager.payType, manager.extraData, manager.payListener);
    }

    final PayManager manager;

    PayManager$2(PayManager paymanager)
    {
        manager = paymanager;
    }
}
