/*
 * Lists an organization's courses, one OrganizationCourseDataModel per row, reusing rows through a
 * ViewHolder stored as the view tag. `bindItem` shows a class-lesson row when `courseType` is 1
 * and a teach-mode row otherwise. A click on the teacher area opens group class details for type 1
 * and a chat otherwise. Before chatting, a logged-in user who has not added the teacher first
 * sends an add-teacher request. `addedTeacherIds` remembers successful adds so later clicks go
 * straight to the chat.
 */
package com.meltavex.teach.android.fragment.organization;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.sdk.talk.actions.MessageUtils;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.eventhandler.DBRequest;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.fragment.chat.ChatContentFragment;
import com.meltavex.teach.android.fragment.groupclass.GroupClass;
import com.meltavex.teach.android.fragment.groupclass.GroupClassDetailFragment;
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.fragment.teacher.TeacherEvent;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：机构所有课程页的adapter
 */
public class OrganizationAllCourseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Raw list of OrganizationCourseDataModel; getView casts each element.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Used only to start sign-in; it stays null until setFragment is called.
	 */
	private OrganizationAllCourseFragment fragment;
	Context mContext;
	/**
	 * Teacher ids added successfully through this adapter, checked alongside `meAddTeacher` so
	 * repeat clicks skip the request.
	 */
	List addedTeacherIds;

	public OrganizationAllCourseAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		addedTeacherIds = new ArrayList<>();
	}

	/**
	 * Fills a row and sets its click listener. A new listener is set on every bind, so a recycled
	 * row always acts on its current model.
	 */
	private void bindItem(int position, OrganizationAllCourseAdapter$ViewHolder holder, final OrganizationCourseDataModel model) {
		if (model.courseType == 1) {
			holder.classLessonLabelImg.setVisibility(View.VISIBLE);
			holder.teachAddressText.setText(R.string.organization_my_enroll_teach_address);
			holder.teachAddress.setText(model.location);
			holder.btnDetail.setText(R.string.view_details);
		} else {
			holder.classLessonLabelImg.setVisibility(View.INVISIBLE);
			holder.teachAddressText.setText(R.string.organization_my_enroll_teach_method);
			// Joins the teach modes with single spaces and no trailing space, for example ["A",
			// "B", "C"] becomes "A B C". An empty list leaves the field empty.
			List<String> list = model.teachModes;
			// Clearing is required because the loop appends, and a recycled row would otherwise
			// keep the previous row's text.
			holder.teachAddress.setText("");
			for (int i = 0; i < list.size(); i++) {
				if (i == list.size() - 1) {
					holder.teachAddress.append(list.get(i));
				} else {
					holder.teachAddress.append(list.get(i) + " ");
				}
			}
			holder.btnDetail.setText(R.string.book_class);
		}
		holder.teachCourse.setText(mContext.getString(R.string.organization_my_enroll_teach_course, model.courseName));
		holder.teachTeacher.setText(mContext.getString(R.string.organization_my_enroll_teach_teacher, model.teacherName));
		holder.coursePackagePrice.setText(String.valueOf(model.price));
		holder.teacherLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model.courseType == 1) {//type===1,课程详情页
					openCourseDetail(model);
				} else {
					joinOrOpenChat(model);
				}
			}
		});
	}

	/**
	 * Passes a GroupClass carrying only the teacher id and group class id to the detail fragment
	 * under "group_class".
	 */
	private void openCourseDetail(OrganizationCourseDataModel model) {
		GroupClass gc = new GroupClass();
		gc.setTeacherId(model.teacherId);
		gc.setGroupClassId(model.groupClassId);
		Bundle bundle = new Bundle();
		bundle.putSerializable("group_class", gc);
		TerminalActivity.showFragment(mContext, GroupClassDetailFragment.class, bundle);
	}

	/**
	 * Opens a chat with the row's teacher, adding the teacher first when needed.
	 */
	private void joinOrOpenChat(final OrganizationCourseDataModel model) {
		// A logged-out user only gets the sign-in page; no chat opens.
		if (!UserInfo.getInstance().isLogin()) {
			LoginManager.getInstance().startSignIn(fragment);//打开登录页
			return;
		}
		//否则点击直接进入聊天界面, 需要先加老师为好友
		if (model.meAddTeacher == 0 && !addedTeacherIds.contains(model.teacherId)) {
			// Declared final so the DB request below can iterate the same ids.
			final List list = new ArrayList();
			list.add(model.teacherId);
			ServiceProvider.addTeachers(list,
					new INetResponse() {
						@Override
						public void response(INetRequest iNetRequest,
								JsonValue jsonValue) {
							// A non-object or unsuccessful response shows nothing and opens no
							// chat.
							if (jsonValue instanceof JsonObject) {
								JsonObject result = (JsonObject) jsonValue;
								if (ServiceError.isSuccess(result)) {
									AppMethods.showToast("添加成功");
									//保存已经加过好友的老师信息
									addedTeacherIds.add(model.teacherId);
									JsonObject jsonData = result.getJsonObject("data");
									// With a hint, one weak message per id is written on the DB
									// side. The teacher is saved if absent, a TeacherEvent is
									// posted and the chat opens, all only after the write
									// finishes.
									if (jsonData.containsKey("addTeacherHint")) {
										final String hint = jsonData.getString("addTeacherHint");
										DBEvent.sendDbRequest(new DBRequest(null) {
											@Override
											public Object dbOperation(Object o) {
												for (Long listId : (List<Long>) list) {
													MessageUtils.buildMessageHistory(listId, hint, MessageType.C_WEAK);
												}
												return null;
											}

											@Override
											public void onDbOperationFinish(Object o, Object result) {
												if (TeacherModel.getByTeacherId(model.teacherId) == null) {
													TeacherModel teacherModel = new TeacherModel();
													teacherModel.teacherId = model.teacherId;
													teacherModel.teacherName = model.teacherName;
													teacherModel.headUrl = model.teacherHeadUrl;
													teacherModel.save();
												}
												TeacherEvent event = new TeacherEvent();
												event.type = 0;
												event.sessionId = model.teacherId;
												event.title = model.teacherName;
												event.content = model.teacherHeadUrl;
												EventBus.getDefault().post(event);

												Bundle bundle = new Bundle();
												bundle.putString(
														"chat_id",
														String.valueOf(model.teacherId));
												bundle.putString("chat_name",
														model.teacherName);
												bundle.putString(
														"chat_head_url",
														model.teacherHeadUrl);
												ChatContentFragment.start2(
														mContext,
														bundle);
											}
										});
										// Returns so that the chat opened in onDbOperationFinish
										// is not opened a second time by the code below.
										return;
									} else {
										// Without a hint, the same save and event happen right
										// away, and then the chat opens below.
										if (TeacherModel.getByTeacherId(model.teacherId) == null) {
											TeacherModel teacherModel = new TeacherModel();
											teacherModel.teacherId = model.teacherId;
											teacherModel.teacherName = model.teacherName;
											teacherModel.headUrl = model.teacherHeadUrl;
											teacherModel.save();
										}
										TeacherEvent event = new TeacherEvent();
										event.type = 0;
										event.sessionId = model.teacherId;
										event.title = model.teacherName;
										event.content = model.teacherHeadUrl;
										EventBus.getDefault().post(event);
									}

									Bundle bundle = new Bundle();
									bundle.putString("chat_id", String.valueOf(model.teacherId));
									bundle.putString("chat_name", model.teacherName);
									bundle.putString("chat_head_url", model.teacherHeadUrl);
									ChatContentFragment.start2(mContext, bundle);
								}
							}
						}
					});
		} else {//加过了,直接进入不需要继续添加好友
			// Already added, either per the server flag or this adapter's record, so the chat
			// opens with no request.
			Bundle bundle = new Bundle();
			bundle.putString("chat_id", String.valueOf(model.teacherId));
			bundle.putString("chat_name", model.teacherName);
			bundle.putString("chat_head_url", model.teacherHeadUrl);
			ChatContentFragment.start2(mContext, bundle);
		}
	}

	public void setFragment(OrganizationAllCourseFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Copies the contents, so later changes to the caller's list do not show until the next
	 * setItems call.
	 */
	public void setItems(ArrayList list) {
		this.items.clear();
		this.items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across setItems calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrganizationCourseDataModel model = (OrganizationCourseDataModel) getItem(position);
		OrganizationAllCourseAdapter$ViewHolder holder = null;
		// A recycled row already carries its holder as the tag set at inflation.
		if (convertView != null) {
			holder = (OrganizationAllCourseAdapter$ViewHolder) convertView.getTag();
		} else {
			// Inflated with attachToRoot false, because the ListView attaches the returned row
			// itself.
			convertView = inflater.inflate(R.layout.organization_all_course_item, parent, false);
			holder = new OrganizationAllCourseAdapter$ViewHolder(convertView);
			convertView.setTag(holder);
		}
		bindItem(position, holder, model);
		return convertView;
	}
}
