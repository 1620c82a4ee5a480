/*
 * Supplies the rows of the trial-course list. getView reuses or inflates a row with its view
 * holder, then bindItem fills in names, avatar, hours and price, and picks the status text and
 * buttons from model.status. Taps go to the CourseBalanceAdapter$1 to $5 listeners, which open
 * screens directly or through openAction. The fragment later calls updateStatus or replaceItems to
 * change rows, and both redraw the list.
 */
package com.meltavex.teach.android.ui.orders;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.teach.android.dao.module.TrialCourseModel;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmOrderFragment;
import com.meltavex.teach.android.ui.buyandpay.addcourse.OrderPayFragment;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;

class MyTrialCourseFragment$CourseBalanceAdapter extends ArrayAdapter<TrialCourseModel> {
    MyTrialCourseFragment fragment;
    private LayoutInflater inflater;
    private ForegroundColorSpan highlightSpan;
    private LoadOptions loadOptions;
    Context mContext;

    public MyTrialCourseFragment$CourseBalanceAdapter(MyTrialCourseFragment fragment, Context context) {
        // The layout id given to super is the same one getView inflates itself.
        super(context, 2130903344);
        this.fragment = fragment;
        // One span object is shared for highlighting every row's hour and money text.
        this.highlightSpan = new ForegroundColorSpan(this.fragment.getResources().getColor(2131165233));
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        // The same drawable is shown while the avatar loads and when loading fails.
        this.loadOptions = new LoadOptions();
        this.loadOptions.stubImage = 2130837841;
        this.loadOptions.imageOnFail = 2130837841;
    }

    /**
     * Row views are reused, so each status branch sets both buttons' visibility. A status other
     * than 5, 15 or 20 clears the status text and hides both buttons.
     */
    private void bindItem(MyTrialCourseFragment$ViewHolder holder, TrialCourseModel model) {
        holder.courseName.setText(model.courseForthName);
        holder.teacherName.setText(model.organizationName);
        holder.teacherHead.loadImage(model.headUrl, this.loadOptions, null);
        // New listeners are made on every bind, so a recycled row acts on the model now bound to
        // it, not on one bound earlier.
        holder.teacherHead.setOnClickListener(new MyTrialCourseFragment$CourseBalanceAdapter$1(this, model));
        bindDetails(holder, model);
        switch (model.status) {
            // On status 5 the comment button calls openAction with pageStatus 0, through $2.
            case 5:
                holder.coursePageStatus.setText(2131427755);
                holder.buyNormalCourseBtn.setVisibility(View.GONE);
                holder.commentBtn.setVisibility(View.VISIBLE);
                holder.commentBtn.setText(2131428102);
                holder.commentBtn.setTextColor(this.fragment.getResources().getColor(2131165391));
                holder.commentBtn.setBackgroundResource(2130837883);
                holder.commentBtn.setOnClickListener(new MyTrialCourseFragment$CourseBalanceAdapter$2(this, model));
                break;
            // On status 15 the comment button calls openAction with pageStatus 1, through $3.
            case 15:
                holder.coursePageStatus.setText(2131427748);
                holder.buyNormalCourseBtn.setVisibility(View.GONE);
                holder.commentBtn.setVisibility(View.VISIBLE);
                holder.commentBtn.setText(2131427737);
                holder.commentBtn.setTextColor(this.fragment.getResources().getColor(2131165391));
                holder.commentBtn.setBackgroundResource(2130837883);
                holder.commentBtn.setOnClickListener(new MyTrialCourseFragment$CourseBalanceAdapter$3(this, model));
                break;
            // On status 20 the comment button is hidden and keeps whatever listener it had before.
            case 20:
                holder.coursePageStatus.setText(2131427739);
                holder.buyNormalCourseBtn.setVisibility(View.VISIBLE);
                holder.commentBtn.setVisibility(View.GONE);
                break;
            default:
                holder.coursePageStatus.setText("");
                holder.buyNormalCourseBtn.setVisibility(View.GONE);
                holder.commentBtn.setVisibility(View.GONE);
                break;
        }
        holder.courseBalanceTitleLayout.setOnClickListener(new MyTrialCourseFragment$CourseBalanceAdapter$4(this, model));
        // The buy listener is attached for every status, but the button is visible only on status
        // 20.
        holder.buyNormalCourseBtn.setOnClickListener(new MyTrialCourseFragment$CourseBalanceAdapter$5(this, model));
    }

    /**
     * Builds the bundle from the model and pageStatus. A null bundle opens nothing. Both screens
     * use code 12290, which onActivityResult handles only on RESULT_CANCELED with status 5 or 15.
     */
    void openAction(TrialCourseModel model, int pageStatus) {
        Bundle bundle = TrialCourseModel.buildTeacherBundle(model, pageStatus);
        if (bundle != null) {
            if (pageStatus == 0) {
                TerminalActivity.startFragmentForResult(this.fragment, ConfirmOrderFragment.class, bundle, 12290);
            } else {
                TerminalActivity.startFragmentForResult(this.fragment, OrderPayFragment.class, bundle, 12290);
            }
        }
    }

    private void bindDetails(MyTrialCourseFragment$ViewHolder holder, TrialCourseModel model) {
        holder.hourText.setText(2131427740);
        holder.priceOrModel.setText(2131427749);
        SpannableStringBuilder hourBuilder = new SpannableStringBuilder(this.fragment.getString(2131427464, new Object[]{Integer.valueOf(model.totalTime)}));
        // The highlight leaves out the last two characters. For example, a formatted string of
        // length 6 is highlighted over 0 to 4.
        hourBuilder.setSpan(this.highlightSpan, 0, -2 + hourBuilder.length(), 33);
        holder.hourDetail.setText(hourBuilder);
        SpannableStringBuilder moneyBuilder = new SpannableStringBuilder(this.fragment.getString(2131427647, new Object[]{Methods.formatDecimal(model.totalMoney)}));
        // Here only the final character is left out. For example, length 5 is highlighted over 0
        // to 4.
        moneyBuilder.setSpan(this.highlightSpan, 0, -1 + moneyBuilder.length(), 33);
        holder.priceOrModelDetail.setText(moneyBuilder);
    }

    /**
     * Scans rows by purchaseId and changes the first match in place before redrawing. If no row
     * matches, nothing changes and no redraw happens.
     */
    public void updateStatus(long purchaseId, int status) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (getItem(i).purchaseId == purchaseId) {
                getItem(i).status = status;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * clear and addAll run before a single notify, so the old rows are dropped and the new ones
     * shown in one redraw.
     */
    public void replaceItems(ArrayList<TrialCourseModel> items) {
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id changes whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyTrialCourseFragment$ViewHolder holder;
        // A recycled row holds its holder in the tag set below when it was first inflated.
        if (convertView != null) {
            holder = (MyTrialCourseFragment$ViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(2130903344, parent, false);
            holder = new MyTrialCourseFragment$ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Every call rebinds every field and listener, so no state from an earlier row stays.
        bindItem(holder, getItem(position));
        return convertView;
    }
}
