/*
 * Adapts a list of HomeSubjectDataModel entries into subject cells for a MainFragment's grid or
 * list. setItems replaces the contents and triggers a refresh. getView reuses a recycled cell's
 * holder through its tag or builds a new one, then bindView sets the title, starts the image load
 * and installs a click handler. The click opens either the course-list screen or the search
 * results for that course name.
 */
package com.meltavex.teach.android.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.search.SearchCourseListFragment;
import com.meltavex.teach.android.ui.search.SearchResultActivity;

import java.util.ArrayList;

public class HomeSubjectsAdapter extends BaseAdapter {

    MainFragment fragment;
    private LayoutInflater mInflater;
    private ArrayList items = new ArrayList();

    /**
     * The fragment must already be attached, because the inflater is taken from its activity.
     */
    public HomeSubjectsAdapter(MainFragment fragment) {
        this.fragment = fragment;
        mInflater = (LayoutInflater) this.fragment.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Runs on every getView, so the click listener and image request are replaced each time a
     * recycled cell shows a new model.
     */
    private void bindView(final HomeSubjectsAdapter$HomeSubjectHolder holder,
            final HomeSubjectDataModel model) {
        holder.mRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A model whose course name matches this fixed label acts as an entry to the full
                // course list, with no arguments. Any other name opens search results filtered by
                // that course name.
                if ("更多".equals(model.courseName)) {
                    TerminalActivity.start(fragment.getActivity(), SearchCourseListFragment.class, null);
                } else {
                    Intent intent = new Intent(fragment.getActivity(), SearchResultActivity.class);
                    Bundle bundle = new Bundle();
                    // The keyword is always sent empty, so the search is driven only by
                    // courseName.
                    bundle.putString("keyWords", "");
                    bundle.putString("courseName",
                            model.courseName);
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                }


            }
        });
        LoadOptions options = new LoadOptions();
        // Both callbacks clear the current drawable before the base listener handles the result.
        holder.image.loadImage(model.courseUrl, options, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String url, RecyclingImageView image, LoadOptions options, Drawable drawable, boolean isDefaultImage) {
                holder.image.setImageDrawable(null);
                super.onLoadingComplete(url, image, options, drawable, isDefaultImage);
            }

            @Override
            public void onLoadingFailed(String url, RecyclingImageView image, LoadOptions options, FailReason failReason) {
                holder.image.setImageDrawable(null);
                super.onLoadingFailed(url, image, options, failReason);
            }
        });

        holder.title.setText(model.courseName);
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not seen until setItems is called again.
     */
    public void setItems(ArrayList list) {
        if(items != null) {
            items.clear();
            items.addAll(list);
        }
       
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for an empty list or a position at or past the end, instead of throwing.
        if(items == null || items.size() == 0 || arg0 >= items.size())
            return null;      
        else
            return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row id is just the position, so ids are not stable across data changes.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeSubjectsAdapter$HomeSubjectHolder holder = null;
        // A recycled view carries its holder in its tag, set when it was first built below.
        if(null != convertView) {
            holder = (HomeSubjectsAdapter$HomeSubjectHolder)convertView.getTag();
        } else {
            holder = new HomeSubjectsAdapter$HomeSubjectHolder(this, mInflater);
            convertView = holder.mRootView;
            convertView.setTag(holder);
        }
        // Assumes every entry is a HomeSubjectDataModel; any other type makes this cast throw.
        HomeSubjectDataModel model = (HomeSubjectDataModel)items.get(position);
        bindView(holder, model);
        return convertView;
    }

}
