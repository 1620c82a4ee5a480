/*
 * List adapter for an organization's courses. getView inflates a new row or reuses a recycled one,
 * caching its ViewHolder in the view tag. bindView then fills the row from an
 * OrganizationCourseDataModel, switching labels and text between status 1 and any other status.
 * Taps on the teacher area come back through openGroupClass or openChatOrJoin. The latter may call
 * the service to add the teacher, and its response callback writes into addedTeacherIds, which
 * later taps read so that a teacher added successfully is not added again.
 */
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

public class OrganizationAllCourseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context mContext;
    /**
     * Ids of teachers added through the service during this adapter's lifetime. The list only
     * grows and is not saved, so a new adapter starts empty.
     */
    List addedTeacherIds;
    private ArrayList items = new ArrayList();
    private OrganizationAllCourseFragment fragment;

    public OrganizationAllCourseAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(this.mContext);
        this.addedTeacherIds = new ArrayList();
    }

    private void bindView(int position, OrganizationAllCourseAdapter$ViewHolder holder, final OrganizationCourseDataModel model) {
        // Status 1 rows show the label image and the location. Other rows hide the image with
        // INVISIBLE, which keeps its space so the layout does not shift, and list the course names
        // instead.
        if (model.status == 1) {
            holder.classLessonLabelImg.setVisibility(View.VISIBLE);
            holder.teachAddressText.setText(2131428426);
            holder.teachAddress.setText(model.location);
            holder.btnDetail.setText(2131427505);
        } else {
            holder.classLessonLabelImg.setVisibility(View.INVISIBLE);
            holder.teachAddressText.setText(2131428431);
            List courses = model.courses;
            // Clearing first matters because the row may be recycled, and append would otherwise
            // add to the previous row's text. For courses "Math" and "Art" the text becomes "Math
            // Art"; an empty list leaves it blank.
            holder.teachAddress.setText("");
            // Join the course names with spaces, no trailing space after the last one
            for (int i = 0; i < courses.size(); i++) {
                if (i == -1 + courses.size()) {
                    holder.teachAddress.append((CharSequence) courses.get(i));
                } else {
                    holder.teachAddress.append((String) courses.get(i) + " ");
                }
            }
            holder.btnDetail.setText(2131427504);
        }
        holder.teachCourse.setText(mContext.getString(R.string.teach_course, new Object[]{model.subtitle}));
        holder.teachTeacher.setText(mContext.getString(R.string.teach_teacher, new Object[]{model.name}));
        holder.coursePackagePrice.setText(String.valueOf(model.price));
        // A new listener is attached on every bind, so a recycled row acts on its current model
        // rather than the one it showed before.
        holder.teacherLl.setOnClickListener(new OrganizationAllCourseAdapter$1(this, model));
    }

    /**
     * Builds the GroupClass with model.id as the teacher id and model.userId as the group class
     * id, then opens the detail fragment in a TerminalActivity.
     */
    final void openGroupClass(OrganizationCourseDataModel model) {
        GroupClass groupClass = new GroupClass();
        groupClass.setTeacherId(model.id);
        groupClass.setGroupClassId(model.userId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("group_class", groupClass);
        TerminalActivity.start(this.mContext, GroupClassDetailFragment.class, bundle);
    }

    /**
     * Has three outcomes: sign-in when logged out; an add request when courseCount is 0 and the
     * teacher is not yet in addedTeacherIds; otherwise the chat opens directly. The chat bundle
     * keys match the ones both add-response paths use.
     */
    final void openChatOrJoin(final OrganizationCourseDataModel model) {
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this.fragment);
        } else if ((model.courseCount == 0) && (!this.addedTeacherIds.contains(Long.valueOf(model.id)))) {
            // Add the teacher first; the response handler then opens the chat
            final ArrayList teacherIds = new ArrayList();
            teacherIds.add(Long.valueOf(model.id));
            ServiceProvider.addMyTeachers(teacherIds, new OrganizationAllCourseAdapter$2(this, model, teacherIds));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("chat_id", String.valueOf(model.id));
            bundle.putString("chat_name", model.name);
            bundle.putString("chat_head_url", model.headUrl);
            ChatContentFragment.startChatActivity(this.mContext, bundle);
        }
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
        // Position doubles as the id, so ids are not stable when items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrganizationCourseDataModel model = (OrganizationCourseDataModel) getItem(position);
        OrganizationAllCourseAdapter$ViewHolder holder;
        // A recycled view already carries the holder that was set in its tag when it was first
        // inflated below.
        if (convertView != null) {
            holder = (OrganizationAllCourseAdapter$ViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.organization_course_item, parent, false);
            holder = new OrganizationAllCourseAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(position, holder, model);
        return convertView;
    }
}
