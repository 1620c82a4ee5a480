/*
 * A full-screen drop-down popup with two panels, a sort list and a filter grid, that reports the
 * user's choice to an OnSortItemClickListener. The constructor inflates the layout and lets
 * ButterKnife bind views and clicks, then init attaches the sort adapter and puts the eleven
 * filter views in order. Each filter tap edits working selection maps and filter codes. onClickOk
 * copies these into the saved* copies and reports them, while every other dismiss restores the
 * saved copies. showSortList or showFilterContent chooses the visible panel before showing the
 * window.
 */
package com.meltavex.teach.android.ui.search;

import java.io.Serializable;
import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.R;

import java.util.ArrayList;

public class SearchResultPopWindow extends PopupWindow {
    @InjectView(2131231867)
    protected RelativeLayout mRootView;
    @InjectView(2131231868)
    protected ListView       mSortList;

    /**
     * Kept so the sort adapter can inflate its rows.
     */
    Context                  mContext;

    @InjectView(2131231869)
    protected LinearLayout   mFilterContent;
    @InjectView(2131231892)
    TextView                 mEnlightenment;
    @InjectView(2131231893)
    TextView                 mInterest;
    @InjectView(2131231894)
    TextView                 mProfession;
    @InjectView(2131231895)
    TextView                 mGradingTest;

    @InjectView(2131231896)
    protected TextView       mMale;
    @InjectView(2131231897)
    protected TextView       mFemale;

    @InjectView(2131231900)
    protected TextView       mStuCome;
    @InjectView(2131231901)
    protected TextView       mTeacherGo;
    @InjectView(2131231902)
    protected TextView       mPlace;

    @InjectView(2131231870)
    TextView                 mOneToOne;
    @InjectView(2131231871)
    TextView                 mGroupClass;

    /**
     * Working filter codes passed to onFilterChanged. Gender is 0 or 1 when a button is selected,
     * -1 at start or after a reset, and 2 after a selected button is tapped off. Source is 1 to 3,
     * or 0 for none. Subject is 1 to 4, or 0. Class type is 0 or 1, else -1. The saved* fields
     * hold the codes last confirmed with OK.
     */
    private int              genderFilter     = -1;
    private int              sourceFilter     = 0;
    private int              subjectFilter    = 0;
    private int              classTypeFilter  = -1;
    private int              savedGenderFilter = -1;
    private int              savedSourceFilter = 0;
    private int              savedSubjectFilter = 0;
    private int              savedClassTypeFilter = -1;

    /**
     * Package-private because the adapter reads it to highlight a row and its row handler writes
     * it.
     */
    SearchResultPopWindow.SortType sortType   = SearchResultPopWindow.SortType.IntelligentSort;

    /**
     * The order of views here sets the indices that the selection maps use as keys; see the index
     * note above refreshSelectedState.
     */
    private ArrayList<View>  filterViews      = new ArrayList<View>(9);
    /**
     * Each working map holds at most one key from its group after a tap, because every click
     * handler clears the map before its put.
     */
    private LongSparseArray<Boolean> subjectSelections = new LongSparseArray<Boolean>(1); // subject group selection map
    private LongSparseArray<Boolean> genderSelections = new LongSparseArray<Boolean>(1); // gender group selection map
    private LongSparseArray<Boolean> sourceSelections = new LongSparseArray<Boolean>(1); // source group selection map
    private LongSparseArray<Boolean> classTypeSelections = new LongSparseArray<Boolean>(1); // class type group selection map
    
    private LongSparseArray<Boolean> savedSubjectSelections = new LongSparseArray<Boolean>(1); // subject selections confirmed with OK
    private LongSparseArray<Boolean> savedGenderSelections = new LongSparseArray<Boolean>(1); // gender selections confirmed with OK
    private LongSparseArray<Boolean> savedSourceSelections = new LongSparseArray<Boolean>(1); // source selections confirmed with OK
    private LongSparseArray<Boolean> savedClassTypeSelections = new LongSparseArray<Boolean>(1); // class type selections confirmed with OK

    /**
     * Set only during the dismiss inside onClickOk, so that dismiss skips restoreSelections.
     */
    private boolean skipReset = false;

    private SearchResultPopWindow$SortListAdapter sortListAdapter;

