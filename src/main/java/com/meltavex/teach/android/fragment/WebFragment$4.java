/*
 * Receives the result of PayService.pay for direct payment. On either outcome it shows a toast and
 * loads the success or failure URL captured when startPay built it, so the page can show the
 * result.
 */
package com.meltavex.teach.android.fragment;

import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.utils.AppMethods;

class WebFragment$4 implements IPayListener {
    final WebFragment owner;
    final String successUrl;
    final String failureUrl;

    WebFragment$4(WebFragment fragment, String successUrl, String failureUrl) {
        owner = fragment;
        this.successUrl = successUrl;
        this.failureUrl = failureUrl;
    }

    @Override
    public void onPayResult(boolean isSuccess, String message) {
        if (isSuccess) {
            AppMethods.showToast("支付成功");
            owner.mWebView.loadUrl(successUrl);
        } else {
            AppMethods.showToast("支付失败");
            owner.mWebView.loadUrl(failureUrl);
        }
    }
}
