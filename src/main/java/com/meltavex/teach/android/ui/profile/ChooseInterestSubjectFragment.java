/*
 * Lets the user pick up to ten interest courses, either by tapping courses in a grouped expandable
 * list or by typing in a search field that matches course names by pinyin. The selection lives in
 * parallel lists of ids and names, plus an id-to-flag map that the course list adapter reads. Each
 * change rewrites the search field as "<id>@ " tokens, each covered by a chip span that shows the
 * course name. Deleting text is diffed against the text before the edit to find and unselect the
 * removed id. onCreate restores the selection from arguments, onResume loads courses, and Save
 * returns the selection.
 */
package com.meltavex.teach.android.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.utils.FriendsDrawableSpan;
import com.meltavex.teach.android.utils.data.CoursesDataHelper;
import com.meltavex.teach.android.utils.pinyin.BaseSearchItem;
import com.meltavex.teach.android.utils.pinyin.PinyinSearch;
import com.meltavex.teach.android.utils.pinyin.PinyinUtils;
import com.meltavex.teach.android.view.SelectedEditText;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the title bar provider for the back, title and save views, and receives course taps from
 * the grouped adapter.
 */
public class ChooseInterestSubjectFragment extends Fragment implements ITitleBar, ChooseInterestSubjectAdapter.OnChildItemClickListener {

	@InjectView(R.id.main_layout)
	LinearLayout mMainLayout;

	@InjectView(R.id.titlebar)
	TitleBar mTitleBar;

	@InjectView(R.id.search_tv)
	SelectedEditText mSearchView;

	@InjectView(R.id.course_list)
	ExpandableListView mCourseList;

	@InjectView(R.id.search_result_list)
	ListView mSearchResultList;

	@InjectView(R.id.search_empty)
	TextView mSearchEmptyText;

	/**
	 * Filled in onResume from the loaded courses; each classification's course types are flattened
	 * into courseTypes, which become the adapter groups.
	 */
	List classifications = new ArrayList();

	List courseTypes = new ArrayList();

	/**
	 * One searchable item per course, rebuilt by buildCourseItems on every onResume that loads
	 * courses.
	 */
	ArrayList allCourseItems = new ArrayList();

	/**
	 * Replaced by the list that PinyinSearch.search returns, and cleared after every toggle.
	 */
	ArrayList searchResults = new ArrayList();

	SearchCourseResultAdapter searchResultAdapter;

	private ChooseInterestSubjectAdapter courseAdapter;

	/**
	 * Added to the next separator offset so a span ends just after the '@', and subtracted from
	 * the tap offset to map a tap back to a separator offset.
	 */
	int spanEndOffset = 1;

	/**
	 * Field text split on "@ " before and after each edit; the watcher compares the two to spot a
	 * removed id.
	 */
	String[] previousTokens;

	String[] currentTokens;

	String separator = " ";

	/**
	 * The plain "<id>@ " text for all selected ids; its length marks where the typed search query
	 * starts.
	 */
	StringBuffer selectedText;

	/**
	 * Same index as selectedIds; the two lists are always added to and removed from together.
	 */
	List selectedNames = new ArrayList();

	List selectedIds = new ArrayList();

	String idSeparator = "@";

	/**
	 * Offset 0 followed by each '@' offset in selectedText, so n selected ids give n+1 entries.
	 */
	List searchSpanPositions;

	List spanViews = new ArrayList();

