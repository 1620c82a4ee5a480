/*
 * Lists home-screen subject tiles, each with an image and a name, that open another screen when
 * tapped. setSubjects copies the models and redraws. getView reuses a tile through its holder tag,
 * and bindHolder sets the picture, the name and the tap target. The fragment passed in supplies
 * the activity used for inflation and for starting screens, so it must be attached to an activity
 * when the adapter is built and when a tile is tapped.
 */
package com.meltavex.teach.android.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.MainFragment;
import com.meltavex.teach.android.fragment.courses.SearchCourseListFragment;

import java.util.ArrayList;

public class HomeSubjectsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<HomeSubjectDataModel> subjects = new ArrayList<HomeSubjectDataModel>();

	MainFragment fragment;

	public HomeSubjectsAdapter(MainFragment fragment) {
		this.fragment = fragment;

		mInflater = (LayoutInflater) this.fragment.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Called for new and recycled tiles alike, so the listener is replaced each time and always
	 * points at the current model.
	 */
	private void bindHolder(HomeSubjectsAdapter$HomeSubjectHolder holder,
			final HomeSubjectDataModel model) {
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "more" entry opens the full course list instead of a search
				if (model.subjectType == -1 || model.courseName.equals("更多")) {
					TerminalActivity.startFragment(fragment.getActivity(),
							SearchCourseListFragment.class, null);
				} else {
					Intent intent = new Intent(fragment.getActivity(),
							SearchResultActivity.class);
					Bundle bundle = new Bundle();
					// The search screen gets an empty keyword and the subject name as courseName.
					bundle.putString("keyWords", "");
					bundle.putString("courseName", model.courseName);
					intent.putExtras(bundle);
					fragment.startActivity(intent);
				}
			}
		});
		holder.image.loadImage(model.courseUrl);
		holder.nameText.setText(model.courseName);
	}

	/**
	 * The argument must not be null, because addAll throws on a null collection.
	 */
	public void setSubjects(ArrayList<HomeSubjectDataModel> subjects) {
		if (this.subjects != null) {
			this.subjects.clear();
			this.subjects.addAll(subjects);
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return subjects == null ? 0 : subjects.size();
	}

	public Object getItem(int position) {
		// Positions at or past the end give null rather than throwing.
		return subjects == null || subjects.size() == 0
				|| position >= subjects.size() ? null : subjects.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HomeSubjectsAdapter$HomeSubjectHolder holder;
		if (convertView != null) {
			holder = (HomeSubjectsAdapter$HomeSubjectHolder) convertView.getTag();
		} else {
			holder = new HomeSubjectsAdapter$HomeSubjectHolder(this, mInflater);
			convertView = holder.container;
			convertView.setTag(holder);
		}
		HomeSubjectDataModel subject = subjects.get(position);
		bindHolder(holder, subject);
		return convertView;
	}
}
