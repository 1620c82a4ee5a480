package com.meltavex.teach.android.ui.organization;

import android.os.Bundle;

import com.meltavex.sdk.talk.actions.MessageUtils;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.eventhandler.DBRequest;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.ui.chat.ChatContentFragment;
import com.meltavex.teach.android.ui.session.TeacherEvent;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

/**
 * Database step used when the add response carries a hint. It writes the hint into the message
 * history, then saves the teacher, posts the event and opens the chat.
 */
class OrganizationAllCourseAdapter$2$1 extends DBRequest
{
  final OrganizationAllCourseAdapter$2 response;
  final String hint;

  OrganizationAllCourseAdapter$2$1(OrganizationAllCourseAdapter$2 param2, Object paramObject, String paramString)
  {
    super(paramObject);
    this.response = param2;
    this.hint = paramString;
  }

  /**
   * Writes one weak history message per id in the request list; openChatOrJoin puts a single id
   * there. The null return carries no result.
   */
  @Override
  public Object dbOperation(Object paramObject)
  {
    Iterator localIterator = this.response.models.iterator();
    while (localIterator.hasNext())
      MessageUtils.buildMessageHistory((Long)localIterator.next(), this.hint, MessageType.C_WEAK);
    return null;
  }

  /**
   * Repeats the save-and-notify steps of the no-hint path in the response handler; keep the two in
   * step. The teacher row is inserted only when findById finds none, so repeated adds make no
   * duplicate.
   */
  @Override
  public void onDbOperationFinish(Object paramObject1, Object paramObject2)
  {
    if (TeacherModel.findById(this.response.model.id) == null)
    {
      TeacherModel localTeacherModel = new TeacherModel();
      localTeacherModel.teacherId = this.response.model.id;
      localTeacherModel.teacherName = this.response.model.name;
      localTeacherModel.headUrl = this.response.model.headUrl;
      localTeacherModel.save();
    }
    TeacherEvent localTeacherEvent = new TeacherEvent();
    localTeacherEvent.type = 0;
    localTeacherEvent.timestamp = this.response.model.id;
    localTeacherEvent.title = this.response.model.name;
    localTeacherEvent.subtitle = this.response.model.headUrl;
    EventBus.getDefault().post(localTeacherEvent);
    Bundle localBundle = new Bundle();
    localBundle.putString("chat_id", String.valueOf(this.response.model.id));
    localBundle.putString("chat_name", this.response.model.name);
    localBundle.putString("chat_head_url", this.response.model.headUrl);
    ChatContentFragment.startChatActivity(this.response.adapter.mContext, localBundle);
  }
}
