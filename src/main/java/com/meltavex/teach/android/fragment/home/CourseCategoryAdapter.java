/*
 * Backs the category ListView with CourseType rows. setData replaces the internal list, refreshes
 * the view and hands the first category to the data-loaded listener; getView binds each row's name
 * and a click listener that reports the category and position. Both listeners are optional and
 * checked for null before use.
 */
package com.meltavex.teach.android.fragment.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.meltavex.teach.android.fragment.personal.CourseType;

import java.util.ArrayList;
import java.util.List;

public class CourseCategoryAdapter extends BaseAdapter {
    private Context mContext;
    private List categories;
    CourseCategoryAdapter$OnCategoryItemClickListener categoryItemClickListener;
    private CourseCategoryAdapter$OnDataLoadedListener dataLoadedListener;

    public CourseCategoryAdapter(Context context) {
        this.mContext = context;
        // The adapter keeps its own list, so setData copies entries instead of holding the
        // caller's list.
        this.categories = new ArrayList();
    }

    public void setOnCategoryItemClickListener(CourseCategoryAdapter$OnCategoryItemClickListener listener) {
        this.categoryItemClickListener = listener;
    }

    public void setOnDataLoadedListener(CourseCategoryAdapter$OnDataLoadedListener listener) {
        this.dataLoadedListener = listener;
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Object getItem(int v) {
        return null;
    }

    @Override
    public long getItemId(int v) {
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CourseCategoryAdapter$ViewHolder holder;
        // A row is inflated and bound only when nothing is recycled; otherwise its holder comes
        // from the tag. A fresh listener per bind keeps a recycled row from reporting its old
        // position.
        if (view == null) {
            holder = new CourseCategoryAdapter$ViewHolder(this);
            view = View.inflate(this.mContext, 2130903240, null);
            ButterKnife.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (CourseCategoryAdapter$ViewHolder) view.getTag();
        }

        final CourseType category = (CourseType) this.categories.get(position);
        holder.itemName.setText(category.name);
        holder.itemLayout.setOnClickListener(new CourseCategoryAdapter$1(this, category, position));
        return view;
    }

    public void setData(List data) {
        this.categories.clear();
        if (data != null && data.size() > 0) {
            this.categories.addAll(data);
        }

        this.notifyDataSetChanged();
        // Null or empty data leaves the list empty and skips the callback.
        if (this.dataLoadedListener != null && this.categories.size() > 0) {
            this.dataLoadedListener.onDataLoaded((CourseType) this.categories.get(0));
        }

    }
}
