/*
 * Lets the user pick up to ten courses from a category list or by pinyin search, and hands them
 * back to the calling activity. Selections start from the "subjects" list in the fragment
 * arguments. They are held in two parallel lists of ids and names, plus a map from course id to
 * checked state that the category adapter is given. Taps in either list go through
 * toggleSelection, which updates that state and rewrites the input field as id text such as "12@
 * 7@ ", with a name chip span over each entry. Text typed after the ids drives the search, and
 * deleting part of the ids removes that selection; the confirm button returns the courses under
 * "subjects".
 */
package com.meltavex.teach.android.fragment.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AbsListView;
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
import com.meltavex.teach.android.fragment.home.CourseCategoryDetailAdapter;
import com.meltavex.teach.android.fragment.home.CourseCategoryDetailAdapter.OnChildItemClickListener;
import com.meltavex.teach.android.search.FriendsDrawableSpan;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.BaseSearchItem;
import com.meltavex.teach.android.utils.CoursesDataHelper;
import com.meltavex.teach.android.utils.PinyinSearch;
import com.meltavex.teach.android.utils.PinyinUtils;
import com.meltavex.teach.android.view.SelectedEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "选择感兴趣的学科"的页面
 */
public class ChooseInterestSubjectFragment extends Fragment implements OnChildItemClickListener, ITitleBar {

    /**
     * These six view fields are only set once ButterKnife.inject runs in onCreateView, so any use
     * before that finds them null.
     */
    @InjectView(R.id.title_bar)
    TitleBar mTitleBar;
    @InjectView(R.id.rs_search_layout)
    SelectedEditText mSearchView;
    @InjectView(R.id.course_expand_list)
    ExpandableListView mCourseList;
    @InjectView(R.id.search_result_list_view)
    ListView mSearchResultList;
    @InjectView(R.id.search_empty_tv)
    TextView mSearchEmptyText;
    @InjectView(R.id.main_layout)
    LinearLayout mMainLayout;

    // 课程分类
    List classifications = new ArrayList();
    // 科目列表
    List courseTypes = new ArrayList();
    // 课程选项
    ArrayList allCourseItems = new ArrayList();
    // 搜索结果
    ArrayList searchResults = new ArrayList();
    // 选择记录
    int spanPadding = 1;
    /**
     * Each selected id is written into the field as id, selectionMarker, separator, so ids 12 and
     * 7 give "12@ 7@ ". The text watcher splits on the same "@ " pair, so changing either value
     * changes both the text and how deletions are found.
     */
    String separator = " ";
    /**
     * selectedNames and selectedIds are kept in step: every add and remove touches both, and index
     * i of one belongs to index i of the other, which the spans and the confirm button rely on.
     */
    List selectedNames = new ArrayList();
    List selectedIds = new ArrayList();
    /**
     * Plain id text last put into the field; its length marks where typed search text begins, and
     * it stays null until the first refresh.
     */
    StringBuffer selectedIdText;
    StringBuffer selectedNameText;
    String selectionMarker = "@";
    List spanViews = new ArrayList();
    private CourseCategoryDetailAdapter categoryAdapter;
    SearchCourseResultAdapter searchResultAdapter;

    // selection map
    private Map checkedStates = new HashMap();
    /**
     * Offsets into selectedIdText: 0 followed by the index of each marker. It is set by
     * buildSelectionSpans and stays null until then, which the touch handler checks.
     */
    List separatorIndexes;

