/*
 * Handles the server's answer to a delete-teacher request. Only a JsonObject that passes
 * ServiceError.checkResult counts as success: the teacher is then dropped from the shared list,
 * its chat session and cached TeacherModel rows are deleted, a TeacherEvent goes out on the
 * default EventBus and a toast is shown. Whatever the answer, the fragment's progress dialog is
 * dismissed afterwards.
 */
package com.meltavex.teach.android.ui.session;

import com.activeandroid.query.Delete;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.sdk.talk.db.module.Session;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import de.greenrobot.event.EventBus;

//删除老师
class MyTeacherFragment$5
  implements INetResponse
{
  final MyTeacherFragment fragment;
  final TeacherItem item;

  MyTeacherFragment$5(MyTeacherFragment fragment, TeacherItem item)
  {
      this.fragment = fragment;
      this.item = item;
  }

  @Override
  public void onResponse(INetRequest request, JsonValue jsonObj)
  {
      if ((jsonObj instanceof JsonObject)){
          JsonObject jsonObject = (JsonObject)jsonObj;
          if (ServiceError.checkResult(jsonObject)){
              // The removal comes before refreshList, whose posted runnable copies the list into
              // the adapter.
              fragment.teacherItems.remove(this.item);
              fragment.refreshList();
              Session.deleteBySessionId(String.valueOf(item.teacherId));
              new Delete().from(TeacherModel.class).where("teacher_id=?",
                      new Object[] { Long.valueOf(item.teacherId )}).execute();

              TeacherEvent teacherEvent = new TeacherEvent();
              // The event carries type 1, with the teacher id stored in its timestamp field.
              teacherEvent.type = 1;
              teacherEvent.timestamp = this.item.teacherId;
              EventBus.getDefault().post(teacherEvent);
              AppMethods.showToast(2131428058);
          }
      }
      // Runs for any response, success or error.
      Methods.dismissDialog(fragment.getActivity(), fragment.dialog);
  }
}
