/*
 * Loads every stored teacher model into the fragment's teachers list off the UI thread. Then, on
 * the UI thread, it pushes that list into the adapter and shows or hides the empty header. When
 * flush is set, it also asks the server for a fresh list, whose reply goes to the fragment's
 * response handler.
 */
package com.meltavex.teach.android.fragment.teacher;

import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.service.ServiceProvider;

import java.util.List;

class SelectTeacherFragment$1 extends BusinessDBInUiRequest {
    final SelectTeacherFragment fragment;
    final boolean flush;

    SelectTeacherFragment$1(SelectTeacherFragment selectTeacherFragment, Object obj, boolean z) {
        super(obj);
        this.fragment = selectTeacherFragment;
        this.flush = z;
    }

    @Override
    public Object dbOperation(Object obj) {
        List<TeacherModel> models = TeacherModel.getAll();
        // Cleared first so a reload replaces earlier entries instead of appending to them.
        this.fragment.teachers.clear();
        for (TeacherModel teacherModel : models) {
            this.fragment.teachers.add(TeacherItem.fromModel(teacherModel));
        }
        return null;
    }

    @Override
    public void onDbOperationFinishInUI(Object obj, Object obj2) {
        this.fragment.adapter.setItems(this.fragment.teachers);
        if (this.fragment.teachers.size() > 0) {
            this.fragment.hideHeader();
        } else {
            this.fragment.showHeader();
        }
        if (this.flush) {
            ServiceProvider.getTeacherList(this.fragment.responseHandler);
        }
    }
}
