/*
 * Shows a list of MasterItem rows that repeats endlessly. getCount reports Integer.MAX_VALUE
 * whenever the list has data, and getItem wraps any position back into the stored list with a
 * modulo, so rows cycle in order. getView inflates master_item only when no recycled view is
 * given, caches its subviews in a ViewHolder kept in the view tag, and resizes the container from
 * the screen width. It then binds the avatar, the styled join count, the tag, name and subtitle,
 * and hands the time view its four timestamps before starting it. setItems swaps the list and asks
 * for a redraw.
 */
package com.meltavex.teach.android.fragment.home;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.MasterChronoscopeTextView;

import java.util.ArrayList;
import java.util.List;

public class MasterAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Raw list whose elements must be MasterItem, because getView casts each one; setItems
     * replaces it by reference and never copies it.
     */
    private List items = new ArrayList();
    private final Context context;
    private int width;
    private int height;
    /**
     * weight and aspectRatio are read only in the constructor, so changing them after construction
     * does not resize rows.
     */
    protected float weight = 0.58667f;
    protected float aspectRatio = 0.91667f;

    /**
     * Caches the looked-up subviews of one inflated row so a recycled row skips findViewById.
     */
    static class ViewHolder {
        final FrameLayout container;
        final RoundedImageView headImage;
        final TextView nameView;
        final TextView subtitleView;
        final MasterChronoscopeTextView timeView;
        final TextView joinCountView;
        final TextView tagView;

        ViewHolder(FrameLayout container, RoundedImageView headImage,
                   TextView nameView, TextView subtitleView,
                   MasterChronoscopeTextView timeView,
                   TextView joinCountView, TextView tagView) {
            super();
            this.container = container;
            this.headImage = headImage;
            this.nameView = nameView;
            this.subtitleView = subtitleView;
            this.timeView = timeView;
            this.joinCountView = joinCountView;
            this.tagView = tagView;
        }

    }

    public MasterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Example: on a 1080 px wide screen, width = (int)(1080 * 0.58667) = 633 and height =
        // (int)(633 / 0.91667) = 690.
        width = (int) (AppInfo.screenWidth * weight);
        height = (int) (width / aspectRatio);
    }

    /** Endless list: any non-empty data set is reported as practically unbounded. */
    @Override
    public int getCount() {
        return items.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public Object getItem(int position) {
        int size = items.size();
        // Negative positions are shifted by one list length first. With size 3, position -1 gives
        // index 2 and position 7 gives 7 % 3 = 1. An empty list would make the modulo divide by
        // zero.
        int realPosition = position < 0 ? position + size : position;
        return items.get(realPosition % size);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MasterItem item = (MasterItem) getItem(position);
        ViewHolder holder = null;
        // A new row is inflated against parent without attaching, and its holder is stored in the
        // tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.master_item, parent,
                    false);
            final FrameLayout container = (FrameLayout) convertView
                    .findViewById(R.id.container);
            final RoundedImageView headImage = (RoundedImageView) convertView
                    .findViewById(R.id.head_image);
            final TextView nameView = (TextView) convertView
                    .findViewById(R.id.master_user_name);
            final TextView subtitleView = (TextView) convertView
                    .findViewById(R.id.subtitle);
            final MasterChronoscopeTextView timeView = (MasterChronoscopeTextView) convertView
                    .findViewById(R.id.time);
            final TextView joinCountView = (TextView) convertView
                    .findViewById(R.id.join_count);
            final TextView tagView = (TextView) convertView
                    .findViewById(R.id.tag);

            holder = new ViewHolder(container, headImage, nameView,
                    subtitleView, timeView, joinCountView, tagView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        {
            // The cast requires the container's parent in master_item to be a LinearLayout; the
            // size is reapplied on every bind.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container
                    .getLayoutParams();
            params.width = width;
            params.height = height;
            holder.container.setLayoutParams(params);
        }
        {
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.default_avatar;
            options.imageOnFail = R.drawable.default_avatar;
            // The default avatar shows while loading and again if the load fails.
            holder.headImage.loadImage(item.img, options, null);
        }

        {

            // Counts above 99999 are capped as text: 150000 becomes "99999+". A count of 123 gives
            // "123 人已参与" of length 8, so both spans cover indices 0 to 3.
            String joinCount = item.joinCount > 99999 ? "99999+" : ""
                    + item.joinCount;

            SpannableStringBuilder builder = new SpannableStringBuilder(
                    joinCount + " 人已参与");
            // style only the number, not the trailing 5-character label
            builder.setSpan(new AbsoluteSizeSpan(context.getResources()
                            .getDimensionPixelSize(R.dimen.master_time_size)), 0,
                    builder.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources()
                            .getColor(R.color.master_joind_text)), 0, builder.length() - 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.joinCountView.setText(builder);
        }
        {
            holder.tagView.setText(item.tag);

        }
        {

            holder.nameView.setText(item.userName);

        }
        {
            holder.subtitleView.setText(item.subtitle);
        }
        {
            holder.timeView.setStartTime(item.startTime);
            holder.timeView.setEndTime(item.endTime);
            holder.timeView.setServiceTime(item.curTime);
            holder.timeView.setLocalTime(item.localTime);
            // The time view also receives the join count view, so it can reach that view directly.
            holder.timeView.setJoinTextView(holder.joinCountView);
            // start runs on every bind, recycled rows included, and only after all four times and
            // the join view are set.
            holder.timeView.start();
        }
        return convertView;
    }

    public void setItems(List items) {
        // The adapter holds the caller's list itself; passing null would make getCount fail.
        this.items = items;
        notifyDataSetChanged();
    }

}
