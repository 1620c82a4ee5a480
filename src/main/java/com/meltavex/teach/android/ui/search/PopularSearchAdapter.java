/*
 * Shows popular search keywords as fixed-height rows; tapping one starts a search result screen
 * for that keyword. isGeneralSearch picks which result activity opens, and callers can change it
 * at any time because it is read at click time. After starting the search, the host is finished
 * when it is an Activity. Rows are reused through the holder kept in each view's tag.
 */
package com.meltavex.teach.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;

public class PopularSearchAdapter extends ArrayAdapter<String> {

    /**
     * One instance, full width and 30dp high, is shared by every row this adapter binds.
     */
    AbsListView.LayoutParams itemLayoutParams;
    public boolean isGeneralSearch = true;

    public PopularSearchAdapter(Context context) {
        super(context, 2130903237);
        itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, Methods.dipToPx(context, 30));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.getContext(), 2130903237, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(holder, position);
        return convertView;
    }

    private void bindItem(ViewHolder holder, int position) {
        final String item = getItem(position);
        holder.popularSearchTv.setText(item);

        // The listener is set on every bind so it carries this position's keyword, not the one a
        // recycled row held before.
        holder.popularSearchTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isGeneralSearch) {
                    Intent intent = new Intent(getContext(), SearchResultActivity.class);
                    Bundle mBundle = new Bundle();
                    // Both targets get the same extras: the keyword under keyWords and searchFlag
                    // set to true.
                    mBundle.putString("keyWords", item);
                    mBundle.putBoolean("searchFlag", true);
                    intent.putExtras(mBundle);
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), SearchCoursesResultActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("keyWords", item);
                    mBundle.putBoolean("searchFlag", true);
                    intent.putExtras(mBundle);
                    getContext().startActivity(intent);
                }
                // The current screen closes after starting the search only when the adapter's
                // context is an Activity; otherwise it stays open.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        // Applied on each bind, so every row ends up with the shared 30dp height whatever the
        // inflated layout specified.
        holder.popularSearchTv.setLayoutParams(itemLayoutParams);
    }

    static class ViewHolder {
        @InjectView(R.id.popular_search_tv)
        TextView popularSearchTv;

        ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }
}
