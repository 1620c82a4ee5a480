package com.meltavex.teach.android.ui.organization;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.chat.ChatContentFragment;
import com.meltavex.teach.android.ui.groupclass.GroupClass;
import com.meltavex.teach.android.ui.groupclass.GroupClassDetailFragment;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for an organization's course rows. getView casts every entry of items to
 * OrganizationCourseDataModel, so nothing else may be stored there.
 */
public class OrganizationAllCourseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context mContext;
    /**
     * Boxed Long ids of teachers added while this adapter lives. openChatOrJoin checks it so a
     * second click goes straight to chat instead of sending another add request.
     */
    List addedTeacherIds;
    private ArrayList items = new ArrayList();
    private OrganizationAllCourseFragment fragment;

    public OrganizationAllCourseAdapter(Context paramContext) {
        this.mContext = paramContext;
        this.inflater = LayoutInflater.from(this.mContext);
        this.addedTeacherIds = new ArrayList();
    }

    /**
     * status 1 marks a group-class row: label shown, location, one button text. Any other status
     * shows the course list instead. Both branches set the same four views, so a recycled row
     * keeps nothing from the previous item.
     */
    private void bindView(int paramInt, OrganizationAllCourseAdapter$ViewHolder paramViewHolder, final OrganizationCourseDataModel paramOrganizationCourseDataModel) {
        if (paramOrganizationCourseDataModel.status == 1) {
            paramViewHolder.classLessonLabelImg.setVisibility(View.VISIBLE);
            paramViewHolder.teachAddressText.setText(2131428426);
            paramViewHolder.teachAddress.setText(paramOrganizationCourseDataModel.location);
            paramViewHolder.btnDetail.setText(2131427505);
        } else {
            paramViewHolder.classLessonLabelImg.setVisibility(View.INVISIBLE);
            paramViewHolder.teachAddressText.setText(2131428431);
            List localList = paramOrganizationCourseDataModel.courses;
            // Cleared before appending, or a recycled view would keep the previous row's courses.
            // An empty list leaves the text blank. Example: ["Math", "Art"] gives "Math Art".
            paramViewHolder.teachAddress.setText("");
            // Join the course names with spaces, no trailing space after the last one
            for (int i = 0; i < localList.size(); i++) {
                if (i == -1 + localList.size()) {
                    // Entries are cast to CharSequence or String, so courses must hold strings.
                    paramViewHolder.teachAddress.append((CharSequence) localList.get(i));
                } else {
                    paramViewHolder.teachAddress.append((String) localList.get(i) + " ");
                }
            }
            paramViewHolder.btnDetail.setText(2131427504);
        }
        paramViewHolder.teachCourse.setText(mContext.getString(R.string.teach_course, new Object[]{paramOrganizationCourseDataModel.subtitle}));
        paramViewHolder.teachTeacher.setText(mContext.getString(R.string.teach_teacher, new Object[]{paramOrganizationCourseDataModel.name}));
        paramViewHolder.coursePackagePrice.setText(String.valueOf(paramOrganizationCourseDataModel.orgId));
        // A new listener is made on every bind and captures the current model, so a reused row
        // acts on the item it now shows.
        paramViewHolder.teacherLl.setOnClickListener(new OrganizationAllCourseAdapter$1(this, paramOrganizationCourseDataModel));
    }

    /**
     * The GroupClass goes into the bundle under "group_class" with putSerializable, so it must
     * stay Serializable.
     */
    final void openGroupClass(OrganizationCourseDataModel paramOrganizationCourseDataModel) {
        GroupClass localGroupClass = new GroupClass();
        localGroupClass.setTeacherId(paramOrganizationCourseDataModel.id);
        localGroupClass.setGroupClassId(paramOrganizationCourseDataModel.userId);
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("group_class", localGroupClass);
        TerminalActivity.start(this.mContext, GroupClassDetailFragment.class, localBundle);
    }

    /**
     * Without login, only sign-in starts. A teacher with courseCount 0 that is not in
     * addedTeacherIds is added first. Otherwise the chat opens at once with id, name and head URL.
     */
    final void openChatOrJoin(final OrganizationCourseDataModel paramOrganizationCourseDataModel) {
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this.fragment);
        } else if ((paramOrganizationCourseDataModel.courseCount == 0) && (!this.addedTeacherIds.contains(Long.valueOf(paramOrganizationCourseDataModel.id)))) {
            // Add the teacher first; the response handler then opens the chat
            final ArrayList localArrayList = new ArrayList();
            localArrayList.add(Long.valueOf(paramOrganizationCourseDataModel.id));
            // The same list goes to the callback, which writes the hint once for each id in it.
            ServiceProvider.addMyTeachers(localArrayList, new OrganizationAllCourseAdapter$2(this, paramOrganizationCourseDataModel, localArrayList));
        } else {
            Bundle localBundle = new Bundle();
            localBundle.putString("chat_id", String.valueOf(paramOrganizationCourseDataModel.id));
            localBundle.putString("chat_name", paramOrganizationCourseDataModel.name);
            localBundle.putString("chat_head_url", paramOrganizationCourseDataModel.headUrl);
            ChatContentFragment.startChatActivity(this.mContext, localBundle);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return items.get(paramInt);
    }

    /**
     * Ids are positions, so they are not stable when items change.
     */
    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        OrganizationCourseDataModel localOrganizationCourseDataModel = (OrganizationCourseDataModel) getItem(paramInt);
        OrganizationAllCourseAdapter$ViewHolder localViewHolder;
        if (paramView != null) {
            localViewHolder = (OrganizationAllCourseAdapter$ViewHolder) paramView.getTag();
        } else {
            paramView = this.inflater.inflate(R.layout.organization_course_item, paramViewGroup, false);
            localViewHolder = new OrganizationAllCourseAdapter$ViewHolder(paramView);
            paramView.setTag(localViewHolder);
        }
        bindView(paramInt, localViewHolder, localOrganizationCourseDataModel);
        return paramView;
    }
}
