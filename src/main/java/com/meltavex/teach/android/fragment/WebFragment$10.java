/*
 * First stage of password payment. It handles the createPayOrder reply and, on success, chains
 * payByPassword, whose reply goes to $10$1. It keeps the typed password and the password dialog so
 * that the later stages can hash the one and dismiss the other.
 */
package com.meltavex.teach.android.fragment;

import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Md5;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.view.TeachDialog;

class WebFragment$10 implements INetResponse {
    final WebFragment owner;
    final String password;
    final TeachDialog payDialog;

    WebFragment$10(WebFragment fragment, String password, TeachDialog payDialog) {
        owner = fragment;
        this.password = password;
        this.payDialog = payDialog;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue response) {
        if ((response instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) response;
            if (ServiceError.isSuccess(jsonObject)) {
                JsonObject data = jsonObject.getJsonObject("data");
                long random = data.getNum("random");
                long orderId = data.getNum("orderId");
                // The password's digest is joined with the server's random number in decimal and
                // hashed again. For example, random 42 hashes digest(password) + "42", so only
                // this salted digest is passed to payByPassword.
                String pwdMD5 = Md5.toMD5(Md5.toMD5(password) + random);
                ServiceProvider.payByPassword(orderId, pwdMD5, new WebFragment$10$1(this));
            } else if (!ServiceError.handleError(jsonObject)) {
                owner.getActivity().runOnUiThread(new WebFragment$10$2(this));
            }
        }
        // Runs after every reply, success or not, so the progress dialog shown by requestPayment
        // closes even while the chained payByPassword request is still pending.
        Methods.dismissProgressDialog(owner.getActivity(), owner.dialog);

    }
}
