/*
 * Feeds a looping carousel of master cards: getCount reports a huge count whenever there is data,
 * and getItem wraps any position onto the real list. Card size comes from the screen width at
 * construction. getView reuses or builds a ViewHolder, resizes the container, loads the image and
 * styles the join count. It then hands the card's times and the join-count view to the countdown
 * view and starts it.
 */
package com.meltavex.teach.android.ui.home;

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
import com.meltavex.teach.android.view.count.MasterChronoscopeTextView;

import java.util.ArrayList;
import java.util.List;

public class MasterAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List items = new ArrayList();
    /**
     * The card width is this fraction of the screen width, and the height is the width divided by
     * aspectRatio.
     */
    protected float weight = 0.58667F;
    protected float aspectRatio = 0.91667F;
    private int width;
    private int height;
    private final Context context;

    public MasterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // For example, a 1080-pixel-wide screen gives a width of 633 and a height of 690 after
        // truncation.
        width = (int) (AppInfo.screenWidth * weight);
        height = (int) (width / aspectRatio);
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE makes the list look endless, and getItem folds each position back into
        // the real items.
        return items.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public Object getItem(int i) {
        // A negative index is shifted by one list length first; for example, -1 with 3 items
        // becomes 2.
        if (i < 0) {
            i = i + items.size();
        }
        // Position 7 with 3 items maps to 1.
        i = i % items.size();
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every card reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MasterAdapter$ViewHolder viewHolder = null;
        MasterItem item = (MasterItem) getItem(i);
        if (view == null) {
            view = inflater.inflate(R.layout.home_master_item, viewGroup, false);
            FrameLayout container = (FrameLayout) view.findViewById(R.id.container);
            RoundedImageView image = (RoundedImageView) view.findViewById(R.id.image);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
            MasterChronoscopeTextView chronoscope = (MasterChronoscopeTextView) view.findViewById(R.id.chronoscope);
            TextView joinCount = (TextView) view.findViewById(R.id.join_count);
            TextView tag = (TextView) view.findViewById(R.id.tag);
            viewHolder = new MasterAdapter$ViewHolder(container, image, name, subtitle, chronoscope, joinCount, tag);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MasterAdapter$ViewHolder) view.getTag();
        }
        // Assumes the container's parent is a LinearLayout, because these layout params are cast
        // to that type.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.container.getLayoutParams();
        lp.width = width;
        lp.height = height;
        viewHolder.container.setLayoutParams(lp);
        LoadOptions options = new LoadOptions();
        options.failImageRes = R.drawable.index_banner_default;
        options.stubImageRes = R.drawable.index_banner_default;
        viewHolder.image.loadImage(item.img, options, null);
        // Counts above 99999 are shown as the capped text instead of the full number.
        String joinNum = item.joinNum > 99999 ? "99999+" : String.valueOf(item.joinNum);
        SpannableStringBuilder sp = new SpannableStringBuilder(joinNum + " 人已参与");
        // Both spans cover everything except the fixed five-character suffix, so only the number
        // gets the larger size and white color; for example, 120 gives a span from 0 to 3.
        sp.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.common_sp_16)), 0, sp.length()-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_white)), 0, sp.length()-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.joinCount.setText(sp);
        viewHolder.tag.setText(item.tag);
        viewHolder.name.setText(item.userName);
        viewHolder.subtitle.setText(item.summary);
        // The countdown view gets the start, end, server and local times before start() is called,
        // and it also gets the join-count view.
        viewHolder.chronoscope.setStartTime(item.startTime);
        viewHolder.chronoscope.setEndTime(item.endTime);
        viewHolder.chronoscope.setServiceTime(item.curTime);
        viewHolder.chronoscope.setLocalTime(item.localTime);
        viewHolder.chronoscope.setJoinTextView(viewHolder.joinCount);
        viewHolder.chronoscope.start();
        return view;
    }

    /**
     * Keeps the given list itself instead of copying it, so later changes to that list show up on
     * the next refresh.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
