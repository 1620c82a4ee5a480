/*
 * Keeps the label under the slide gallery in step with the selected image, counting from one:
 * position 0 shows "1" and position 4 shows "5". When nothing is selected, the label is left as it
 * was.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.view.View;
import android.widget.AdapterView;

class TeacherPhotoFragment$3 implements AdapterView.OnItemSelectedListener {
    final TeacherPhotoFragment fragment;

    TeacherPhotoFragment$3(TeacherPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.teacherImagePositionTv.setText(String.valueOf(position + 1));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
