/*
 * Fills recommend rows from the RecommendMasterItem entries kept by ArrayAdapter. getView inflates
 * a row or reuses one, obtainHolder fetches or creates the Butter Knife holder stored in the view
 * tag, and bindItem does the binding. bindItem sets the image height computed once in the
 * constructor, loads the image, and wires a click that opens linkUrl in WebFragment through
 * TerminalActivity. It also styles the action bar by item type.
 */
package com.meltavex.teach.android.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.WebFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.ChronoscopeTextView;

public class RecommendMasterAdapter extends ArrayAdapter<RecommendMasterItem> {

    Context mContext;
    /**
     * Read only in the constructor, so later changes do not affect the row height.
     */
    protected float heightRatio = 0.38461f;

    static class ViewHolder {
        @InjectView(R.id.master_head_img_aiv)
        AutoAttachRecyclingImageView mMasterHeadImgAiv;
        @InjectView(R.id.master_action_name_tv)
        TextView mMasterActionNameTv;
        @InjectView(R.id.master_action_condition_tv)
        ChronoscopeTextView mMasterActionConditionTv;
        @InjectView(R.id.master_action_ll)
        LinearLayout mMasterActionLl;
        @InjectView(R.id.master_ll)
        FrameLayout mMasterLl;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    private int height;

    public RecommendMasterAdapter(Context context) {
        super(context, R.layout.master_recommend_item);
        this.mContext = context;
        // Screen width minus 5 dp on each side, times the ratio. If dpToPx gives 15 px on a 1080
        // px screen, height = (int)(1050 * 0.38461) = 403.
        height = (int) ((AppInfo.screenWidth - Methods.dpToPx(mContext, 5.0f) * 2) * heightRatio);
    }

    private ViewHolder obtainHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // A freshly inflated view has no tag yet, so its holder is built once and stored.
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    private void bindItem(ViewHolder holder, int position) {
        final RecommendMasterItem item = getItem(position);
        // The listener is replaced on each bind so it captures the item now shown in the row.
        holder.mMasterLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null link makes the click do nothing.
                if (!TextUtils.isEmpty(item.linkUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("args_string_url", item.linkUrl);
                    TerminalActivity.startFragment(mContext, WebFragment.class, bundle);
                }
            }
        });
        // The cast requires the image's parent in the row layout to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.mMasterHeadImgAiv.getLayoutParams();
        params.height = height;
        holder.mMasterHeadImgAiv.setLayoutParams(params);
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.default_ic_multi_grid;
        options.imageOnFail = R.drawable.default_ic_multi_grid;
        holder.mMasterHeadImgAiv.loadImage(item.imageUrl, options, null);
        // Type 10 sets the "抢购" label and hands time to setTime. Type 20 sets the "预约" label and
        // formats time into the master_time_start string. Any other type changes nothing in the
        // action bar.
        switch (item.mType) {
            case 10:
                holder.mMasterActionLl.setBackgroundColor(AppInfo.getContext().getResources().getColor(R.color.select_padding_pressed));
                holder.mMasterActionNameTv.setText("抢购");
                holder.mMasterActionConditionTv.setTime(item.time);
                break;
            case 20:
                holder.mMasterActionLl.setBackgroundColor(AppInfo.getContext().getResources().getColor(R.color.select_period_pressed));
                holder.mMasterActionNameTv.setText("预约");
                holder.mMasterActionConditionTv.setText(AppInfo.getContext().getResources().getString(R.string.master_time_start, item.time));
                break;
            default:
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The context is cast to Activity, so the adapter must be built with an Activity. The
            // row is inflated with no root.
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.master_recommend_item, null);
        }
        ViewHolder holder = obtainHolder(convertView);
        bindItem(holder, position);
        return convertView;
    }

}
