/*
 * Loads the cached teachers from the local database into the fragment's shared list, then shows
 * them and, on a first load, asks the server for a fresh list. The cache is therefore on screen
 * before the network answer replaces it.
 */
package com.meltavex.teach.android.ui.session;

import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.service.ServiceProvider;

import java.util.List;

//从数据库中加载数据
class MyTeacherFragment$7
        extends BusinessDBInUiRequest{
    final MyTeacherFragment fragment;
    final boolean isStartLoad;

    MyTeacherFragment$7(MyTeacherFragment teacherFragment, Object referenceObj, boolean isStartLoad){
        super(referenceObj);
        this.fragment = teacherFragment;
        this.isStartLoad = isStartLoad;
    }

    @Override
    public Object dbOperation(Object params){
        List<TeacherModel> models = TeacherModel.listAll();
        // Clearing first makes a repeated load replace the list instead of appending; an empty
        // table leaves it empty.
        fragment.teacherItems.clear();

        for (TeacherModel classModel : models) {
            TeacherItem item = TeacherItem.fromModel(classModel);
            fragment.teacherItems.add(item);
        }
        return null;
    }

    @Override
    public void onDbOperationFinishInUI(Object params, Object result){
        fragment.refreshList();
        if (isStartLoad){
            // The answer goes to teacherListResponse, the same handler pull-to-refresh uses.
            ServiceProvider.getMyTeachers(fragment.teacherListResponse);
        }
    }
}
