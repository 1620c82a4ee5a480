/*
 * A database request that reloads the teacher list from local storage. dbOperation empties the
 * shared result list and fills it with one TeacherItem per stored TeacherModel row.
 * onDbOperationFinishInUI then hands that same list to the adapter and, if the flag is set, starts
 * a server fetch with the progress dialog shown.
 */
package com.meltavex.teach.android.fragment.personal;

import com.activeandroid.query.Select;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;

import java.util.Iterator;
import java.util.List;

class TeacherManagerFragment$4 extends BusinessDBInUiRequest {
    final TeacherManagerFragment fragment;
    final List resultList;
    final boolean dismissDialog;

    TeacherManagerFragment$4(TeacherManagerFragment fragment, Object param, List list, boolean dismissDialog) {
        super(param);
        this.fragment = fragment;
        resultList = list;
        this.dismissDialog = dismissDialog;
    }

    @Override
    public Object dbOperation(Object param) {
        // The list is cleared first so it never holds rows from an earlier load. With no stored
        // rows it stays empty, and the adapter is emptied too.
        resultList.clear();
        List<TeacherModel> models = new Select().from(TeacherModel.class).execute();
        
        if (models != null && models.size() > 0) {
            Iterator iterator = models.iterator();
            while (iterator.hasNext()) {
                TeacherModel model = (TeacherModel) iterator.next();
                TeacherItem item = TeacherItem.fromModel(model);
                resultList.add(item);
            }
        }
        
        return null;
    }

    @Override
    public void onDbOperationFinishInUI(Object param, Object result) {
        fragment.teacherAdapter.setTeachers(resultList);
        
        if (dismissDialog) {
            fragment.refreshTeachers(false);
        }
    }
}
