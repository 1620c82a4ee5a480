/*
 * Confirmation dialog for a student booking a course. It shows the course duration, fetches the
 * student's class balance from the server and, when that balance is below the duration, switches
 * the title and OK button label to a not-enough-balance prompt. The constructor stores the booking
 * details and inflates the content view; onCreate injects and installs it, starts the balance
 * request and routes OK taps to the listener the caller sets with setConfirmListener. Cancel only
 * dismisses the dialog.
 */
package com.meltavex.teach.android.ui.courses;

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

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

/**
 * Dialog for student to order Course
 * <p/>
 */
public class StudentConfirmDialog extends Dialog {
    private View mContentView = null;
    @InjectView(R.id.course_duration)
    TextView mCourseDuration;
    @InjectView(R.id.course_balance)
    TextView mCourseBalance;
    @InjectView(R.id.cancel_order)
    Button mCancelBtn;
    @InjectView(R.id.ok_button)
    Button mOkBtn;
    @InjectView(R.id.title)
    TextView mTitle;

    /**
     * Course duration, shown as-is and compared against balance once the server replies.
     */
    public int duration = 0;

    private int mCourseId;
    private int mStudentId;
    private long mTimeSlot;

    private String mCourseTitle;
    private String mOrderNo;

    Context mContext;

    /**
     * Stays 0 until the balance request succeeds; it is written from the response callback.
     */
    public int balance = 0;

    View.OnClickListener mConfirmListener;

    StudentConfirmDialog(Context context, int duration, int courseId, int studentId, String courseTitle, long timeSlot,
            String orderNo) {
        super(context, R.style.custom_dialog);
        mContext = context;
        // Inflated in the constructor so the view already exists when onCreate injects into it.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.student_confirm_dialog, null);
        this.duration = duration;
        mCourseId = courseId;
        mStudentId = studentId;
        mCourseTitle = courseTitle;
        mTimeSlot = timeSlot;
        mOrderNo = orderNo;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.mConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before any injected field is used below; setting the duration text
        // first would hit a null field.
        ButterKnife.inject(this, mContentView);
        setContentView(mContentView);
        mCourseDuration.setText(String.valueOf(duration));

        // The request carries the time slot, course id and student id. A non-object response, a
        // failed result check or a missing data object leaves the balance text and labels
        // unchanged.
        ServiceProvider.getClassBalance(new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject result = (JsonObject) response;
                    if (ServiceError.checkResult(result)) {
                        JsonObject data = result.getJsonObject("data");
                        if (data != null) {
                            balance = (int) data.getNum("balance");
                            // The view updates are posted to the UI handler, not made inside the
                            // callback. With duration 2 and balance 1 the dialog shows 1 and
                            // switches to the not-enough title and charging label; with balance 2
                            // the default texts stay.
                            AppInfo.getUiHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mCourseBalance.setText(String.valueOf(balance));
                                    if (balance < duration) {
                                        mTitle.setText(mContext.getResources().getString(
                                                R.string.course_balance_not_enough));
                                        mOkBtn.setText(mContext.getResources().getString(
                                                R.string.charging_immediately));
                                    }
                                }
                            });

                        }
                    }
                }
            }
        }, mTimeSlot, mCourseId, mStudentId);
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after the dialog
                // is shown; if none is set, OK does nothing and the dialog stays open.
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                }
            }
        });
    }

    @OnClick(R.id.cancel_order)
    void onCancelClick() {
        dismiss();

    }
}