    /**
     * ButterKnife.inject must run before init, because init uses mSortList and the filter views
     * that inject assigns. Outside-touchable and focusable let the window be dismissed by a touch
     * outside it.
     */
    public SearchResultPopWindow(Context context) {
        mContext = context;
        mRootView = (RelativeLayout) View.inflate(mContext, R.layout.search_result_pop_window, null);
        setContentView(mRootView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.school_list_item_selected_bg));
        setOutsideTouchable(true);
        setFocusable(true);

        ButterKnife.inject(this, mRootView);
        init();
    }

    // filterViews indices: 0-1 gender, 2-4 source, 5-8 subject, 9-10 class type
    private void refreshSelectedState() {
        // A key missing from its map, or stored as null by the OK and restore copies, reads as
        // unselected. So clearing a map deselects its whole group on the next refresh.
        for (int i = 0; i < 2; i++) {
            TextView genderView = (TextView) filterViews.get(i);
            Boolean selected = genderSelections.get(i);
            genderView.setSelected((selected == null ? false : selected));
        }

        for (int i = 2; i < 5; i++) {
            TextView sourceView = (TextView) filterViews.get(i);
            Boolean selected = sourceSelections.get(i);
            sourceView.setSelected((selected == null ? false : selected));
        }

        for (int i = 5; i < 9; i++) {
            TextView topicView = (TextView) filterViews.get(i);
            Boolean selected = subjectSelections.get(i);
            topicView.setSelected((selected == null ? false : selected));
        }

        for (int i = 9; i < 11; i++) {
            TextView classTypeView = (TextView) filterViews.get(i);
            Boolean selected = classTypeSelections.get(i);
            classTypeView.setSelected((selected == null ? false : selected));
        }

    }

    /**
     * Views are added in the order that the index ranges in refreshSelectedState expect.
     * Reordering them would change which map key drives which view.
     */
    private void init() {
        sortListAdapter = new SearchResultPopWindow$SortListAdapter(this);
        mSortList.setAdapter(sortListAdapter);

        filterViews.add(mMale);
        filterViews.add(mFemale);
        filterViews.add(mStuCome);
        filterViews.add(mTeacherGo);
        filterViews.add(mPlace);
        filterViews.add(mEnlightenment);
        filterViews.add(mInterest);
        filterViews.add(mProfession);
        filterViews.add(mGradingTest);
        filterViews.add(mOneToOne);
        filterViews.add(mGroupClass);
    }

    @OnClick(2131231869)
    protected void onFilterContentClick() {
        // 什么都不用干，只要拦截住，不能加这个事件就会把窗口关闭了
    }

    /**
     * The negated current state toggles the button, and clearing first makes the group act like
     * radio buttons that can be turned off. Example: male is off, a tap puts (0, true), refresh
     * selects male and genderFilter becomes 0. A second tap puts (0, false) and sets 2. Tapping
     * female while male is on drops key 0, so male is deselected and the code becomes 1.
     */
    @OnClick(2131231896)
    protected void onMaleClick() {
        genderSelections.clear();
        genderSelections.put(0L, !mMale.isSelected());
        refreshSelectedState();
        // Read after refreshSelectedState, so this is the state the tap just produced.
        genderFilter = mMale.isSelected() ? 0 : 2;
    }

    @OnClick(2131231897)
    protected void onFemaleClick() {
        genderSelections.clear();
        genderSelections.put(1L, !mFemale.isSelected());
        refreshSelectedState();
        genderFilter = mFemale.isSelected() ? 1 : 2;
    }

    /**
     * Source buttons use the same toggle pattern, with codes 1 here, 2 for mTeacherGo and 3 for
     * mPlace. Tapping any of them off sets 0.
     */
    @OnClick(2131231900)
    protected void onStuClick() {
        sourceSelections.clear();
        sourceSelections.put(2L, !mStuCome.isSelected());
        refreshSelectedState();
        sourceFilter = mStuCome.isSelected() ? 1 : 0;
    }

    @OnClick(2131231901)
    protected void onTeachClick() {
        sourceSelections.clear();
        sourceSelections.put(3L, !mTeacherGo.isSelected());
        refreshSelectedState();
        sourceFilter = mTeacherGo.isSelected() ? 2 : 0;
    }

    @OnClick(2131231902)
    protected void onPlaceClick() {
        sourceSelections.clear();
        sourceSelections.put(4L, !mPlace.isSelected());
        refreshSelectedState();
        sourceFilter = mPlace.isSelected() ? 3 : 0;
    }

    /**
     * Subject buttons use the same toggle pattern, with codes 1 to 4 for mEnlightenment,
     * mInterest, mProfession and mGradingTest. Tapping any of them off sets 0.
     */
    @OnClick(2131231892)
    protected void clickEnlightenment() {
        subjectSelections.clear();
        subjectSelections.put(5L, !mEnlightenment.isSelected());
        refreshSelectedState();
        subjectFilter = mEnlightenment.isSelected() ? 1 : 0;
    }

    @OnClick(2131231893)
    protected void clickInterest() {
        subjectSelections.clear();
        subjectSelections.put(6L, !mInterest.isSelected());
        refreshSelectedState();
        subjectFilter = mInterest.isSelected() ? 2 : 0;
    }

    @OnClick(2131231894)
    protected void clickProfession() {
        subjectSelections.clear();
        subjectSelections.put(7L, !mProfession.isSelected());
        refreshSelectedState();
        subjectFilter = mProfession.isSelected() ? 3 : 0;
    }

    @OnClick(2131231895)
    protected void clickGradingTest() {
        subjectSelections.clear();
        subjectSelections.put(8L, !mGradingTest.isSelected());
        refreshSelectedState();
        subjectFilter = mGradingTest.isSelected() ? 4 : 0;
    }

    /**
     * Empties the saved maps as well as the working maps, so a later restore also shows nothing
     * selected. The integer codes are left alone; resetFilters resets those.
     */
    public void clearSelections() {
        genderSelections.clear();
        sourceSelections.clear();
        subjectSelections.clear();
        classTypeSelections.clear();
        savedGenderSelections.clear();
        savedSourceSelections.clear();
        savedSubjectSelections.clear();
        savedClassTypeSelections.clear();
        refreshSelectedState();
    }

    /**
     * Bound to the root view, so a tap on the backdrop closes the window, and dismiss then drops
     * any filter taps not confirmed with OK.
     */
    @OnClick(2131231867)
    protected void onBackClick() {
        dismiss();
    }

    /**
     * Class-type buttons use the same toggle pattern, with code 0 for one-to-one and 1 for group
     * class. Tapping either off sets -1.
     */
    @OnClick(2131231870)
    protected void onOneToOneClick() {
        classTypeSelections.clear();
        classTypeSelections.put(9L, !mOneToOne.isSelected());
        refreshSelectedState();
        classTypeFilter = mOneToOne.isSelected() ? 0 : -1;
    }

    @OnClick(2131231871)
    protected void onGroupClassClick() {
        classTypeSelections.clear();
        classTypeSelections.put(10L, !mGroupClass.isSelected());
        refreshSelectedState();
        classTypeFilter = mGroupClass.isSelected() ? 1 : -1;
    }

    /**
     * Does nothing unless a listener is set. In that case the window stays open and nothing is
     * saved.
     */
    @OnClick(2131231874)
    protected void onClickOk() {
        if (sortItemClickListener != null) {
            savedGenderSelections.clear();
            savedSourceSelections.clear();
            savedSubjectSelections.clear();
            // Copies key by key across each group's full index range, so keys that were not set
            // are stored as null, which refreshSelectedState reads as unselected.
            for (int i = 0; i < 2; i++) {
            	savedGenderSelections.put(i, genderSelections.get(i));
            }
            for (int i = 2; i < 5; i++) {
            	savedSourceSelections.put(i, sourceSelections.get(i));
            }
            for (int i = 5; i < 9; i++) {
            	savedSubjectSelections.put(i, subjectSelections.get(i));
            }
            for (int i = 9; i < 11; i++) {
            	savedClassTypeSelections.put(i, classTypeSelections.get(i));
            }
            savedGenderFilter = genderFilter;
            savedSourceFilter = sourceFilter;
            savedSubjectFilter = subjectFilter;
            savedClassTypeFilter = classTypeFilter;
            // The listener is called before dismiss, with the arguments in the order the interface
            // declares.
            sortItemClickListener.onFilterChanged(subjectFilter, genderFilter, sourceFilter, classTypeFilter);
            // With skipReset set, this dismiss does not run restoreSelections. It is cleared
            // straight after, so later dismissals revert uncommitted taps again.
            skipReset = true;
            dismiss();
            skipReset = false;
        }
    }

    /**
     * Rebuilds the working maps and codes from the saved copies and updates the views. Before any
     * OK, the saved maps are empty and the saved codes hold their start values, so every button
     * ends up off and the codes return to -1, 0, 0, -1.
     */
    public void restoreSelections() {
        genderSelections.clear();
        sourceSelections.clear();
        subjectSelections.clear();
        classTypeSelections.clear();
        for (int i = 0; i < 2; i++) {
        	genderSelections.put(i, savedGenderSelections.get(i));
        }
        for (int i = 2; i < 5; i++) {
        	sourceSelections.put(i, savedSourceSelections.get(i));
        }
        for (int i = 5; i < 9; i++) {
        	subjectSelections.put(i, savedSubjectSelections.get(i));
        }
        for (int i = 9; i < 11; i++) {
        	classTypeSelections.put(i, savedClassTypeSelections.get(i));
        }
        genderFilter = savedGenderFilter;
        sourceFilter = savedSourceFilter;
        subjectFilter = savedSubjectFilter;
        classTypeFilter = savedClassTypeFilter;
        refreshSelectedState();
    }

    /**
     * Both panels live in the same window, so one is hidden before the window drops down below
     * parent.
     */
    public void showSortList(View parent) {
        mSortList.setVisibility(View.VISIBLE);
        mFilterContent.setVisibility(View.GONE);
        showAsDropDown(parent);
    }

    public void showFilterContent(View parent) {
        mSortList.setVisibility(View.GONE);
        mFilterContent.setVisibility(View.VISIBLE);
        showAsDropDown(parent);
    }

    /**
     * Package-private so that the adapter's row handler can call it. While it is null, OK does
     * nothing and sort rows only move the highlight.
     */
    SearchResultPopWindow.OnSortItemClickListener sortItemClickListener;

    public void setOnSortItemClickListener(SearchResultPopWindow.OnSortItemClickListener listener) {
        sortItemClickListener = listener;
    }

    /**
     * notifyDataSetChanged makes visible rows re-run updateItemState, so the highlight follows the
     * new type.
     */
    public void setSortType(SearchResultPopWindow.SortType type) {
        sortType = type;
        sortListAdapter.notifyDataSetChanged();
    }

    /**
     * Every dismiss except the one inside onClickOk rolls the working filter state back to the
     * last confirmed state, so cancelled edits are dropped.
     */
    @Override
    public void dismiss() {
        if (!skipReset) {
            restoreSelections();
        }
        super.dismiss();
    }

    /**
     * Resets both working and saved codes and the sort type, then clearSelections deselects every
     * filter button.
     */
    public void resetFilters() {
        genderFilter = -1;
        sourceFilter = 0;
        subjectFilter = 0;
        classTypeFilter = -1;
        savedGenderFilter = -1;
        savedSourceFilter = 0;
        savedSubjectFilter = 0;
        savedClassTypeFilter = -1;
        sortType = SearchResultPopWindow.SortType.IntelligentSort;
        clearSelections();
    }

    /**
     * Each constant passes id, type, name, code and sortable. The name is the row label and equals
     * the code for every constant. PriceSortAsc is the only constant with sortable false, and it
     * shares mType 3 with PriceSortDesc.
     */
    public enum SortType implements Serializable {
        IntelligentSort(1, 1, "智能排序", "智能排序", true),
        CommentSort(2, 2, "点评最多", "点评最多", true),
        PriceSortAsc(3, 3, "价格最低", "价格最低", false),
        PriceSortDesc(4, 3, "价格最高", "价格最高", true),
        DistanceSort(5, 6, "离我最近", "离我最近", true);

        public String code;
        public int id;
        public String mName;
        public int mType;
        public boolean sortable;

        private SortType(int id, int type, String name, String code, boolean sortable) {
            this.id = id;
            this.mType = type;
            this.mName = name;
            this.code = code;
            this.sortable = sortable;
        }
    }

    /**
     * Callback for the window's two results. Filter changes arrive only from onClickOk, and sort
     * choices only from a tapped sort row.
     */
    public interface OnSortItemClickListener {
        /**
         * The codes follow the ranges described above the filter fields, passed in the order
         * subject, gender, source, class type.
         */
        public void onFilterChanged(int subject, int gender, int source, int classType);

        void onSortItemClick(SearchResultPopWindow.SortType sortType, boolean sortable, String code);
    }
}
