/*
 * Gathers two inputs for an invite share, the red-packet amounts for inviting students and
 * teachers and the user's invitation code, then calls ShareModel.shareInviteCode once both are in.
 * loadSharePacket and prepareShare each start one side and clear that side's static loading flag
 * when it ends. Whichever side finishes second, with the other flag already clear, calls
 * shareWhenReady. All state is static, so every caller shares it. A progress dialog stays up while
 * waiting and is dismissed when either side fails or just before sharing.
 */
package com.meltavex.teach.android.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfoManager;

public class ShareRequestDataUtil {

    // Sharing starts only after both requests have finished.
    static boolean packetLoading;
    static boolean userInfoLoading;

    /**
     * Filled from the packet answer and passed to the share as text; a failed request leaves
     * whatever the last successful answer stored, or null if none did.
     */
    static String packetForStudent;
    static String packetForTeacher;
    /**
     * The invitation code used in the share, taken from the cached signature or from the server.
     */
    static String userCode;

    public static void loadSharePacket(final Activity activity, final Dialog progress) {
        // The flag is set before the request goes out, so a user-info callback that arrives first
        // waits instead of sharing with no packet amounts. The user-info flag is set too, as
        // prepareShare follows at once: a packet answer that comes before that call waits for it.
        packetLoading = true;
        userInfoLoading = true;
        // Showing is skipped when the dialog is already visible, since the other request may have
        // shown the same dialog.
        if (!progress.isShowing()) {
            Methods.showDialog(activity, progress);
        }
        ServiceProvider.getRedPacketParams(new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    // A non-object answer or a failed result check falls through to clear the flag
                    // and close the dialog without sharing.
                    if (ServiceError.checkResult(json)) {
                        JsonObject data = json.getJsonObject("data");
                        String packetForStudent = String.valueOf(data.getNum("packetForInviteStudent"));
                        String packetForTeacher = String.valueOf(data.getNum("packetForInviteTeacher"));
                        ShareRequestDataUtil.packetForStudent = packetForStudent;
                        ShareRequestDataUtil.packetForTeacher = packetForTeacher;
                        packetLoading = false;
                        // Share only when the user-info side has already finished; otherwise its
                        // own callback will share.
                        if (!userInfoLoading) {
                            shareWhenReady(activity, progress);
                        }
                        return;
                    }
                }
                packetLoading = false;
                Methods.dismissDialog(activity, progress);
            }
        });
    }

    public static void prepareShare(final Activity activity, final Dialog progress) {
        userInfoLoading = true;
        if (!progress.isShowing()) {
            Methods.showDialog(activity, progress);
        }
        String signature = UserInfoManager.getInstance().getSignature();
        // TextUtils.isEmpty is true for null or "", so the network is used only when no signature
        // is stored.
        if (TextUtils.isEmpty(signature)) {
            ServiceProvider.getInvitationCode(new INetResponse() {
                @Override
                public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject) {
                        JsonObject json = (JsonObject) jsonValue;
                        if (ServiceError.checkResult(json)) {
                            String code = json.getString("data");
                            // Storing the fetched code as the signature makes later calls take the
                            // synchronous branch.
                            UserInfoManager.getInstance().setSignature(code);
                            userCode = code;
                            userInfoLoading = false;
                            if (!packetLoading) {
                                shareWhenReady(activity, progress);
                            }
                            return;
                        }
                    }
                    userInfoLoading = false;
                    Methods.dismissDialog(activity, progress);
                }
            });
        } else {
            // This branch completes at once on the calling thread, so if the packet answer is
            // already in, sharing starts here.
            userCode = signature;
            userInfoLoading = false;
            if (!packetLoading) {
                shareWhenReady(activity, progress);
            }
        }
    }

    // The names SearchResultFragment calls.
    public static void requestShareData(Activity activity, Dialog progress) { prepareShare(activity, progress); }
    public static void requestRedPacketData(Activity activity, Dialog progress) { loadSharePacket(activity, progress); }

    static void shareWhenReady(final Activity activity, Dialog progress) {
        // The dialog is dismissed first, then the share is posted to the UI thread with
        // runOnUiThread.
        Methods.dismissDialog(activity, progress);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareModel.shareInviteCode(activity, packetForStudent, packetForTeacher, userCode);
            }
        });
    }
}