    /**
     * Maps the clicked row back to the searchResults entry at the same position and toggles that
     * course.
     */
    @OnItemClick(R.id.search_result_list_view)
    void onCourseItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) {
        CourseItem item = (CourseItem) searchResults.get(position);
        if (checkedStates != null && item != null) {
            toggleSelection(item.courseId, item.name);
        }
    }

    /**
     * Takes the entry at removeIndex out of both lists, rewrites the field, marks the id unchecked
     * and refreshes both adapters. A removeIndex of -1, which indexOf returns for an id not
     * selected, does nothing.
     */
    private void removeSelection(Long id, int removeIndex) {
        if (removeIndex != -1) {
            // 删除
            selectedIds.remove(removeIndex);
            selectedNames.remove(removeIndex);
            refreshSelectionText();
            checkedStates.put(id, false);
            // 更新选择列表
            searchResultAdapter.notifyDataSetChanged();
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The empty hint shows only when asked for and the result adapter has no rows, so setItems
     * must have run before this call.
     */
    final void setSearchEmptyVisible(boolean visible) {
        if (visible && searchResultAdapter.getCount() <= 0) {
            mSearchEmptyText.setVisibility(View.VISIBLE);
        } else {
            mSearchEmptyText.setVisibility(View.GONE);
        }
    }

    /**
     * toggle the selection item
     *
     * @param id   the selected course item id
     * @param name the selected course item name
     */
    private void toggleSelection(long id, String name) {
        boolean selected = false;
        // An id missing from checkedStates counts as unchecked, so its first toggle selects it.
        if (checkedStates.containsKey(id)) {
            selected = !((Boolean) checkedStates.get(id));
        } else {
            selected = true;
        }
        // Selecting is refused with a toast once ten ids are held, and checkedStates is then left
        // as it was; deselecting is allowed at any count.
        if (selected) {
            // 判断是否超过了10个
            if (isSelectionFull()) {
                AppMethods.showToast(TeachApplication.getContext().getResources().getString(R.string.dialog_course_select_limit));
                return;
            }
            // Covers checkedStates and the lists disagreeing: an id that is already listed but
            // marked unchecked is taken out rather than added a second time, and stored as
            // unchecked.
            if (!selectedIds.contains(id)) {
                selectedIds.add(id);
                selectedNames.add(name);
            } else {
                selectedIds.remove(id);
                selectedNames.remove(name);
                selected = false;
            }
        } else {
            selectedIds.remove(id);
            selectedNames.remove(name);
        }
        checkedStates.put(id, selected);
        refreshSelectionText();
        // Any toggle ends the current search: the keyboard is hidden, results are dropped and the
        // category list is shown again.
        AppMethods.hideSoftInput(mSearchView);
        searchResults.clear();
        mSearchResultList.setVisibility(View.GONE);
        mCourseList.setVisibility(View.VISIBLE);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * restore the selections
     *
     * @param savedInstanceState the fragment arguments
     */
    private void restoreSelection(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedIds.clear();
            selectedNames.clear();
            // Read under the same "subjects" key the confirm button uses for its result.
            List selections = (ArrayList) savedInstanceState.getSerializable("subjects");
            if (selections == null) {
                selectedNames = new ArrayList();
            } else {
                for (int i = 0; i < selections.size(); i++) {
                    // Reading stops at the first course with id 0, so later entries are dropped;
                    // ids [5, 0, 9] restore only 5.
                    if (((Course) selections.get(i)).id == 0) {
                        break;
                    }
                    selectedIds.add((long) ((Course) selections.get(i)).id);
                    selectedNames.add(((Course) selections.get(i)).name);
                }
            }
        }
    }

    /**
     * build the course items
     */
    private void buildCourseItems() {
        // Flattens every course of every type into one list for pinyin search and seeds
        // checkedStates with false for each id. A course listed under two types yields two items
        // but only one map entry.
        for (Object obj : courseTypes) {
            for (Course course : (List<Course>) ((CourseType) obj).courses) {
                CourseItem item = new CourseItem();
                item.name = course.name;
                item.courseId = course.id;
                PinyinUtils.fillPinyin(item, null, null);
                item.pinyinInitial = PinyinUtils.getFirstLetter(item.text);
                if (!PinyinUtils.isLetter(item.pinyinInitial)) {
                    item.pinyinInitial = '#';
                    item.text = "~";
                }
                allCourseItems.add(item);
                checkedStates.put(item.courseId, false);
            }
        }
    }

    /**
     * rebuild course selection text
     */
    private void rebuildSelectionText() {
        // Ids [12, 7] with names ["Math", "Art"] give selectedIdText "12@ 7@ " and
        // selectedNameText "@Math(12) @Art(7) ".
        selectedIdText = new StringBuffer();
        selectedNameText = new StringBuffer();
        for (int i = 0; i < selectedIds.size(); i++) {
            selectedIdText.append(selectedIds.get(i)).append(selectionMarker + separator);
            selectedNameText.append("@")
                    .append((String) selectedNames.get(i))
                    .append("(").append(selectedIds.get(i)).append(")" + separator);
        }
    }

    /**
     * refresh the selection text
     */
    private void refreshSelectionText() {
        if (selectedIds.size() >= 0) {
            // Rebuilds the id text and puts it in the field with a chip span per entry. The cursor
            // then goes to the end of the id text, where typed search text starts.
            rebuildSelectionText();
            mSearchView.setText(buildSelectionSpans());
            mSearchView.setSelection(selectedIdText.length());
        }
    }

    /**
     * find the indexes of separators
     *
     * @return the indexes of separator
     */
    private List findMarkerIndexes() {
        // Search starts one past the last hit. For "12@ 7@ " it finds 2, then 5, then -1, and
        // returns [0, 2, 5]. Empty text returns just [0].
        int index = 0;
        List indexes = new ArrayList();
        indexes.add(0);
        while (index > -1 && index < selectedIdText.length()) {
            index = selectedIdText.indexOf(selectionMarker, index + 1);
            if (index > -1) {
                indexes.add(index);
            }
        }
        return indexes;
    }

    /**
     * check if selection is full
     *
     * @return true if the selection is full
     */
    private boolean isSelectionFull() {
        // Ten is the largest number of selections the page accepts.
        return selectedIds.size() >= 10;
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView backIcon = TitleBarUtils.createIconView(getActivity());
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity without setting a result.
                getActivity().finish();
            }
        });
        return backIcon;
    }

    @Override
    public void onAttachTitleBar(ViewGroup parent) { }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView titleTV = TitleBarUtils.createTitleTextView(context);
        titleTV.setText(R.string.title_course_select);
        return titleTV;
    }

    @Override
    public void onDetachTitleBar(ViewGroup parent) { }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        TextView r = TitleBarUtils.createLeftTextView(context, getString(R.string.sure_str));
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                ArrayList lists = new ArrayList();
                // Ids are narrowed from long to int for the result. With nothing selected, an
                // empty list is still sent under "subjects".
                if (selectedIds.size() > 0 && selectedNames.size() > 0) {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        Course course = new Course();
                        course.id = (int) ((long) selectedIds.get(i));
                        course.name = (String) selectedNames.get(i);
                        lists.add(course);
                    }
                }
                intent.putExtra("subjects", lists);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        return r;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检查课程数据版本
        CoursesDataHelper.getInstance().checkCoursesVersion();
        // 还原选项
        Bundle bundle = getArguments();
        // Selections come from the fragment arguments rather than from the saved state bundle.
        restoreSelection(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.common_course_select_layout, null);
        // Binds every @InjectView field, so all view use below has to come after this call.
        ButterKnife.inject(this, mainView);
        mTitleBar.setTitleBarListener(this);
        // 初始化课程列表
        categoryAdapter = new CourseCategoryDetailAdapter(getActivity());
        mCourseList.setAdapter(categoryAdapter);
        categoryAdapter.setOnChildItemClickListener(this);
        // 初始化搜索列表
        searchResultAdapter = new SearchCourseResultAdapter();
        mSearchResultList.setAdapter(searchResultAdapter);
        // 输入框的拦截事件
        mSearchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        if (separatorIndexes != null) {
                            // A cursor one past a marker points at the entry before it. With "12@
                            // 7@ " and indexes [0, 2, 5], cursor 3 gives 2, found at position 1,
                            // so selection index 0 (id 12) is removed.
                            int pos = separatorIndexes.indexOf(mSearchView
                                    .cursorPosition - spanPadding);

                            int remove = pos - 1;
                            if (remove >= 0 && remove < (long) selectedIds.get(remove)) {
                                removeSelection((long) selectedIds.get(remove), remove);
                            }
                        }
                        break;
                }
                // Returning false leaves the touch to the field's own handling, so the cursor
                // still moves.
                return false;
            }
        });
        // 绑定搜索监听器
        bindSearchWatcher();
        // 收起键盘
        mCourseList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                AppMethods.hideSoftInput(mSearchView);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

        });

        // 收起键盘
        mSearchResultList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                AppMethods.hideSoftInput(mSearchView);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

        });
        // Touches anywhere on the main layout close the keyboard but are not consumed.
        mMainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppMethods.hideSoftInput(mSearchView);
                return false;
            }

        });
        return mainView;
    }

    /**
     * 重新加载效果
     */
    @Override
    public void onResume() {
        super.onResume();
        // Course data is reloaded on every resume. When it comes back null or empty, the lists
        // keep what they had.
        List resultList = CoursesDataHelper.getInstance().loadCourses();
        if (resultList != null && resultList.size() > 0) {
            classifications.clear();
            classifications.addAll(resultList);
            courseTypes.clear();
            allCourseItems.clear();
            for (Object obj : classifications) {
                courseTypes.addAll(((CourseClassificationInfo) obj).courseTypes);
            }
            // buildCourseItems resets every course to unchecked, so the loop below re-marks the
            // held selections.
            buildCourseItems();
            categoryAdapter.setGroups(courseTypes);
            categoryAdapter.setColumn(4);
            // 设置选中记录
            categoryAdapter.setSelectionMap(checkedStates);
            mCourseList.expandGroup(0);
        }
        // restore the selected item
        if (selectedIds.size() > 0) {
            refreshSelectionText();
            for (Long tmpL : (List<Long>) selectedIds) {
                checkedStates.put(tmpL, true);
            }
        }
    }

    /**
     * clear the search results
     */
    public void clearSearchResults() {
        synchronized (searchResults) {
            PinyinSearch.reset(searchResults);
        }
    }

    /**
     * The field text split on marker plus separator, taken before and after each edit, so
     * afterTextChanged can tell which entry was deleted.
     */
    String[] previousTokens;
    String[] currentTokens;

    /**
     * @Title: bindSearchWatcher
     * @Description: 绑定搜索器
     */
    public void bindSearchWatcher() {
        mSearchView.addTextChangedListener(new TextWatcher() {

            String previousText = "";
            int previousStart = 0;
            String currentText = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Forces the cursor to the end, then searches only on what follows the id text.
                // For "12@ 7@ ma" the key is "ma". Text no longer than the id text gives an empty
                // key and brings back the category list. While selectedIdText is still null,
                // TextUtils.isEmpty treats it as empty and the whole text is the key.
                mSearchView.requestFocus();
                int len = s.length();
                mSearchView.setSelection(len);
                if (!TextUtils.isEmpty(selectedIdText)) {
                    if (len <= selectedIdText.length()) {
                        s = "";
                    } else {
                        s = s.subSequence(selectedIdText.length(), len);
                    }
                }
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    clearSearchResults();
                    setSearchEmptyVisible(false);
                    mCourseList.setVisibility(View.VISIBLE);
                    mSearchResultList.setVisibility(View.GONE);
                } else {
                    // The returned list replaces searchResults, which onCourseItemClick indexes by
                    // row position.
                    searchResults = PinyinSearch.search(key.toString(), allCourseItems, searchResults);
                    if (searchResults != null && searchResults.size() > 0) {
                        searchResultAdapter.setItems(searchResults);
                        mSearchResultList.setVisibility(View.VISIBLE);
                    } else {
                        // With no match the adapter is emptied, so the setSearchEmptyVisible(true)
                        // below shows the empty hint.
                        searchResultAdapter.setItems(new ArrayList());
                        mSearchResultList.setVisibility(View.GONE);
                    }
                    mCourseList.setVisibility(View.GONE);
                    setSearchEmptyVisible(true);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                previousText = charSequence.toString();
                // previousStart holds the count of characters about to be replaced, not a
                // position; 1 means a single character is being deleted or overwritten.
                previousStart = count;
                previousTokens = previousText.split(selectionMarker + separator);
                if (mSearchView.getText().toString().trim().equals("")) {
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                currentText = editable.toString();
                currentTokens = currentText.split(selectionMarker + separator);
                if (currentTokens.length > 0 && previousTokens.length > 0) {
                    boolean removed = false;
                    String removedValue = null;
                    // An entry counts as deleted when there are fewer tokens, the text got
                    // shorter, or the first token became empty.
                    if (previousTokens.length > currentTokens.length
                            || currentText.length() < previousText.length() ||
                            ((!TextUtils.isEmpty(currentTokens[0])) == false && !TextUtils.isEmpty(previousTokens[0]))) {
                        removed = true;
                        // Deleting one character can damage a token instead of removing it.
                        // Deleting the last space of "12@ 7@ " turns tokens ["12", "7"] into
                        // ["12", "7@"]. The new token "7@" is cut at "@", so the removed value is
                        // "7".
                        if (previousStart == 1) {
                            for (int j = 0; j < currentTokens.length; j++) {
                                boolean rem = true;
                                for (int k = 0; k < previousTokens.length; k++) {
                                    if (currentTokens[j].equals(previousTokens[k])) {
                                        rem = false;
                                    }
                                }
                                if (rem) {
                                    String[] arrays = currentTokens[j].split(selectionMarker);
                                    if (arrays != null && arrays.length > 0) {
                                        removedValue = arrays[0];
                                    }
                                    break;
                                }
                            }
                        } else {
                            // Deleting several characters can drop a whole token. Removing "7@ "
                            // from "12@ 7@ " leaves ["12"], so the missing previous token "7" is
                            // the removed value.
                            for (int j = 0; j < previousTokens.length; j++) {
                                boolean rem = true;
                                for (int k = 0; k < currentTokens.length; k++) {
                                    if (previousTokens[j].equals(currentTokens[k])) {
                                        rem = false;
                                    }
                                }
                                if (rem) {
                                    removedValue = previousTokens[j];
                                    break;
                                }
                            }
                        }
                    }
                    if (removed) {
                        int removeIndex;
                        // A removed value that is not a number, such as typed search text or null,
                        // makes parseLong throw. The method then returns without removing
                        // anything.
                        try {
                            removeIndex = selectedIds.indexOf(Long.parseLong(removedValue));
                        } catch (Exception e) {
                            return;
                        }
                        removeSelection(Long.valueOf(removedValue), removeIndex);
                    }
                    if (mSearchView.getText().toString().equals("")) {
                    }
                }
            }
        });
    }

    /**
     * rebuild the selections
     *
     * @return the selection text with the course name spans
     */
    public SpannableString buildSelectionSpans() {
        // Puts the plain id text in the field first, which also fires the text watcher, and copies
        // it for spans. Span i shows selectedNames.get(i), so it relies on the lists staying in
        // step. There is one span per selection, since the loop stops one short of the index
        // count.
        mSearchView.setText(selectedIdText);
        SpannableString ss = new SpannableString(mSearchView.getText());
        separatorIndexes = findMarkerIndexes();
        int len = separatorIndexes.size();
        for (int i = 0; i < len && i < len - 1; i++) {
            TextView spanText = new TextView(getActivity());
            spanText.setBackgroundResource(R.drawable.common_course_select_bg);
            spanText.setWidth(AppMethods.dpToPx(65));
            spanText.setHeight(AppMethods.dpToPx(28));
            spanText.setTextSize(12f);
            spanText.setTextColor(getResources().getColor(R.color.search_friend_bar));
            spanText.setClickable(true);
            spanText.setGravity(Gravity.CENTER);
            spanText.setText((String) selectedNames.get(i));
            spanViews.add(spanText);
            FriendsDrawableSpan span = new FriendsDrawableSpan(getActivity(), spanText);
            int start = 0;
            // For "12@ 7@ " with indexes [0, 2, 5], entry 0 spans 0 to 3 ("12@"). Entry 1 skips
            // its marker and space, so it spans 4 to 6 ("7@"). The space after each marker stays
            // outside the spans.
            if (i == 0) {
                start = (int) separatorIndexes.get(i);
            } else {
                start = (int) separatorIndexes.get(i) + selectionMarker.length() + separator.length();
            }
            final int end = (int) separatorIndexes.get(i + 1) + spanPadding;
            if (start > -1 && end > -1) {
                ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    /**
     * One searchable course. name and text come from BaseSearchItem, courseId links back to the
     * selections and checkedStates, and pinyinInitial is '#' for names whose pinyin does not start
     * with a letter.
     */
    class CourseItem extends BaseSearchItem implements Serializable {

        @Override
        public void update() {
            this.flags = new boolean[PinyinUtils.getPinyin(name).length()];
            dirty = false;
        }

        long courseId;
        char pinyinInitial;
    }

    @Override
    public void onChildItemClick(Course course) {
        // Category taps use the same toggle as search taps, and a null course is ignored. The int
        // id is widened to long so it matches the Long keys used in checkedStates and selectedIds.
        if (course != null) {
            toggleSelection(Long.valueOf(course.id), course.name);
        }
    }

    /**
     * 查询科目结果Adapter
     *
     */
    class SearchCourseResultAdapter extends BaseAdapter {
        private List items = new ArrayList();

        /**
         * Copies the given items into the adapter's own list, so the caller can clear or reuse its
         * list afterwards without changing the rows.
         */
        public void setItems(List items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public CourseItem getCourseItem(int position) {
            return (CourseItem) items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getCourseItem(position);
        }

        @Override
        public long getItemId(int position) {
            return ((CourseItem) items.get(position)).courseId;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CourseItem item = (CourseItem) items.get(position);
            ViewHolder holder;
            // Only a new row is inflated and bound; a recycled row brings its ViewHolder back
            // through its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.course_search_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mItemTv.setText(item.name);
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.course_name_tv)
            TextView mItemTv;

            ViewHolder(View view) {
                // Binds mItemTv from the row view so getView can set the course name.
                ButterKnife.inject(this, view);
            };
        }
    }
}
