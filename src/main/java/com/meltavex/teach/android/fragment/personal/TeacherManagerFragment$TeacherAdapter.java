/*
 * A swipe-list adapter over the fragment's teacher rows. It keeps its own list, filled by
 * setTeachers and read by position in fillValues, getItem and getItemId. Each bound row gets fresh
 * click handlers that carry its TeacherItem. Deleting runs in three steps: the delete icon stores
 * the position and calls showDeleteDialog, the confirm button calls deleteTeacher, and the server
 * reply removes the row through the UI handler.
 */
package com.meltavex.teach.android.fragment.personal;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog$Builder;
import com.meltavex.teach.android.view.swipelayout.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

class TeacherManagerFragment$TeacherAdapter extends BaseSwipeAdapter {
    final TeacherManagerFragment fragment;
    /**
     * The adapter owns this list: setTeachers copies into it, while getTeachers hands out this
     * same list for in-place removal.
     */
    private List teachers;

    TeacherManagerFragment$TeacherAdapter(TeacherManagerFragment fragment) {
        super();
        this.fragment = fragment;
        teachers = new ArrayList();
    }

    /**
     * Reuses the holder kept in the view's tag, so view lookups run once per inflated view. A new
     * view has no tag yet and gets a holder bound to it.
     */
    private TeacherManagerFragment$ViewHolder getViewHolder(View contentView) {
        TeacherManagerFragment$ViewHolder viewHolder = (TeacherManagerFragment$ViewHolder) contentView.getTag();
        if (viewHolder == null) {
            viewHolder = new TeacherManagerFragment$ViewHolder(contentView);
            contentView.setTag(viewHolder);
        }
        return viewHolder;
    }
    
    /**
     * The message and both button labels come from string resources. Confirming dismisses the
     * dialog and calls deleteTeacher; the negative handler's body is empty.
     */
    final void showDeleteDialog(final TeacherItem teacher) {
        final TeachDialog$Builder builder = new TeachDialog$Builder(fragment.getActivity());
        builder.setMessage(2131428463);
        final TeachDialog dialog = builder.create();
        dialog.setPositiveButton(fragment.getActivity().getResources().getString(2131428031),
                new TeacherManagerFragment$TeacherAdapter$6(this, dialog, teacher));
        dialog.setNegativeButton(fragment.getActivity().getResources().getString(2131427523),
                new TeacherManagerFragment$TeacherAdapter$7(this));
        dialog.show();
    }

    /**
     * Shows the fragment's progress dialog, then sends a one-element id list. The reply handler
     * dismisses that dialog for every reply.
     */
    final void deleteTeacher(final TeacherItem teacher) {
        Methods.showDialog(fragment.getActivity(), fragment.dialog);
        List teacherIds = new ArrayList();
        teacherIds.add(Long.valueOf(teacher.sessionId));
        ServiceProvider.deleteTeachers(
            teacherIds,
            new TeacherManagerFragment$TeacherAdapter$8(this, teacher));
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        // Inflating with a null parent means the row's root gets no layout params from viewGroup.
        return LayoutInflater.from(fragment.getActivity()).inflate(
                2130903263,
                null);
    }

    @Override
    public void fillValues(int position, View contentView) {
        final TeacherItem teacher = (TeacherItem) teachers.get(position);

        TeacherManagerFragment$ViewHolder viewHolder = getViewHolder(contentView);
        // A null or empty headUrl clears the image, so a reused row does not keep the previous
        // teacher's picture.
        if (!TextUtils.isEmpty(teacher.headUrl)) {
            viewHolder.mPersonalTeacherItemHeadImg.loadImage(teacher.headUrl);
        } else {
            viewHolder.mPersonalTeacherItemHeadImg.setImageDrawable(null);
        }
        viewHolder.mPersonalTeacherItemName.setText(teacher.name);

        // Gender 0 and gender 1 each put their own drawable to the right of the name; any other
        // value sets none here.
        if (teacher.gender == 0) {
            viewHolder.mPersonalTeacherItemName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        fragment.getResources().getDrawable(2130838337), null);
        } else if (teacher.gender == 1) {
            viewHolder.mPersonalTeacherItemName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    fragment.getResources().getDrawable(2130837860), null);
        }

        viewHolder.mPersonalTeacherItemSchool.setText(teacher.organization);

        viewHolder.mPersonalTeacherItemDescription.setText(teacher.signature);

        viewHolder.mBuyCourse.setOnClickListener(new TeacherManagerFragment$TeacherAdapter$1(this, teacher));

        viewHolder.mComment.setOnClickListener(new TeacherManagerFragment$TeacherAdapter$2(this, teacher));

        viewHolder.mSwipeBtnLayout.setOnClickListener(new TeacherManagerFragment$TeacherAdapter$3(this));

        // The position is captured at bind time; that index is what the later removal in the
        // delete reply uses.
        viewHolder.mDelete.setOnClickListener(new TeacherManagerFragment$TeacherAdapter$4(this, position, teacher));
        // Per the ViewParent contract, this asks the info layout's parent not to intercept touch
        // events.
        viewHolder.mTeacherBasicInfoLayout.getParent()
                .requestDisallowInterceptTouchEvent(true);
        viewHolder.mTeacherBasicInfoLayout.setOnClickListener(new TeacherManagerFragment$TeacherAdapter$5(this, teacher));
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 2131231628;
    }

    public TeacherItem getTeacher(int position) {
        return (TeacherItem) teachers.get(position);
    }

    @Override
    public int getCount() {
        return teachers.size();
    }

    @Override
    public Object getItem(int position) {
        return getTeacher(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are teacher sessionIds, not positions.
        return ((TeacherItem) teachers.get(position)).sessionId;
    }

    public void setTeachers(List teachers) {
        // Clearing before addAll copies the caller's items. Passing the list from getTeachers
        // would therefore empty the adapter, because it is cleared before it is copied.
        this.teachers.clear();
        this.teachers.addAll(teachers);
        notifyDataSetChanged();
    }

    public List getTeachers() {
        return teachers;
    }
}
