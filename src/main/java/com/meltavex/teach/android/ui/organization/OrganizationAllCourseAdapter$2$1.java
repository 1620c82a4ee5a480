/*
 * Database request started after a successful add-teacher response that carried a hint.
 * dbOperation writes the hint into the message history of each teacher id in the response's list.
 * onDbOperationFinish then saves the teacher locally if absent, posts a TeacherEvent and opens the
 * chat. Everything is read through the enclosing response object.
 */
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

class OrganizationAllCourseAdapter$2$1 extends DBRequest
{
  final OrganizationAllCourseAdapter$2 response;
  final String hint;

  OrganizationAllCourseAdapter$2$1(OrganizationAllCourseAdapter$2 response, Object arg, String hint)
  {
    super(arg);
    this.response = response;
    this.hint = hint;
  }

  @Override
  public Object dbOperation(Object arg)
  {
    // The list comes from openChatOrJoin, which builds it with exactly one id, so one history
    // entry is written.
    Iterator iterator = this.response.models.iterator();
    while (iterator.hasNext())
      MessageUtils.buildMessageHistory((Long)iterator.next(), this.hint, MessageType.C_WEAK);
    return null;
  }

  @Override
  public void onDbOperationFinish(Object arg, Object result)
  {
    // The teacher is saved only when findById returns null, so a repeated add does not save a
    // second local copy.
    if (TeacherModel.findById(this.response.model.id) == null)
    {
      TeacherModel teacherModel = new TeacherModel();
      teacherModel.teacherId = this.response.model.id;
      teacherModel.teacherName = this.response.model.name;
      teacherModel.headUrl = this.response.model.headUrl;
      teacherModel.save();
    }
    TeacherEvent event = new TeacherEvent();
    event.type = 0;
    // The event uses the same mapping as the no-hint branch of the response handler: teacher id in
    // timestamp, name in title and head URL in subtitle.
    event.timestamp = this.response.model.id;
    event.title = this.response.model.name;
    event.subtitle = this.response.model.headUrl;
    EventBus.getDefault().post(event);
    Bundle bundle = new Bundle();
    bundle.putString("chat_id", String.valueOf(this.response.model.id));
    bundle.putString("chat_name", this.response.model.name);
    bundle.putString("chat_head_url", this.response.model.headUrl);
    ChatContentFragment.startChatActivity(this.response.adapter.mContext, bundle);
  }
}
