/*
 * A BaseAdapter whose getView makes a row only when there is nothing to recycle. It registers that
 * row's SwipeLayout in layouts and hooks it so that opening it closes all the others, then calls
 * fillValues on every call. A recycled row is closed before it is refilled, so a row left open at
 * one position does not show up open at another. Each hook comes in a pair of names, and the outer
 * name calls the inner one, so a subclass may override either.
 */
package com.meltavex.teach.android.view.swipelayout.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.view.swipelayout.SwipeLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * An adapter of swipe rows: a row is made by generateView (or createView) and filled by
 * fillValues (or fillView) each time it is shown. Opening one row closes the others.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {
    /**
     * Every SwipeLayout this adapter has made; it only grows, since recycled rows are already in
     * it.
     */
    private final Set<SwipeLayout> layouts = new HashSet<SwipeLayout>();

    /** The id of the SwipeLayout inside a row. */
    public int getSwipeLayoutResourceId(int position) {
        return getSwipeLayoutId(position);
    }

    public int getSwipeLayoutId(int position) {
        return 0;
    }

    public View generateView(int position, ViewGroup parent) {
        return createView(position, parent);
    }

    /**
     * A subclass overrides this or generateView to return the row; getView calls findViewById on
     * the result at once.
     */
    public View createView(int position, ViewGroup parent) {
        return null;
    }

    public void fillValues(int position, View convertView) {
        fillView(position, convertView);
    }

    public void fillView(int position, View convertView) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
            // Looked up by the id given for this position; a row without a SwipeLayout under that
            // id is shown, but it is never closed with the others.
            View swipe = v.findViewById(getSwipeLayoutResourceId(position));
            if (swipe instanceof SwipeLayout) {
                layouts.add((SwipeLayout) swipe);
                ((SwipeLayout) swipe).setOnOpenListener(new SwipeLayout.OnOpenListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        closeAllExcept(layout);
                    }
                });
            }
        } else {
            View swipe = v.findViewById(getSwipeLayoutResourceId(position));
            if (swipe instanceof SwipeLayout) {
                ((SwipeLayout) swipe).close();
            }
        }
        fillValues(position, v);
        return v;
    }

    /** Closes every open row but the given one (null closes all). */
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : layouts) {
            if (s != layout) {
                s.close();
            }
        }
    }
}
