/*
 * Handles the wallet prepay request, the first of two steps when paying from the balance. The
 * server returns an orderId and a random value. The password is sent as MD5(MD5(password) +
 * random), with that orderId, to verifyWalletPayment, whose reply the nested callback handles. A
 * service error restores canSubmit and the confirm button straight away.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.TeachDialog;

class PayCourseDepositFragment$9 implements INetResponse {
      final PayCourseDepositFragment fragment;

      final String password;

      final TeachDialog dialog;

      final View view;

      @Override
      public void onResponse(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
          JsonObject jsonObject = (JsonObject) response;
          if (ServiceError.checkResult(jsonObject)) {
            JsonObject data = jsonObject.getJsonObject("data");
            long orderId = data.getLong("orderId");
            long random = data.getLong("random");
            ServiceProvider.verifyWalletPayment(orderId, Md5.toMD5(Md5.toMD5(password) + random),
                new PayCourseDepositFragment$9$1(this));
          } else {
            fragment.canSubmit = true;
            view.setClickable(true);
          }
        }
        // Runs for every response, so the progress dialog shown by payWithPassword closes even
        // while verification is still pending.
        Methods.dismissDialog(fragment.getActivity(),
            fragment.dialog);
      }

      PayCourseDepositFragment$9(final PayCourseDepositFragment fragment, String password,
          TeachDialog dialog,
          View view) {
        this.fragment = fragment;
        this.password = password;
        this.dialog = dialog;
        this.view = view;
      }
    }
