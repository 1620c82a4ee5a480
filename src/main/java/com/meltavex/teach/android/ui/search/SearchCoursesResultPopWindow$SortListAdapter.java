/*
 * Backs the popup's sort list. It holds five sort types and draws each as a text row, selected
 * when the type equals the popup's sortType. A tap reports the choice to the popup's listener,
 * dismisses the popup and stores the new sortType. The adapter reads and writes the popup's
 * package fields directly, so the selection state lives in the popup.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.teach.android.R;

import java.util.ArrayList;

public class SearchCoursesResultPopWindow$SortListAdapter extends BaseAdapter {
    final SearchCoursesResultPopWindow popWindow;
    private ArrayList sortTypes = new ArrayList();

    public SearchCoursesResultPopWindow$SortListAdapter(SearchCoursesResultPopWindow searchCoursesResultPopWindow) {
        this.popWindow = searchCoursesResultPopWindow;

        // Row order comes from these adds, not from the enum's declaration order; here
        // PriceSortAsc comes before PriceSortDesc.
        this.sortTypes.add(SearchCoursesResultPopWindow.SortType.IntelligentSort);
        this.sortTypes.add(SearchCoursesResultPopWindow.SortType.SaleAsc);
        this.sortTypes.add(SearchCoursesResultPopWindow.SortType.CommentBest);
        this.sortTypes.add(SearchCoursesResultPopWindow.SortType.PriceSortAsc);
        this.sortTypes.add(SearchCoursesResultPopWindow.SortType.PriceSortDesc);
    }

    public void setSelectedState(SearchCoursesResultPopWindow.SortType type, TextView textView) {
        // Reference comparison is enough because each enum constant is a single instance.
        if (type == popWindow.sortType) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }

    @Override
    public int getCount() {
        return this.sortTypes == null ? 0 : this.sortTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return this.sortTypes == null ? null : (SearchCoursesResultPopWindow.SortType) this.sortTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        // A recycled row from the ListView is reused; only a missing row is inflated.
        if (view == null) {
            view = View.inflate(this.popWindow.mContext, 2130903271, null);
        }

        final SearchCoursesResultPopWindow.SortType type =
                (SearchCoursesResultPopWindow.SortType) this.sortTypes.get(i);
        TextView textView = (TextView) view.findViewById(R.id.name);
        textView.setText(type.mName);
        setSelectedState(type, textView);

        // Each bind attaches a new listener that replaces the old one, so a recycled row always
        // reports the type at its current position.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popWindow.sortItemClickListener != null) {
                    // This dismiss also reverts any unconfirmed class or org choice, because the
                    // popup restores its saved filter whenever it closes without OK.
                    popWindow.sortItemClickListener.onSortItemSelected(type, type.enabled, type.sortKey);
                    popWindow.dismiss();
                }
                // The type is stored even when there is no listener, so later binds show it as
                // selected while the popup stays open.
                popWindow.sortType = type;
            }
        });

        return view;
    }
}