	/**
	 * Shared with courseAdapter through setSelectedMap, so the adapter can draw checked courses;
	 * the values are Boolean.
	 */
	private Map selectedStates = new HashMap();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CoursesDataHelper.getInstance().checkCoursesUpdate();
		// Runs before the views exist so that onResume finds the restored ids.
		restoreSelection(getArguments());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.choose_interest_subject_layout, null);
		ButterKnife.inject(this, view);

		mTitleBar.setTitleBarListener(this);

		courseAdapter = new ChooseInterestSubjectAdapter(getActivity());
		mCourseList.setAdapter(courseAdapter);
		courseAdapter.setOnChildItemClickListener(this);

		searchResultAdapter = new SearchCourseResultAdapter();
		mSearchResultList.setAdapter(searchResultAdapter);

		mSearchView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (searchSpanPositions != null) {
						// A tap on a selected course's span unselects that course
						int clickPosition = searchSpanPositions.indexOf(mSearchView.selectionOffset - spanEndOffset) - 1;
						if (clickPosition >= 0 && clickPosition < selectedIds.size()) {
							removeSelected((Long) selectedIds.get(clickPosition), clickPosition);
						}
					}
					break;
				}
				// Returning false lets the edit text still handle the touch for cursor placement
				// and the keyboard.
				return false;
			}
		});

		bindSearchWatcher();

		// Any scroll of either list hides the soft keyboard.
		mCourseList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				AppMethods.hideSoftInput(mSearchView);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		mSearchResultList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				AppMethods.hideSoftInput(mSearchView);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		mMainLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				AppMethods.hideSoftInput(mSearchView);
				return false;
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// When no courses are loaded, the lists keep their previous content and no group is
		// expanded.
		List list = CoursesDataHelper.getInstance().loadCourses();
		if (list != null && list.size() > 0) {
			classifications.clear();
			classifications.addAll(list);
			courseTypes.clear();

			Iterator iterator = classifications.iterator();
			while (iterator.hasNext()) {
				CourseClassificationInfo info = (CourseClassificationInfo) iterator.next();
				courseTypes.addAll(info.courseTypes);
			}

			// buildCourseItems resets every course flag to false, so the loop below that re-marks
			// the selected ids must run after it.
			buildCourseItems();

			courseAdapter.setGroups(courseTypes);
			courseAdapter.setColumn(4);
			courseAdapter.setSelectedMap(selectedStates);

			// Only reached when courses were loaded, so group 0 exists.
			mCourseList.expandGroup(0);
		}

		if (selectedIds.size() > 0) {
			// Rewrites the field with chips for ids restored from arguments or kept from earlier.
			refreshSearchText();

			for (Iterator iterator = selectedIds.iterator(); iterator.hasNext();) {
				Long l = (Long) iterator.next();
				selectedStates.put(l, true);
			}
		}
	}

	/**
	 * position is an index into both parallel lists; -1 (id not found) changes nothing. Removing
	 * by index keeps names aligned with ids.
	 */
	private void removeSelected(Long courseId, int position) {
		if (position != -1) {
			selectedIds.remove(position);
			selectedNames.remove(position);

			refreshSearchText();

			selectedStates.put(courseId, false);
			searchResultAdapter.notifyDataSetChanged();
			courseAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View getMiddleView(Context context, ViewGroup parent) {
		TextView titleView = TitleBarUtils.getTitleView(context);
		titleView.setText(R.string.choose_interest_subject);
		return titleView;
	}

	@Override
	public void customizeMiddleLayout(ViewGroup parent) {
	}

	/**
	 * Resets the match state of the previous results before the course list is shown again.
	 */
	public void clearSearch() {
		synchronized (searchResults) {
			PinyinSearch.bleachList(searchResults);
		}
	}

	@Override
	public View getLeftView(Context context, ViewGroup parent) {
		ImageView backButton = TitleBarUtils.getBackButton(getActivity());
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes without setting a result, so no selection is returned.
				AppMethods.hideSoftInput(mSearchView);
				getActivity().finish();
			}
		});
		return backButton;
	}

	@Override
	public void customizeLeftLayout(ViewGroup parent) {
	}

	@Override
	public void onChildItemClick(Course course) {
		if (course != null) {
			toggleCourse(course.id, course.name);
		}
	}

	public void bindSearchWatcher() {
		mSearchView.addTextChangedListener(new TextWatcher() {
			// lastCount holds how many characters the pending edit replaces, recorded in
			// beforeTextChanged.
			String previousText = "";

			int lastCount = 0;

			String currentText = "";

			@Override
			public void afterTextChanged(Editable s) {
				currentText = s.toString();
				currentTokens = currentText.split(idSeparator + separator);
				if (currentTokens.length > 0 && previousTokens.length > 0) {
					// Text was deleted: find the id that is gone and unselect its course
					if ((previousTokens.length > currentTokens.length) || currentText.length() < previousText.length() || (TextUtils.isEmpty(currentTokens[0]) && !TextUtils.isEmpty(previousTokens[0]))) {
						String differentToken = null;
						// A single character was deleted, so one token was damaged. For example,
						// "12@ 34@ " losing its last space gives tokens ["12","34@"]; "34@" is not
						// among the earlier tokens, and its part before '@' gives id 34.
						if (lastCount == 1) {
							for (int i = 0; i < currentTokens.length; i++) {
								boolean isTokenExisted = false;
								for (int j = 0; j < previousTokens.length; j++) {
									if (currentTokens[i].equals(previousTokens[j])) {
										isTokenExisted = true;
									}
								}

								if (!isTokenExisted) {
									String[] secondTokens = currentTokens[i].split(idSeparator);
									if (secondTokens != null && secondTokens.length > 0) {
										differentToken = secondTokens[0];
									}
									break;
								}
							}
						} else {
							String[] tokens = previousTokens;
							int tokenCount = tokens.length;
							for (int i = 0; i < tokenCount; i++) {
								String token = tokens[i];
								boolean isTokenExisted = false;
								for (String str : currentTokens) {
									if (token.equals(str)) {
										isTokenExisted = true;
									}
								}
								if (!isTokenExisted) {
									differentToken = token;
									break;
								}
							}
						}

						int idx = -1;
						// parseLong fails when no token differs (null) or the token is not a
						// number, and the edit is then ignored. indexOf gives -1 for an id that is
						// not selected, which removeSelected ignores.
						try {
							idx = selectedIds.indexOf(Long.parseLong(differentToken));
						} catch (Exception e) {
							return;
						}
						removeSelected(Long.valueOf(differentToken), idx);
					}

					if (!mSearchView.getText().toString().equals("")) {
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				previousText = s.toString();
				lastCount = count;
				previousTokens = previousText.split(idSeparator + separator);
				if (mSearchView.getText().toString().trim().equals("")) {
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the cursor at the end of the text after each change.
				mSearchView.requestFocus();
				int selectionIndex = s.length();
				mSearchView.setSelection(selectionIndex);

				// Only the text typed after the selected courses is searched
				String addedText;
				// With selectedText "12@ " (length 4) and field "12@ ma", the query is "ma". A
				// field no longer than selectedText counts as no query.
				if (!TextUtils.isEmpty(selectedText)) {
					if (selectionIndex <= selectedText.length()) {
						addedText = "";
					} else {
						addedText = s.subSequence(selectedText.length(), selectionIndex).toString().trim();
					}
				} else {
					addedText = s.toString().trim();
				}

				if (TextUtils.isEmpty(addedText)) {
					clearSearch();
					updateEmptyView(false);
					mCourseList.setVisibility(View.VISIBLE);
					mSearchResultList.setVisibility(View.GONE);
				} else {
					// Searches every course item; the returned list becomes searchResults.
					searchResults = PinyinSearch.search(addedText.toString(), allCourseItems, searchResults);
					if (searchResults != null && searchResults.size() > 0) {
						searchResultAdapter.updateItems(searchResults);
						mSearchResultList.setVisibility(View.VISIBLE);
					} else {
						searchResultAdapter.updateItems(new ArrayList());
						mSearchResultList.setVisibility(View.GONE);
					}
					mCourseList.setVisibility(View.GONE);
					// Runs after updateItems so that getCount reflects the new results.
					updateEmptyView(true);
				}
			}
		});
	}

	/**
	 * The empty label shows only while a query is active and the result adapter holds nothing.
	 */
	final void updateEmptyView(boolean isSearching) {
		if (isSearching && searchResultAdapter.getCount() <= 0) {
			mSearchEmptyText.setVisibility(View.VISIBLE);
		} else {
			mSearchEmptyText.setVisibility(View.GONE);
		}
	}

	@Override
	public View getRightView(Context context, ViewGroup parent) {
		TextView saveButton = TitleBarUtils.getRightTextButton(context, getString(R.string.common_save));
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppMethods.hideSoftInput(mSearchView);
				Intent data = new Intent();

				// Courses are built in selection order, with ids narrowed to int. The "subjects"
				// extra is always set, possibly to an empty list, under the key restoreSelection
				// reads.
				List selectedCourses = new ArrayList();
				if (selectedIds.size() > 0 && selectedNames.size() > 0) {
					for (int i = 0; i < selectedIds.size(); i++) {
						Course course = new Course();
						course.id = ((Long) selectedIds.get(i)).intValue();
						course.name = (String) selectedNames.get(i);
						selectedCourses.add(course);
					}
				}
				data.putExtra("subjects", (Serializable) selectedCourses);
				getActivity().setResult(Activity.RESULT_OK, data);
				getActivity().finish();
			}
		});
		return saveButton;
	}

	/**
	 * The new state is the inverse of the stored flag, or true for an unknown id. Selecting while
	 * ten are chosen shows a hint and changes nothing. If the flag says unselected but the id is
	 * already listed, the id is removed instead and the flag ends up false.
	 */
	private void toggleCourse(long courseId, String courseName) {
		boolean selected;
		if (selectedStates.containsKey(courseId)) {
			selected = !(Boolean) selectedStates.get(courseId);
		} else {
			selected = true;
		}

		if (selected) {
			if (isSelectionFull()) {
				AppMethods.showToast(TeachApplication.getInstance().getResources().getString(R.string.choose_interest_subject_hint));
				return;
			}
			if (!selectedIds.contains(courseId)) {
				selectedIds.add(courseId);
				selectedNames.add(courseName);
			} else {
				selectedIds.remove(courseId);
				selectedNames.remove(courseName);
				selected = false;
			}
		} else {
			// Removes by value: the id is boxed to Long, and the name is matched by equals.
			selectedIds.remove(courseId);
			selectedNames.remove(courseName);
		}
		selectedStates.put(courseId, selected);
		refreshSearchText();
		AppMethods.hideSoftInput(mSearchView);
		// Every toggle drops the search results and returns to the grouped list.
		searchResults.clear();
		mSearchResultList.setVisibility(View.GONE);
		mCourseList.setVisibility(View.VISIBLE);

		courseAdapter.notifyDataSetChanged();
	}

	private boolean isSelectionFull() {
		return selectedIds.size() >= 10;
	}

	/**
	 * buildSelectedText must run first, because buildSpannableText and the cursor placement read
	 * selectedText.
	 */
	private void refreshSearchText() {
		if (selectedIds.size() >= 0) {
			buildSelectedText();
			mSearchView.setText(buildSpannableText());
			mSearchView.setSelection(selectedText.length());
		}
	}

	/**
	 * Names whose first pinyin character is not a letter get '#' as initial and "~" as pinyin.
	 * Each course's flag starts as false.
	 */
	private void buildCourseItems() {
		allCourseItems.clear();
		Iterator iterator = courseTypes.iterator();
		while (iterator.hasNext()) {
			CourseType courseType = (CourseType) iterator.next();
			for (Iterator courseIterator = ((List) courseType.courses).iterator(); courseIterator.hasNext();) {
				Course course = (Course) courseIterator.next();
				CourseItem courseItem = new CourseItem();
				courseItem.name = course.name;
				courseItem.courseId = course.id;
				PinyinUtils.fillPinyin(courseItem, null, null);
				courseItem.pinyinInitial = PinyinUtils.getFirstLetter(courseItem.pinyin);
				if (!PinyinUtils.isLetter(courseItem.pinyinInitial)) {
					courseItem.pinyinInitial = '#';
					courseItem.pinyin = "~";
				}
				allCourseItems.add(courseItem);
				selectedStates.put(courseItem.courseId, false);
			}
		}
	}

	// Each selected id is written as "<id>@ " so a span can later cover it
	private void buildSelectedText() {
		selectedText = new StringBuffer();
		for (Iterator idIterator = selectedIds.iterator(); idIterator.hasNext();) {
			Long id = (Long) idIterator.next();
			selectedText.append(id).append(idSeparator).append(separator);
		}
	}

	/**
	 * position indexes searchResults, the list last passed to the result adapter.
	 */
	@OnItemClick(R.id.search_result_list)
	void onCourseItemClick(AdapterView parent, View view, int position, long id) {
		CourseItem courseItem = (CourseItem) searchResults.get(position);
		if (selectedStates != null && courseItem != null) {
			toggleCourse(courseItem.courseId, courseItem.name);
		}
	}

	/**
	 * Sets the field text first, so the SpannableString copies the id text. The loop runs once per
	 * id, and each span shows up to four characters of the name. For "12@ 34@ ", span 0 covers
	 * [0,3) and span 1 covers [2+1+1, 6+1) = [4,7), leaving each trailing space uncovered.
	 */
	public SpannableString buildSpannableText() {
		mSearchView.setText(selectedText);
		SpannableString spannableString = new SpannableString(mSearchView.getText());
		searchSpanPositions = findSeparatorPositions();
		int length = searchSpanPositions.size();
		for (int i = 0; i < length && i < length - 1; i++) {
			TextView selectedView = new TextView(getActivity());
			selectedView.setBackgroundResource(R.drawable.choose_interest_subject_span_selector);
			selectedView.setWidth(AppMethods.dipToPx(65));
			selectedView.setHeight(AppMethods.dipToPx(28));
			selectedView.setTextSize(12);
			selectedView.setTextColor(getResources().getColor(R.color.common_green));
			selectedView.setClickable(true);
			selectedView.setGravity(Gravity.CENTER);
			String text = (String) selectedNames.get(i);
			if (text.length() > 4) {
				text = text.substring(0, 4);
			}
			selectedView.setText(text);
			spanViews.add(selectedView);
			FriendsDrawableSpan span = new FriendsDrawableSpan(getActivity(), selectedView);
			int current = -1;
			if (i == 0) {
				current = (Integer) searchSpanPositions.get(i);
			} else {
				current = (Integer) searchSpanPositions.get(i) + idSeparator.length() + separator.length();
			}
			int next = (Integer) searchSpanPositions.get(i + 1) + spanEndOffset;
			if (current > -1 && next > -1) {
				spannableString.setSpan(span, current, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return spannableString;
	}

	// Offset 0 followed by the offset of every id separator in the selected text
	private List findSeparatorPositions() {
		List positions = new ArrayList();
		positions.add(0);
		int separatorOffset = 0;
		while (separatorOffset > -1 && separatorOffset < selectedText.length()) {
			separatorOffset = selectedText.indexOf(idSeparator, separatorOffset + 1);
			if (separatorOffset > -1) {
				positions.add(separatorOffset);
			}
		}
		return positions;
	}

	/**
	 * A null bundle leaves the selection untouched. Reading stops at the first course with id 0,
	 * keeping the courses before it.
	 */
	private void restoreSelection(Bundle bundle) {
		if (bundle != null) {
			selectedIds.clear();
			selectedNames.clear();
			List courses = (ArrayList) bundle.getSerializable("subjects");
			if (courses != null) {
				for (Iterator courseIterator = courses.iterator(); courseIterator.hasNext();) {
					Course c = (Course) courseIterator.next();
					if (c.id != 0) {
						selectedIds.add(Long.valueOf(c.id));
						selectedNames.add(c.name);
					} else {
						return;
					}
				}
			} else {
				selectedNames = new ArrayList();
			}
		}
	}

	/**
	 * release gives a fresh match flag array sized to the pinyin of the name and clears
	 * hasMatches.
	 */
	class CourseItem extends BaseSearchItem implements Serializable {
		long courseId;

		char pinyinInitial;

		@Override
		public void release() {
			matchFlags = new boolean[PinyinUtils.toPinyin(name).length()];
			hasMatches = false;
		}
	}

	/**
	 * Keeps its own list: updateItems copies the given items and then redraws.
	 */
	class SearchCourseResultAdapter extends BaseAdapter {

		private List items;

		SearchCourseResultAdapter() {
			items = new ArrayList();
		}

		public ChooseInterestSubjectFragment.CourseItem getCourseItem(int position) {
			return (ChooseInterestSubjectFragment.CourseItem) items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getCourseItem(position);
		}

		@Override
		public long getItemId(int position) {
			return ((ChooseInterestSubjectFragment.CourseItem) items.get(position)).courseId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// Reuses recycled rows through the holder stored in the view tag.
			if (convertView == null) {
				view = LayoutInflater.from(getActivity()).inflate(R.layout.choose_interest_subject_item, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			holder.mItemTv.setText(getCourseItem(position).name);
			return view;
		}

		public void updateItems(List items) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}

		class ViewHolder {
			@InjectView(R.id.item_tv)
			TextView mItemTv;

			ViewHolder(View view) {
				ButterKnife.inject(this, view);
			}
		}
	}

}
