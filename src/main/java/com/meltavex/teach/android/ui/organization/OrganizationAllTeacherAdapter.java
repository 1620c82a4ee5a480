/*
 * Supplies list rows for an organization's teachers, each showing a head image, name, signature,
 * star rating, distance and a recommend badge. setItems copies the caller's list into the
 * adapter's own list and triggers a redraw. getView reuses a recycled row when it is offered, or
 * else inflates one and stores a ViewHolder in its tag, then hands the row to bindView. Every
 * binding overwrites all the row state it touches, because a recycled row still carries the
 * previous teacher's text, visibility, padding and click handler.
 */
package com.meltavex.teach.android.ui.organization;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.home.HomeRecommendTeacherDataModel;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.view.RateBarView;

import java.util.ArrayList;

public class OrganizationAllTeacherAdapter extends BaseAdapter {
    Context mContext;
    private LayoutInflater inflater;
    /**
     * getView casts each element to HomeRecommendTeacherDataModel, so any other element type fails
     * there.
     */
    private ArrayList items = new ArrayList();
    private int maxWidth = 0;

    public OrganizationAllTeacherAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        maxWidth = AppInfo.screenWidth - AppMethods.dip2px(160);
    }

    public void setItems(ArrayList items) {
        // Clearing and refilling keeps the adapter's own list, so later changes to the caller's
        // list stay hidden until setItems runs again. A null argument throws at addAll, after the
        // list has already been cleared.
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final HomeRecommendTeacherDataModel model = (HomeRecommendTeacherDataModel)getItem(i);
        ViewHolder vh;
        if (view != null) {
            vh = (ViewHolder)view.getTag();
        } else {
            view = inflater.inflate(R.layout.organization_all_teacher_adapter_layout, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        }
        bindView(i, vh, model);
        return view;
    }

    @Override
    public int getCount() {
        int count = items.size();
        return count;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private void bindView(int position, ViewHolder vh, final HomeRecommendTeacherDataModel model) {
        // The listener is replaced on every bind, so a recycled row opens the detail for its
        // current teacher, not the one it showed before.
        vh.mTeacherLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherDetailInformationFragment.start(mContext, model.teacherId, false);
            }
        });

        // The default head icon shows while the image loads and again if loading fails.
        LoadOptions headLoadOptions = new LoadOptions();
        headLoadOptions.stubImage = R.drawable.default_head_icon;
        headLoadOptions.imageOnFail = R.drawable.default_head_icon;
        vh.mTeacherHeadImgAiv.loadImage(model.teacherHeadUrl, headLoadOptions, new BaseImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions loadOptions, Drawable drawable, boolean fromCache) {
                // clear the reused view's previous image first
                imageView.setImageDrawable(null);
                super.onLoadingComplete(imageUri, imageView, loadOptions, drawable, fromCache);
            }
        });


        vh.mTeacherNameTv.setText(model.teacherName);
        // Zero means no icon; any other value puts the trust icon right of the name. The null
        // branch removes an icon left on the row by an earlier binding.
        if (model.canUseRedPacket == 0) {
            vh.mTeacherNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.course_organization_trustworthy_icon);
            vh.mTeacherNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        // INVISIBLE rather than GONE keeps the signature's space in the layout.
        if (TextUtils.isEmpty(model.signature)) {
            vh.mTeacherSignatureTv.setVisibility(View.INVISIBLE);
        } else {
            vh.mTeacherSignatureTv.setVisibility(View.VISIBLE);
            vh.mTeacherSignatureTv.setText(model.signature);
        }

        vh.mCommentStarLevelRbv.setRate(model.applauseRate);

        // A distance of -1.0 is treated as no distance: the text is hidden and the name row's
        // right padding becomes 8dp. Any other value is formatted into teacher_distance and the
        // padding becomes 60dp. The other padding sides are kept as they are.
        if (model.distance == -1.0) {
            vh.mTeacherDistanceTv.setVisibility(View.GONE);
            vh.mTeacherNameLl.setPadding(vh.mTeacherNameLl.getPaddingLeft(),vh.mTeacherNameLl.getPaddingTop(),AppMethods.dip2px(8),vh.mTeacherNameLl.getPaddingBottom());
        } else {
            vh.mTeacherDistanceTv.setText(mContext.getString(R.string.teacher_distance, model.distance));
            vh.mTeacherDistanceTv.setVisibility(View.VISIBLE);
            vh.mTeacherNameLl.setPadding(vh.mTeacherNameLl.getPaddingLeft(),vh.mTeacherNameLl.getPaddingTop(),AppMethods.dip2px(60),vh.mTeacherNameLl.getPaddingBottom());
        }

        // A master teacher shows the badge and always hides the distance, overriding the branch
        // above but keeping its 60dp padding. Other teachers get an invisible badge that still
        // holds its space.
        if(model.isMaster == 1) {
            vh.mRecommend.setVisibility(View.VISIBLE);
            vh.mTeacherDistanceTv.setVisibility(View.GONE);
        } else {
            vh.mRecommend.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * ButterKnife.inject fills these fields from the annotated ids when the holder is built.
     */
    class ViewHolder {
        @InjectView(R.id.teacher_head_aiv)
        AutoAttachRecyclingImageView mTeacherHeadImgAiv;
        @InjectView(R.id.teacher_name_tv)
        TextView mTeacherNameTv;
        @InjectView(R.id.teacher_signature_tv)
        TextView mTeacherSignatureTv;
        @InjectView(R.id.comment_star_level_rv)
        RateBarView mCommentStarLevelRbv;
        @InjectView(R.id.recommend)
        TextView mRecommend;
        @InjectView(R.id.teacher_ll)
        LinearLayout mTeacherLl;
        @InjectView(R.id.teacher_distance_tv)
        TextView mTeacherDistanceTv;
        @InjectView(R.id.teacher_name_ll)
        LinearLayout mTeacherNameLl;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
