/*
 * Interprets server JSON whose "status" object carries a "code" and a "msg". handleResponse is the
 * central check, and checkResult, isSuccess and noError all reach it. For failures it shows a
 * toast, or for code 110016 a forced-logout dialog. showOfflineDialog keeps static state across
 * calls so that repeated failures from one activity raise only one dialog until it is dismissed.
 */
package com.meltavex.teach.android.utils.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.TeachDialog;

public class ServiceError {

    public static String statusKey = "status";
    public static String codeKey = "code";
    public static String msgKey = "msg";


    /**
     * Returns -1 when the response, its status or its code is missing, or when the code can't be
     * read as a number; unlike the other readers it has no digit-string fallback.
     */
    public static int getErrorCode(JsonObject jsonObject) {
        int errorCode = -1;
        if (jsonObject != null && jsonObject.containsKey(statusKey)) {
            JsonObject status = jsonObject.getJsonObject("status");
            if (status != null && status.containsKey(codeKey)) {
                try {
                    errorCode = (int) status.getNum(codeKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return errorCode;
    }

    /**
     * Passes showToast as true, so failures toast unless the build is a debug build.
     */
    public static boolean checkResult(JsonObject jsonObject) {
        return handleResponse(jsonObject, true);
    }

    public static boolean isSuccess(JsonObject jsonObject) {
        return checkResult(jsonObject);
    }

    public static boolean noError(JsonObject jsonObject) {
        return checkResult(jsonObject);
    }

    /**
     * True for the answers made on the device: -98 (offline) and -99 (transport or parse failure).
     */
    public static boolean isNetworkError(JsonObject responseJson) {
        // The answer comes from isLoginExpired, which does the -99/-98 check.
        return isLoginExpired(responseJson);
    }

    /**
     * True only when status.code is exactly -99 or -98; a missing status, a missing code or any
     * other code gives false.
     */
    public static boolean isLoginExpired(JsonObject responseJson) {
        boolean result = false;
        if (responseJson != null
                && responseJson.containsKey(statusKey)) {
            JsonObject obj = responseJson.getJsonObject(statusKey);
            int code = -1;
            if (obj.containsKey(codeKey)) {
                try {
                    code = (int) obj.getNum(codeKey);
                } catch (Exception e) {
                    // Only all-digit strings are accepted, so a string code such as "-98" stays at
                    // -1 and the result is false.
                    String str = obj.getString(codeKey);
                    if (TextUtils.isDigitsOnly(str)) {
                        code = Integer.parseInt(str);
                    }
                }

                switch (code) {
                    case -99:
                    case -98:
                        result = true;
                        break;
                    default:
                        break;
                }

            }
        }
        return result;
    }


    /**
     * The activity that last asked for the dialog; comparing against it tells a new screen from a
     * repeat request.
     */
    private static Context currentContext;
    /**
     * Set before posting and cleared on dismiss, when the activity isn't on top, or when showing
     * throws; package-visible so the dismiss listener can reset it.
     */
    static boolean dialogShowing = false;

    public static synchronized void showOfflineDialog(final Activity activity, final String message){
        // A request from a different activity clears the flag, so a dialog meant for an earlier
        // screen doesn't block one on the new screen.
        if (!activity.equals(currentContext)) {
            dialogShowing = false;
        }
        currentContext = activity;
        if (dialogShowing) {
            return;
        }
        // Users who aren't logged in get no dialog, and the flag stays false.
        if (UserInfo.getInstance().isLogin()) {
            dialogShowing = true;
            // The dialog is built inside the posted Runnable, so the top-activity check below sees
            // the stack as it is when the Runnable runs, not at call time.
            AppInfo.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Back and outside taps can't dismiss it, so the only way out the user has is
                    // the button that logs out.
                    TeachDialog dialog = new TeachDialog.Builder(activity)
                            .setTitle("\u4e0b\u7ebf\u901a\u77e5")
                            .setMessage(message)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setPositiveButton("\u786e\u5b9a", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Account is read before logout and then handed to
                                    // LoginManager together with the activity.
                                    String account = UserInfo.getInstance().getAccount();
                                    UserInfo.getInstance().logout(activity);
                                    LoginManager.getInstance().signInAndClearTask(activity, account);
                                }
                            })
                            .create();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface arg0) {
                            ServiceError.dialogShowing = false;
                        }
                    });
                    try {
                        // An activity no longer on top gets no dialog, and the flag is released so
                        // a later request can try again.
                        if (activity.equals(ActivityStack.getInstance().getTopActivity())) {
                            dialog.show();
                            Log.d("wenming", "dialog show");
                        } else {
                            dialogShowing = false;
                        }
                    } catch (Exception e) {
                        dialogShowing = false;
                    }
                }
            });
        }
    }

    /**
     * True only for a status with no code or a code of 0; other outcomes return false after a
     * toast, the dialog, or nothing.
     */
    public static boolean handleResponse(JsonObject response, boolean showToast) {
        boolean result = false;
        if (response != null
                && response.containsKey(ServiceError.statusKey)) {
            // Debug builds never toast here, whatever the caller passed.
            if (AppInfo.isDebug()) {
                showToast = false;
            }
            JsonObject obj = response.getJsonObject(ServiceError.statusKey);
            if (!obj.containsKey(ServiceError.codeKey)) {
                /*
                无Error code，认为是判定成功
                 */
                result = true;
            } else {
                int errorCode;
                try {
                    errorCode = (int) obj.getNum(ServiceError.codeKey);
                } catch (Exception e) {
                    // A code that is neither numeric nor all digits becomes 0, so "abc" or "-5"
                    // yields true.
                    String codeString = obj.getString(ServiceError.codeKey);
                    if (!TextUtils.isEmpty(codeString) && TextUtils.isDigitsOnly(codeString)) {
                        errorCode = Integer.parseInt(codeString);
                    } else {
                        errorCode = 0;
                    }
                }
                String msg = obj.getString(ServiceError.msgKey);
                switch (errorCode) {
                    // code为0表示正确
                    case 0:
                        result = true;
                        break;

                    // Fails silently: false and no toast.
                    case 260215:
                        break;
                    case 110016:
                        // The dialog targets the activity now on top of ActivityStack and shows
                        // the server's msg.
                        Activity activity = ActivityStack.getInstance().getTopActivity();
                        showOfflineDialog(activity, msg);
                        break;
                    default:
                        AppMethods.showToast(msg, false, showToast);
                        break;
                }

            }
        } else {
            // A null response or one without status shows the generic resource message and returns
            // false.
            Resources resources = AppInfo.getContext().getResources();
            AppMethods.showToast(resources.getString(R.string.system_data_error_try_later), false, showToast);
        }

        return result;
    }
}
