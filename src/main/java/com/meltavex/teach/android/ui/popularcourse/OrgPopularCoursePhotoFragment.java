/*
 * Shows the photos of one organization class, whose id comes from the launch arguments and is 0
 * when no arguments are given. requestData shows the loading dialog, fetches the photos and closes
 * the dialog when any response arrives. Only a JSON object result is passed on to the base
 * fragment's handleResponse.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

public class OrgPopularCoursePhotoFragment extends PopularCoursePhotoBaseFragment {

    long orgClassId = 0;

    public static void start(Context context, long orgClassId) {
        Bundle arg = new Bundle();
        arg.putLong("orgClassId", orgClassId);
        TerminalActivity.start(context, OrgPopularCoursePhotoFragment.class, arg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            orgClassId = arg.getLong("orgClassId", 0);
        }
    }

    @Override
    protected void requestData() {
        Methods.showDialog(getActivity(), loadingDialog);
        ServiceProvider.getOrgClassPhotos(orgClassId, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue result) {
                // The dialog is dismissed before the type check, so a non-object result still
                // clears the dialog.
                Methods.dismissDialog(getActivity(), loadingDialog);
                if (result instanceof JsonObject) {
                    handleResponse((JsonObject) result);
                }
            }
        });
    }
}
