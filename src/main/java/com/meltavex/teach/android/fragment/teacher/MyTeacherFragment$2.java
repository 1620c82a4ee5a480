/*
 * Item-click handler that opens a chat with the tapped teacher and then closes the current
 * activity.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.teach.android.fragment.chat.ChatContentFragment;

class MyTeacherFragment$2 implements AdapterView.OnItemClickListener {
	final MyTeacherFragment owner;

	MyTeacherFragment$2(MyTeacherFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// This uses the same two-row offset as the long-press handler, so position 2 is adapter
		// item 0.
		if (i >= 2) {
			TeacherItem teacheritem = (TeacherItem) owner.adapter.getItem(i - 2);
			Bundle bundle = new Bundle();
			// The chat screen receives the numeric session id as a string under chat_id.
			bundle.putString("chat_id", (new StringBuilder(String.valueOf(teacheritem.sessionId))).toString());
			bundle.putString("chat_name", teacheritem.name);
			bundle.putString("chat_head_url", teacheritem.headUrl);
			ChatContentFragment.start(owner.getActivity(), bundle);
			// Finishing afterwards leaves the chat, not this list, to return to.
			owner.getActivity().finish();
		}
	}
}
