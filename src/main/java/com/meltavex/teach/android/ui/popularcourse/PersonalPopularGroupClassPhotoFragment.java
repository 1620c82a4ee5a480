/*
 * Photo page for one teacher's group class. It is opened with teacherId and groupClassId and loads
 * its photos through the shared photo base.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.Methods;

public class PersonalPopularGroupClassPhotoFragment extends PopularCoursePhotoBaseFragment {

    public static void open(Context context, long teacherId, long groupClassId) {
        Bundle args = new Bundle();
        args.putLong("teacherId", teacherId);
        args.putLong("groupClassId", groupClassId);
        TerminalActivity.start(context, PersonalPopularGroupClassPhotoFragment.class, args);
    }

    long teacherId = 0;
    long groupClassId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // When arguments are missing, both ids stay 0 and the request is then sent with zeros.
        if (args != null) {
            teacherId = args.getLong("teacherId", 0l);
            groupClassId = args.getLong("groupClassId", 0l);
        }
    }

    @Override
    protected void requestData() {
        // The dialog is shown before the request and is dismissed by the $1 handler when any
        // response arrives.
        Methods.showDialog(getActivity(), loadingDialog);
        ServiceProvider.getGroupClassesPhotos(teacherId, groupClassId, new PersonalPopularGroupClassPhotoFragment$1(this));
    }
}
