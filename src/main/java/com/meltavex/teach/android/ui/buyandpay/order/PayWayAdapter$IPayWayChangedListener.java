/*
 * Callback the payment-method list fires after a row click changes the selection.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

public interface PayWayAdapter$IPayWayChangedListener {
    void onPayWayChanged();
}
