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

/**
 * Only a JsonObject that passes ServiceError.checkResult counts as success. Anything else leaves
 * addedTeacherIds unchanged and opens nothing, so the next click tries the add again.
 */
class OrganizationAllCourseAdapter$2
  implements INetResponse
{
  final OrganizationAllCourseAdapter adapter;
  final OrganizationCourseDataModel model;
  final List models;

  OrganizationAllCourseAdapter$2(OrganizationAllCourseAdapter paramOrganizationAllCourseAdapter, OrganizationCourseDataModel paramOrganizationCourseDataModel, List paramList)
  {
    this.adapter = paramOrganizationAllCourseAdapter;
    this.model = paramOrganizationCourseDataModel;
    this.models = paramList;
  }

  @Override
  public void onResponse(INetRequest paramINetRequest, JsonValue paramJsonValue)
  {
    if ((paramJsonValue instanceof JsonObject))
    {
      JsonObject localJsonObject = (JsonObject)paramJsonValue;
      if (ServiceError.checkResult(localJsonObject))
      {
        AppMethods.showToast("添加成功");
        // Recorded before the follow-up work, so later clicks on this teacher skip the add
        // request.
        this.adapter.addedTeacherIds.add(Long.valueOf(this.model.id));
        JsonObject localJsonObject2 = localJsonObject.getJsonObject("data");
        // With a hint, saving the teacher and posting the event move into the database request.
        // Without one, they run inline below.
        if (localJsonObject2.containsKey("addTeacherHint"))
        {
          // Store the hint in the message history before saving the teacher
          String str = localJsonObject2.getString("addTeacherHint");
          // The null is the request's argument object, which dbOperation does not read.
          DBEvent.sendDbRequest(new OrganizationAllCourseAdapter$2$1(this, null, str));
        }
        else
        {
          // Insert only when missing, so adding the same teacher twice keeps one local row.
          if (TeacherModel.findById(this.model.id) == null)
          {
            TeacherModel localTeacherModel = new TeacherModel();
            localTeacherModel.teacherId = this.model.id;
            localTeacherModel.teacherName = this.model.name;
            localTeacherModel.headUrl = this.model.headUrl;
            localTeacherModel.save();
          }
          TeacherEvent localTeacherEvent = new TeacherEvent();
          localTeacherEvent.type = 0;
          localTeacherEvent.timestamp = this.model.id;
          localTeacherEvent.title = this.model.name;
          localTeacherEvent.subtitle = this.model.headUrl;
          EventBus.getDefault().post(localTeacherEvent);
        }
        Bundle localBundle = new Bundle();
        localBundle.putString("chat_id", String.valueOf(this.model.id));
        localBundle.putString("chat_name", this.model.name);
        localBundle.putString("chat_head_url", this.model.headUrl);
        ChatContentFragment.startChatActivity(this.adapter.mContext, localBundle);
      }
    }
  }
}
