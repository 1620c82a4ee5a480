/*
 * Network callback for the add-teacher request that the adapter's openChatOrJoin starts. On a JSON
 * object that passes ServiceError.checkResult, it shows a toast and records the teacher id in the
 * adapter's addedTeacherIds. It then checks whether data holds addTeacherHint: if so it hands off
 * to a database request, and if not it saves the teacher, posts a TeacherEvent and opens the chat
 * itself. Responses that are not objects, or that fail the check, change nothing and open nothing.
 */
package com.meltavex.teach.android.ui.organization;

import android.os.Bundle;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.ui.chat.ChatContentFragment;
import com.meltavex.teach.android.ui.session.TeacherEvent;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import de.greenrobot.event.EventBus;

import java.util.List;

class OrganizationAllCourseAdapter$2
  implements INetResponse
{
  final OrganizationAllCourseAdapter adapter;
  final OrganizationCourseDataModel model;
  final List models;

  OrganizationAllCourseAdapter$2(OrganizationAllCourseAdapter adapter, OrganizationCourseDataModel model, List models)
  {
    this.adapter = adapter;
    this.model = model;
    this.models = models;
  }

  @Override
  public void onResponse(INetRequest request, JsonValue response)
  {
    if ((response instanceof JsonObject))
    {
      JsonObject result = (JsonObject)response;
      if (ServiceError.checkResult(result))
      {
        AppMethods.showToast("添加成功");
        // openChatOrJoin checks this list, so later taps on this teacher skip the add request and
        // open the chat directly.
        this.adapter.addedTeacherIds.add(Long.valueOf(this.model.id));
        // data is read without a null check, so a successful result must include it.
        JsonObject data = result.getJsonObject("data");
        // With a hint, saving the teacher, posting the event and opening the chat move into the
        // database request. Without one, they run inline below.
        if (data.containsKey("addTeacherHint"))
        {
          // Store the hint in the message history before saving the teacher
          String hint = data.getString("addTeacherHint");
          // The early return keeps the shared chat-opening code below from starting the chat a
          // second time, because the database request opens it too.
          DBEvent.sendDbRequest(new OrganizationAllCourseAdapter$2$1(this, null, hint));
          return;
        }
        else
        {
          // This is the same save-if-absent step and event post that the database request performs
          // when it finishes.
          if (TeacherModel.findById(this.model.id) == null)
          {
            TeacherModel teacherModel = new TeacherModel();
            teacherModel.teacherId = this.model.id;
            teacherModel.teacherName = this.model.name;
            teacherModel.headUrl = this.model.headUrl;
            teacherModel.save();
          }
          TeacherEvent event = new TeacherEvent();
          event.type = 0;
          event.timestamp = this.model.id;
          event.title = this.model.name;
          event.subtitle = this.model.headUrl;
          EventBus.getDefault().post(event);
        }
        Bundle bundle = new Bundle();
        bundle.putString("chat_id", String.valueOf(this.model.id));
        bundle.putString("chat_name", this.model.name);
        bundle.putString("chat_head_url", this.model.headUrl);
        ChatContentFragment.startChatActivity(this.adapter.mContext, bundle);
      }
    }
  }
}
