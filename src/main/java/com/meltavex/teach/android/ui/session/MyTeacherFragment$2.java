/*
 * Opens a chat with the tapped teacher and then closes the teacher list screen.
 */
package com.meltavex.teach.android.ui.session;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.teach.android.ui.chat.ChatContentFragment;

//跳转到老师的聊天界面
class MyTeacherFragment$2
        implements AdapterView.OnItemClickListener
{
    final MyTeacherFragment fragment;

    MyTeacherFragment$2(MyTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        position += 2 - ((android.widget.ListView) parent).getHeaderViewsCount(); // the list's own header count
        // Uses the same position-to-index mapping as the long-press listener, so header rows never
        // reach the adapter.
        if (position >= 2) {
            TeacherItem item = (TeacherItem)fragment.teacherAdapter.getItem(position - 2);
            Bundle bundle = new Bundle();
            // The chat screen receives the teacher id as text, plus name and avatar URL, under
            // these three keys.
            bundle.putString("chat_id", String.valueOf(item.teacherId));
            bundle.putString("chat_name", item.name);
            bundle.putString("chat_head_url", item.headUrl);
            ChatContentFragment.startChatActivity(fragment.getActivity(), bundle);
            // Finishing the hosting activity right after starting the chat takes the list off the
            // back stack.
            fragment.getActivity().finish();
        }
    }
}
