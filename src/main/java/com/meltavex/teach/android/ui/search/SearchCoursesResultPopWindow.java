/*
 * Drop-down panel that shows either a sort list or a filter panel under an anchor view. Filter
 * taps change the pending classType and orgType and repaint the four option views. OK copies them
 * into the saved pair and reports them to the listener, while any other close restores the saved
 * pair, so unconfirmed choices are discarded. Sort taps go through the adapter, which reports to
 * the same listener.
 */
package com.meltavex.teach.android.ui.search;

import java.io.Serializable;
import com.meltavex.teach.android.R;
import android.content.Context;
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

public class SearchCoursesResultPopWindow extends PopupWindow {
    Context mContext;

    /**
     * The last confirmed filter values; a close without OK copies these back into classType and
     * orgType. The defaults equal the nothing-selected state.
     */
    private int savedClassType = -1;
    private int savedOrgType = 0;

    /**
     * 标记点了确定，还是返回键取消
     */
    private boolean confirming = false;

    @InjectView(R.id.root_view)
    protected RelativeLayout mRootView;
    @InjectView(R.id.sort_list)
    protected ListView mSortList;

    @InjectView(R.id.filter_content)
    protected LinearLayout mFilterContent;
    @InjectView(R.id.group_class)
    TextView mGroupClass;      // 小班
    @InjectView(R.id.one_to_one)
    TextView mOneToOne;        // 一对一

    @InjectView(R.id.org_way)
    protected TextView mOrgWay;     // 机构方式
    @InjectView(R.id.teacher_by_self)
    protected TextView mTeacherWay; // 名师直教

    SearchCoursesResultPopWindow.OnSortItemClickListener sortItemClickListener;

    /**
     * For classType, 0 selects mOneToOne, 1 selects mGroupClass, and any other value selects
     * neither. For orgType, 1 selects mTeacherWay, 2 selects mOrgWay, and any other value selects
     * neither.
     */
    private int classType = -1;
    private int orgType = 0;
    SearchCoursesResultPopWindow.SortType sortType = SearchCoursesResultPopWindow.SortType.IntelligentSort;

    private SearchCoursesResultPopWindow$SortListAdapter sortListAdapter;

    public SearchCoursesResultPopWindow(Context context) {
        mContext = context;
        // The inflated root is later passed to inject as the source, so every injected lookup
        // searches this tree.
        mRootView = (RelativeLayout) View.inflate(mContext, 2130903313, null);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(mContext.getResources().getDrawable(2131165384));
        // A touch outside the popup closes it through the overridden dismiss, which reverts
        // unconfirmed filter choices.
        setOutsideTouchable(true);
        setFocusable(true);
        // Must come before init, because init sets the adapter on the injected mSortList.
        ButterKnife.inject(this, mRootView);
        init();
    }

    /**
     * Example: classType 1 with orgType 0 selects only mGroupClass and clears the other three
     * views.
     */
    private void updateSelectionState() {
        if (classType == 0) {
            mGroupClass.setSelected(false);
            mOneToOne.setSelected(true);
        } else if (classType == 1) {
            mGroupClass.setSelected(true);
            mOneToOne.setSelected(false);
        } else {
            mGroupClass.setSelected(false);
            mOneToOne.setSelected(false);
        }

        if (orgType == 1) {
            mOrgWay.setSelected(false);
            mTeacherWay.setSelected(true);
        } else if (orgType == 2) {
            mOrgWay.setSelected(true);
            mTeacherWay.setSelected(false);
        } else {
            mOrgWay.setSelected(false);
            mTeacherWay.setSelected(false);
        }
    }

    private void init() {
        sortListAdapter = new SearchCoursesResultPopWindow$SortListAdapter(this);
        mSortList.setAdapter(sortListAdapter);
    }

    @OnClick
    protected void onBackClick() {
        dismiss();
    }

    @OnClick
    protected void onOrgClick() {
        orgType = 2;
        updateSelectionState();
    }

    @OnClick
    protected void onTeacherBySelfClick() {
        orgType = 1;
        updateSelectionState();
    }

    @OnClick
    protected void onOneToOneClick() {
        classType = 0;
        updateSelectionState();
    }

    @OnClick
    protected void onGroupClassClick() {
        classType = 1;
        updateSelectionState();
    }

    @OnClick
    protected void onClickOk() {
        // With no listener the tap is ignored, and the pending choices stay until the next close
        // reverts them.
        if (sortItemClickListener != null) {
            savedClassType = classType;
            savedOrgType = orgType;
            sortItemClickListener.onFilterConfirmed(classType, orgType);
            // The flag is raised only around dismiss so the override skips the restore; it is
            // cleared right away so later closes revert again.
            confirming = true;
            dismiss();
            confirming = false;
        }
    }

    /**
     * Can be called while the popup is shown to discard pending choices and repaint the options.
     */
    public void restoreSavedFilter() {
        classType = savedClassType;
        orgType = savedOrgType;
        updateSelectionState();
    }

    /**
     * The popup is reused, so on each opening the panel not wanted is hidden explicitly.
     */
    public void showSortList(View view) {
        mSortList.setVisibility(View.VISIBLE);
        mFilterContent.setVisibility(View.GONE);
        showAsDropDown(view);
    }

    public void showFilterContent(View view) {
        mSortList.setVisibility(View.GONE);
        mFilterContent.setVisibility(View.VISIBLE);
        showAsDropDown(view);
    }


    public void setOnSortItemClickListener(SearchCoursesResultPopWindow.OnSortItemClickListener sortItemClickListener) {
        this.sortItemClickListener = sortItemClickListener;
    }

    /**
     * Every close except the one from onClickOk first restores the saved filter; this covers back
     * taps, outside touches and sort selection.
     */
    @Override
    public void dismiss() {
        if (!confirming) {
            restoreSavedFilter();
        }
        super.dismiss();
    }

    /**
     * Clears both the pending and the saved filters and sets the sort back to IntelligentSort. The
     * sort list is not redrawn here, so its rows update on their next bind.
     */
    public void reset() {
        classType = -1;
        orgType = 0;
        savedClassType = -1;
        savedOrgType = 0;
        sortType = SearchCoursesResultPopWindow.SortType.IntelligentSort;
        restoreSavedFilter();
        updateSelectionState();
    }

    /**
     * Each constant carries an id, a type code, a display name, the key handed to the listener and
     * the flag passed as orderBy.
     */
    public enum SortType implements Serializable {
        IntelligentSort(1, 1, "智能排序", "智能排序", true), SaleAsc(2, 7, "销量最多", "销量最多", true), CommentBest(3, 4, "评价最好", "评价最好", true), PriceSortDesc(4, 3, "价格最高", "价格最高", true), PriceSortAsc(5, 3, "价格最低", "价格最低", false);

        public int sortId;
        public int mType;
        public String mName;
        public String sortKey;
        public boolean enabled;

        private SortType(int sortId, int type, String name, String sortKey, boolean enabled) {
            this.sortId = sortId;
            this.mType = type;
            this.mName = name;
            this.sortKey = sortKey;
            this.enabled = enabled;
        }
    }

    public interface OnSortItemClickListener {
        /**
         * classType and orgType arrive as the raw codes described on those fields.
         */
        void onFilterConfirmed(int classType, int orgType);
        /**
         * orderBy receives the constant's enabled flag and sortKey receives its sortKey string.
         */
        void onSortItemSelected(SearchCoursesResultPopWindow.SortType sortType, boolean orderBy, String sortKey);
    }
}
