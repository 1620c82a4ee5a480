/*
 * Receives the result of verifying a wallet balance payment with the hashed password. canSubmit is
 * restored before anything else, so the buy button accepts clicks again. On success, the password
 * dialog closes and finishPaySuccess posts the event and leaves the screen. On a service error,
 * the dialog's confirm button is made clickable for another try.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class PayCourseDepositFragment$9$1 implements INetResponse {
                final PayCourseDepositFragment$9 parent;

                @Override
                public void onResponse(INetRequest request, JsonValue response) {
                  parent.fragment.canSubmit = true;
                  if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (ServiceError.checkResult(jsonObject)) {
                      parent.dialog.dismiss();
                      parent.fragment.finishPaySuccess();
                    } else {
                      parent.view.setClickable(true);
                    }
                  }
                }

                PayCourseDepositFragment$9$1(final PayCourseDepositFragment$9 parent) {
                  this.parent = parent;
                }
              }
