/*
 * Shows recommended teachers in a list, one row per HomeRecommendTeacherDataModel. getView reuses
 * or inflates a row and fetches its cached holder, then bindView copies the item's fields into the
 * widgets and attaches the play and teacher click handlers. Rows reached by scrolling further down
 * than any earlier row get a slide-and-tilt entrance animation. The context passed in must be an
 * Activity, because rows are inflated with its layout inflater and the click handlers use it to
 * launch screens.
 */
package com.meltavex.teach.android.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;

public class RecommendTeacherAdapter extends ArrayAdapter<HomeRecommendTeacherDataModel> {

    /**
     * Highest position animated so far; only rows beyond it animate, so scrolling back up never
     * replays the effect, and because it starts at 0, row 0 never animates.
     */
    private int lastAnimatedPosition = 0;
    /**
     * One shared set of image options for every cover load.
     */
    LoadOptions loadOptions=new LoadOptions();
    Context mContext;

    public RecommendTeacherAdapter(Context context) {
        super(context, R.layout.recommend_teacher_item);
        mContext = context;
    }

    /**
     * The holder lives in the view's tag: a freshly inflated row has none and gets one, while a
     * recycled row returns the one it already holds.
     */
    private RecommendTeacherAdapter$ViewHolder getViewHolder(View view) {
        RecommendTeacherAdapter$ViewHolder viewHolder = (RecommendTeacherAdapter$ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new RecommendTeacherAdapter$ViewHolder(view);
            view.setTag(viewHolder);
        }

        return viewHolder;
    }

    private void bindView(RecommendTeacherAdapter$ViewHolder viewHolder, int position) {
        // Rows are recycled, so visibility is set on both branches of each check below, or a row
        // could keep what the previous item showed; letvVideoUnique must not be null since isEmpty
        // is called on it directly, and an empty id hides the play icon.
        final HomeRecommendTeacherDataModel dataModel = (HomeRecommendTeacherDataModel) getItem(position);
        //视频预览图
        if (dataModel.letvVideoUnique.isEmpty()) {
            viewHolder.mPlayIcon.setVisibility(View.GONE);
        } else {
            viewHolder.mPlayIcon.setVisibility(View.VISIBLE);
            // The play listener is set only when there is a video id to play.
            viewHolder.mPlayIcon.setOnClickListener(new RecommendTeacherAdapter$2(this, dataModel));
        }
        viewHolder.mTeacherLl.setOnClickListener(new RecommendTeacherAdapter$3(this, dataModel));
        // Clearing the drawable first keeps a recycled row from showing the previous teacher's
        // cover while the new one loads.
        viewHolder.mTeacherVideoCover.setImageDrawable(null);
        viewHolder.mTeacherVideoCover.loadImage(dataModel.pictureUrl,loadOptions,null);
        viewHolder.mTeacherName.setText(dataModel.teacherName);
        if(dataModel.gender==0){
         // Gender 0 puts the male icon and 1 the female icon at the right end of the name.
         viewHolder.mTeacherName.setCompoundDrawablesWithIntrinsicBounds(null,null, mContext.getResources().getDrawable(R.drawable.male_icon),null);
        }else  if(dataModel.gender==1){
            viewHolder.mTeacherName.setCompoundDrawablesWithIntrinsicBounds(null,null, mContext.getResources().getDrawable(R.drawable.female_icon),null);
        }
        //是否达人
        if(dataModel.authTag==1){
            // authTag 1 shows the master label in place of the minimum cost; any other value hides
            // the label and shows minCost as plain number text, e.g. 80 shows "80".
            viewHolder.mMasterLabel.setVisibility(View.VISIBLE);
            viewHolder.mMinCostLl.setVisibility(View.GONE);
        }else{
            viewHolder.mMasterLabel.setVisibility(View.GONE);
            viewHolder.mMinCostLl.setVisibility(View.VISIBLE);
            viewHolder.mMinCost.setText(String.valueOf(dataModel.minCost));
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing signature hides the line.
        if (TextUtils.isEmpty(dataModel.signature)) {
            viewHolder.mTeacherSignature.setVisibility(View.GONE);
        } else {
            viewHolder.mTeacherSignature.setVisibility(View.VISIBLE);
            viewHolder.mTeacherSignature.setText(dataModel.signature);
        }
        // Chips from the previous item must be removed before new ones are added, or a recycled
        // row would pile them up.
        viewHolder.mTeacherCourses.removeAllViews();
        if (TextUtils.isEmpty(dataModel.courseName)) {
            viewHolder.mTeacherCourses.setVisibility(View.GONE);
        } else {
            viewHolder.mTeacherCourses.setVisibility(View.VISIBLE);
            // Splits on commas and builds one chip for each of the first two pieces, e.g.
            // "Math,English,Art" shows Math and English; split drops trailing empty pieces, but an
            // inner one, as in "a,,b", becomes an empty chip.
            String[] courseName=dataModel.courseName.split(",");
            for(int i=0;i<courseName.length;i++){
                if(i>=2){//最多显示两个
                    break;
                }
                TextView textView=new TextView(TeachApplication.getContext());
                // Each chip wraps its text and fills the row's height, with 10 dp of space after
                // it and 5 dp of padding on each side, kept to one line and ellipsized at the end.
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
                params.rightMargin= AppMethods.dipToPx(10);
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(AppMethods.dipToPx(5),0,AppMethods.dipToPx(5),0);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(courseName[i]);
                textView.setBackgroundResource(R.drawable.liucheng_icon);
                viewHolder.mTeacherCourses.addView(textView);
            }
         }
        viewHolder.mCommentStar.setRate(dataModel.applauseRate);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating needs an Activity context; any other context makes this cast throw
            // ClassCastException.
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.recommend_teacher_item, null);
        }

        RecommendTeacherAdapter$ViewHolder viewHolder = getViewHolder(convertView);

        bindView(viewHolder, position);
        // Only positions beyond the last animated one animate, e.g. with rows 0 to 5 appearing in
        // turn, rows 1 to 5 animate, and scrolling back to row 3 does not.
        if (lastAnimatedPosition < position) {
            // Slides in from an offset of 16% of the screen width to the right, e.g. 172.8 px on a
            // 1080 px screen, to its resting place, speeding up as it goes.
            Animation translateAnimation = new TranslateAnimation((float) (AppInfo.screenWidth * .16), 0, 0, 0);
            translateAnimation.setInterpolator(new AccelerateInterpolator());

            // At the same time, the row tilts from -6 degrees to level around its own centre.
            RotateAnimation rotateAnimation = new RotateAnimation(-6, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);

            AnimationSet animationSet = new AnimationSet(mContext, null);
            // The 500 ms duration set on the set applies to both child animations.
            animationSet.setDuration(500);

            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(rotateAnimation);

            // setAnimation schedules the animation to run when the row is next drawn rather than
            // starting it at once.
            convertView.setAnimation(animationSet);

            // After 700 ms, once the 500 ms animation has had time to finish, the posted task
            // calls animate() on this row.
            AppInfo.getHandler().postDelayed(new RecommendTeacherAdapter$1(this, convertView),700);

            lastAnimatedPosition = position;
        }

        return convertView;
    }

}
