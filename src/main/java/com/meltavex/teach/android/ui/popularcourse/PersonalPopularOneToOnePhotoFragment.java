/*
 * Shows the photo list of a one-to-one teaching info. show() passes the id as an argument,
 * onCreate reads it back, and requestData fetches the photos and hands the response to the base
 * class.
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

public class PersonalPopularOneToOnePhotoFragment extends PopularCoursePhotoBaseFragment {
    long teachingInfoId = 0;

    public static void show(Context context, long j) {
        Bundle bundle = new Bundle();
        bundle.putLong("teachingInfoId", j);
        TerminalActivity.startFragment(context, PersonalPopularOneToOnePhotoFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.teachingInfoId = arguments.getLong("teachingInfoId", 0);
        }
    }

    @Override
    protected void requestData() {
        // The loading dialog is dismissed on every response, but only a JsonObject response is
        // passed to handleResponse; any other value leaves the page as it was.
        Methods.showDialog(getActivity(), this.loadingDialog);
        ServiceProvider.getOneToOnePhotos(this.teachingInfoId, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                Methods.dismissDialog(PersonalPopularOneToOnePhotoFragment.this.getActivity(), PersonalPopularOneToOnePhotoFragment.this.loadingDialog);
                if (jsonValue instanceof JsonObject) {
                    PersonalPopularOneToOnePhotoFragment.this.handleResponse((JsonObject) jsonValue);
                }
            }
        });
    }
}
