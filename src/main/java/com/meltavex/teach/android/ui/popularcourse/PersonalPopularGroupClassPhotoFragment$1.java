/*
 * Handles the group-class photo response. The loading dialog shown by requestData is dismissed
 * first, then any JSON object result is handed to handleResponse for parsing; any other value only
 * closes the dialog.
 */
package com.meltavex.teach.android.ui.popularcourse;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class PersonalPopularGroupClassPhotoFragment$1 implements INetResponse {
    final PersonalPopularGroupClassPhotoFragment fragment;

    PersonalPopularGroupClassPhotoFragment$1(PersonalPopularGroupClassPhotoFragment personalPopularGroupClassPhotoFragment) {
        this.fragment = personalPopularGroupClassPhotoFragment;
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        Methods.dismissDialog(this.fragment.getActivity(), this.fragment.loadingDialog);
        if (jsonValue instanceof JsonObject) {
            // Result checking is left to handleResponse; no ServiceError check happens here.
            this.fragment.handleResponse((JsonObject) jsonValue);
        }
    }
}
