/*
 * Shows a full-screen drop-down popup that lets the user pick a sort order from a list or set
 * gender, class location and subject filters. The click handlers toggle at most one choice per
 * group and turn it into an integer code. Confirming copies the working choices into saved copies
 * before calling the listener, and any other dismissal rolls the working state back to those
 * copies. Callers register an OnSortItemClickListener, then open either panel with showSortList or
 * showFilterContent.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.R;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResultPopWindow extends PopupWindow {

    Context mContext;
    @InjectView(2131231685)
    protected RelativeLayout mRootView;
    @InjectView(2131231686)
    protected ListView mSortList;
    @InjectView(2131231687)
    protected LinearLayout mFilterContent;
    @InjectView(2131231688)
    TextView mEnlightenment;
    @InjectView(2131231689)
    TextView mInterest;
    @InjectView(2131231690)
    TextView mProfession;
    @InjectView(2131231691)
    TextView mGradingTest;
    @InjectView(2131231692)
    protected TextView mMale;
    @InjectView(2131231693)
    protected TextView mFemale;
    @InjectView(2131231696)
    protected TextView mStuCome;
    @InjectView(2131231697)
    protected TextView mTeacherGo;
    @InjectView(2131231698)
    protected TextView mPlace;


    private SortListAdapter sortAdapter;
    OnSortItemClickListener sortItemClickListener;
    /**
     * Gender code sent to onFilterChanged: 0 when male is selected, 1 when female is, 2 when a
     * click has just cleared either choice, and -1 before any choice is made.
     */
    private int genderFilter = -1;
    /**
     * Class location code: 1 for student-comes, 2 for teacher-goes, 3 for place, and 0 when none
     * is selected.
     */
    private int classFilter = 0;
    /**
     * Subject code: 1 to 4 for the four subject views in filterViews order, and 0 when none is
     * selected.
     */
    private int subjectFilter = 0;

    /**
     * Copies of the filter codes as of the last confirm; restoreSavedState copies them back into
     * the working codes.
     */
    private int savedGenderFilter = -1;
    private int savedClassFilter = 0;
    private int savedSubjectFilter = 0;

    SortType sortType = SortType.IntelligentSort;

    // Indices 0-1: gender, 2-4: class location, 5-8: subject
    private ArrayList filterViews = new ArrayList(9);
    /**
     * Each map is keyed by the view's index in filterViews, not by a position inside the group, so
     * the subject keys run from 5 to 8.
     */
    private LongSparseArray subjectSelections = new LongSparseArray(1);
    private LongSparseArray genderSelections = new LongSparseArray(1);
    private LongSparseArray classSelections = new LongSparseArray(1);

    private LongSparseArray savedSubjectSelections = new LongSparseArray(1);
    private LongSparseArray savedGenderSelections = new LongSparseArray(1);
    private LongSparseArray savedClassSelections = new LongSparseArray(1);

    /**
     * True only while onClickOk runs dismiss, so the choices it just saved are not rolled back.
     */
    private boolean suppressReset = false;

    /**
     * Fills the screen, is focusable, and accepts touches outside the content, so a touch outside
     * the filter panel can reach the root view's back handler.
     */
    public SearchResultPopWindow(Context context) {
        mContext = context;
        mRootView = (RelativeLayout) View.inflate(mContext, R.layout.search_result_sort_pop_window, null);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(mContext.getResources().getDrawable(2131165374));
        setOutsideTouchable(true);
        setFocusable(true);
        // Injection must come before init, because init reads the bound views into filterViews and
        // hands the sort list its adapter.
        ButterKnife.inject(this, mRootView);
        init();
    }

    private void init() {
        sortAdapter = new SortListAdapter();
        mSortList.setAdapter(sortAdapter);

        // This add order defines the indices that the selection maps and refreshFilterViews rely
        // on.
        filterViews.add(mMale);
        filterViews.add(mFemale);
        filterViews.add(mStuCome);
        filterViews.add(mTeacherGo);
        filterViews.add(mPlace);
        filterViews.add(mEnlightenment);
        filterViews.add(mInterest);
        filterViews.add(mProfession);
        filterViews.add(mGradingTest);
    }

    /**
     * Redraws every filter view from the maps; a missing key, or a null value copied in by
     * restoreSavedState, shows as unselected.
     */
    private void refreshFilterViews() {
        for (int i = 0; i < 2; i++) {
            TextView textView = (TextView) filterViews.get(i);
            Boolean selected = (Boolean) genderSelections.get(i);
            textView.setSelected(selected == null ? false : selected);
        }

        for (int i = 2; i < 5; i++) {
            TextView textView = (TextView) filterViews.get(i);
            Boolean selected = (Boolean) classSelections.get(i);
            textView.setSelected(selected == null ? false : selected);
        }

        for (int i = 5; i < 9; i++) {
            TextView textView = (TextView) filterViews.get(i);
            Boolean selected = (Boolean) subjectSelections.get(i);
            textView.setSelected(selected == null ? false : selected);
        }
    }

    public void showSortList(View anchor) {
        mSortList.setVisibility(View.VISIBLE);
        mFilterContent.setVisibility(View.GONE);
        showAsDropDown(anchor);
    }

    public void showFilterContent(View anchor) {
        mSortList.setVisibility(View.GONE);
        mFilterContent.setVisibility(View.VISIBLE);
        showAsDropDown(anchor);
    }

    public void setOnSortItemClickListener(OnSortItemClickListener listener) {
        sortItemClickListener = listener;
    }

    public void setSortType(SearchResultPopWindow.SortType sortType) {
        this.sortType = sortType;
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * This rollback runs on every dismissal except the one made inside onClickOk, including the
     * back-area click and a sort-row click.
     */
    @Override
    public void dismiss() {
        // Filter changes that were not confirmed are discarded
        if (!suppressReset) {
            restoreSavedState();
        }
        super.dismiss();
    }

    @OnClick(2131231685)
    protected void onBackClick() {
        dismiss();
    }

    // Consumes clicks inside the filter panel
    @OnClick(2131231687)
    protected void onFilterContentClick() {
    }

    /**
     * Clearing the group first makes the choices exclusive. Example: male is unselected, so the
     * map becomes {0: true}, refresh selects male and deselects female, and genderFilter becomes
     * 0. A second click stores {0: false} and sets genderFilter to 2.
     */
    @OnClick(2131231692)
    protected void onMaleClick() {
        genderSelections.clear();
        genderSelections.put(0L, !mMale.isSelected());
        refreshFilterViews();
        genderFilter = !mMale.isSelected() ? 2 : 0;
    }

    @OnClick(2131231693)
    protected void onFemaleClick() {
        genderSelections.clear();
        genderSelections.put(1L, !mFemale.isSelected());
        refreshFilterViews();
        genderFilter = !mFemale.isSelected() ? 2 : 1;
    }

    /**
     * Same toggle scheme as the gender handlers; isSelected is read after the refresh, so it
     * already shows the new state.
     */
    @OnClick(2131231696)
    protected void onStuClick() {
        classSelections.clear();
        classSelections.put(2L, !mStuCome.isSelected());
        refreshFilterViews();
        classFilter = !mStuCome.isSelected() ? 0 : 1;
    }

    @OnClick(2131231697)
    protected void onTeachClick() {
        classSelections.clear();
        classSelections.put(3L, !mTeacherGo.isSelected());
        refreshFilterViews();
        classFilter = mTeacherGo.isSelected() ? 2 : 0;
    }

    @OnClick(2131231698)
    protected void onPlaceClick() {
        classSelections.clear();
        classSelections.put(4L, !mPlace.isSelected());
        refreshFilterViews();
        classFilter = mPlace.isSelected() ? 3 : 0;
    }

    /**
     * Nothing is saved or dismissed unless a listener is registered. The working state is saved
     * before the listener runs, so the dismiss that follows does not roll it back.
     */
    @OnClick(2131231699)
    protected void onClickOk() {
        if (sortItemClickListener != null) {
            savedGenderSelections.clear();
            savedSubjectSelections.clear();
            savedClassSelections.clear();
            for (int i = 0; i < 2; i++) {
                Boolean selected = (Boolean) genderSelections.get(i);
                savedGenderSelections.put(i, selected);
            }
            for (int i = 2; i < 5; i++) {
                Boolean selected = (Boolean) classSelections.get(i);
                savedClassSelections.put(i, selected);
            }
            for (int i = 5; i < 9; i++) {
                Boolean selected = (Boolean) subjectSelections.get(i);
                savedSubjectSelections.put(i, selected);
            }
            savedGenderFilter = genderFilter;
            savedClassFilter = classFilter;
            savedSubjectFilter = subjectFilter;
            sortItemClickListener.onFilterChanged(subjectFilter, genderFilter, classFilter);
            // The flag is set just around dismiss and then cleared, so later dismissals discard
            // unconfirmed changes again.
            suppressReset = true;
            dismiss();
            suppressReset = false;
        }
    }

    /**
     * Subject choices follow the same exclusive toggle; selecting this view gives code 1,
     * deselecting it gives 0.
     */
    @OnClick(2131231688)
    protected void clickEnlightenment() {
        subjectSelections.clear();
        subjectSelections.put(5L, !mEnlightenment.isSelected());
        refreshFilterViews();
        subjectFilter = !mEnlightenment.isSelected() ? 0 : 1;
    }

    @OnClick(2131231689)
    protected void clickInterest() {
        subjectSelections.clear();
        subjectSelections.put(6L, !mInterest.isSelected());
        refreshFilterViews();
        subjectFilter = mInterest.isSelected() ? 2 : 0;
    }

    @OnClick(2131231690)
    protected void clickProfession() {
        subjectSelections.clear();
        subjectSelections.put(7L, !mProfession.isSelected());
        refreshFilterViews();
        subjectFilter = mProfession.isSelected() ? 3 : 0;
    }

    @OnClick(2131231691)
    protected void clickGradingTest() {
        subjectSelections.clear();
        subjectSelections.put(8L, !mGradingTest.isSelected());
        refreshFilterViews();
        subjectFilter = mGradingTest.isSelected() ? 4 : 0;
    }

    /**
     * Rebuilds the working maps and codes from the last confirmed copies. Before any confirm, the
     * saved maps are empty, so every key gets a null value and every view shows unselected.
     */
    public void restoreSavedState() {
        genderSelections.clear();
        classSelections.clear();
        subjectSelections.clear();

        for (int i = 0; i < 2; i++) {
            Boolean selected = (Boolean) savedGenderSelections.get(i);
            genderSelections.put(i, selected);
        }
        for (int i = 2; i < 5; i++) {
            Boolean selected = (Boolean) savedClassSelections.get(i);
            classSelections.put(i, selected);
        }
        for (int i = 5; i < 9; i++) {
            Boolean selected = (Boolean) savedSubjectSelections.get(i);
            subjectSelections.put(i, selected);
        }
        genderFilter = savedGenderFilter;
        classFilter = savedClassFilter;
        subjectFilter = savedSubjectFilter;

        refreshFilterViews();
    }

    public interface OnSortItemClickListener {

        void onSortSelected(SortType type, boolean selected, String description);

        void onFilterChanged(int subjectFilter, int genderFilter, int classFilter);
    }

    public class SortListAdapter extends BaseAdapter {

        private ArrayList sortTypes = new ArrayList();

        public SortListAdapter() {
            sortTypes.add(SortType.IntelligentSort);
            sortTypes.add(SortType.DistanceSort);
            sortTypes.add(SortType.CommentSort);
            sortTypes.add(SortType.PriceSortAsc);
            sortTypes.add(SortType.PriceSortDesc);
        }

        public void updateSelectedState(SearchResultPopWindow.SortType type, TextView textView) {
            if (type == sortType) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }

        @Override
        public int getCount() {
            return sortTypes == null ? 0 : sortTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return sortTypes == null ? null : (SearchResultPopWindow.SortType) sortTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.teacher_sort_layout, null);
            }
            // convertView may be a recycled row, so the text, selected state and listener are
            // reset for every position.
            final SearchResultPopWindow.SortType type = (SearchResultPopWindow.SortType) sortTypes.get(position);
            final TextView textView = (TextView) convertView.findViewById(R.id.sort_text);
            textView.setText(type.mName);
            updateSelectedState(type, textView);
            // The listener gets the row type's enabled flag as its selected argument. sortType is
            // updated after the listener call and the dismiss, and it changes even when no
            // listener is set.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sortItemClickListener != null) {
                        sortItemClickListener.onSortSelected(type, type.enabled, type.mDescription);
                        dismiss();
                    }
                    sortType = type;
                }
            });
            return convertView;
        }
    }

    /**
     * Each constant holds a code, an mType, a display name and description (given the same label
     * here), and an enabled flag. PriceSortAsc and PriceSortDesc share mType 3, and only
     * PriceSortAsc has enabled set to false.
     */
    public enum SortType implements Serializable {
        IntelligentSort(1, 1, "智能排序", "智能排序", true), // 智能排序
        CommentSort(2, 2, "点评最多", "点评最多", true), // 点评最多
        PriceSortAsc(3, 3, "价格最低", "价格最低", false),// 价格最低
        PriceSortDesc(4, 3, "价格最高", "价格最高", true),  // 价格最高
        DistanceSort(5, 6, "离我最近", "离我最近", true);// 离我最近

        public int code;
        public int mType;
        public String mName;
        public String mDescription;
        public boolean enabled;

        SortType(int code, int type, String name, String description, boolean enabled) {
            this.code = code;
            this.mType = type;
            this.mName = name;
            this.mDescription = description;
            this.enabled = enabled;
        }

    }

}
