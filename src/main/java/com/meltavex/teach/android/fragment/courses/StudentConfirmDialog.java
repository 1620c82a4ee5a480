/*
 * Confirmation dialog that shows a course duration, asks the server for the balance and leaves the
 * OK action to the caller. The constructor only stores the course values and inflates the layout.
 * Views are bound, the duration is shown and the balance request is sent in onCreate, so the view
 * fields are null until the dialog is first shown. The network callback fills in balance and posts
 * the label and title update back to the UI thread.
 */
package com.meltavex.teach.android.fragment.courses;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.teach.android.service.ServiceProvider;

public class StudentConfirmDialog extends Dialog {

    private View rootView;

    public int duration;
    private int unitPrice;
    private int quantity;
    private String remark;//备注
    /**
     * Holds 0 until a successful reply writes it, and it is compared against duration when the UI
     * update runs.
     */
    public int balance;

    Context mContext;

    private String courseName;
    private long courseId;

    @InjectView(2131230987)
    TextView mCourseDuration;

    @InjectView(2131230988)
    TextView mCourseBalance;

    @InjectView(2131230989)
    Button mCancelBtn;

    @InjectView(2131230990)
    Button mOkBtn;

    @InjectView(2131230793)
    TextView mTitle;

    /**
     * Read at click time, so setOkClickListener works whether it is called before or after the
     * dialog is shown.
     */
    View.OnClickListener okClickListener;

    StudentConfirmDialog(Context context, int duration, int unitPrice, int quantity, String courseName, long courseId, String remark) {
        super(context, 2131492865);
        this.mContext = context;
        rootView = LayoutInflater.from(getContext()).inflate(2130903117, null);
        this.duration = duration;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
        this.courseName = courseName;
        this.courseId = courseId;
        this.remark = remark;
    }

    public void setOkClickListener(View.OnClickListener listener) {
        this.okClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any view field is touched below; otherwise mCourseDuration and
        // mOkBtn are still null.
        ButterKnife.inject(this, rootView);
        setContentView(rootView);

        mCourseDuration.setText(String.valueOf(duration));

        // Returns before the reply arrives; the callback touches the views only through the posted
        // UI-thread runnable.
        ServiceProvider.checkBalance(new StudentConfirmDialog$1(this), courseId, unitPrice, quantity);

        mOkBtn.setOnClickListener(new StudentConfirmDialog$2(this));
    }

    @OnClick
    void onCancelClick() {
        dismiss();
    }
}
