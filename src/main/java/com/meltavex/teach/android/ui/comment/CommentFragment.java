/*
 * Builds the comment form and moves its data between three sources: the launch arguments, the
 * course chooser's result and the server's stored comment. It then sends the comment back to the
 * server. The fields teacherId, type, purchaseId and typeContent are the shared state:
 * onCreateView fills them from arguments, onActivityResult overwrites them after a choice, and
 * submit reads them to pick the endpoint. Star values travel as one comma string, read by setStars
 * and written by getStars in the same bar order. Network callbacks touch views only through posts
 * to the UI handler.
 */
package com.meltavex.teach.android.ui.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

/**
 * Writes or edits a comment on a teacher or a course. Arguments: teacher_id, type (10 one-to-one
 * package, 20 teacher's invitation, 30 group class, 40 organisation class; absent = pick the course
 * with CommentTypeChooserFragment), course_purchase_id, comment_type_content (the label), stars
 * ("total,attitude,knowledge,skills") and comment. On success the saved comment goes back to the
 * caller as "comment_info" ({"teachComment":{...}}) with RESULT_OK.
 */
public class CommentFragment extends BaseFragment {

    /**
     * Passed to the chooser and matched in onActivityResult to recognise its result.
     */
    static final int REQUEST_CHOOSE_COURSE = 1;
    /**
     * Checked against the trimmed text, so 200 characters pass and 201 are refused.
     */
    static final int MAX_LENGTH = 200;

    long teacherId;
    /**
     * 0 means no course type is chosen yet; showType then shows the prompt and submit refuses to
     * send.
     */
    int type;
    /**
     * A value above 0 at creation, with no comment argument, triggers loading the stored comment.
     */
    long purchaseId;
    /**
     * May become null from arguments or the chooser; showType tests it with TextUtils.isEmpty, so
     * null shows the prompt.
     */
    String typeContent = "";

    TextView mTypeTv;
    TextView mLevelTv;
    RatingBar mTotalRb;
    RatingBar mAttitudeRb;
    RatingBar mKnowledgeRb;
    RatingBar mSkillRb;
    EditText mContentEt;
    Button mSubmitBtn;
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_fragment, null);
        mTypeTv = (TextView) view.findViewById(R.id.comment_type_tv);
        mLevelTv = (TextView) view.findViewById(R.id.comment_level_tv);
        mTotalRb = (RatingBar) view.findViewById(R.id.comment_total_rb);
        mAttitudeRb = (RatingBar) view.findViewById(R.id.comment_attitude_rb);
        mKnowledgeRb = (RatingBar) view.findViewById(R.id.comment_knowledge_rb);
        mSkillRb = (RatingBar) view.findViewById(R.id.comment_skill_rb);
        mContentEt = (EditText) view.findViewById(R.id.comment_content_et);
        mSubmitBtn = (Button) view.findViewById(R.id.comment_submit_btn);
        // Created once here and only shown and dismissed around the submit request.
        dialog = Methods.createDialog(getActivity(), getString(R.string.loading));

        Bundle args = getArguments();
        // Without arguments every field keeps its default, so type stays 0 and the label shows the
        // chooser prompt.
        if (args != null) {
            teacherId = args.getLong("teacher_id");
            type = args.getInt("type");
            purchaseId = args.getLong("course_purchase_id");
            typeContent = args.getString("comment_type_content");
            // Stars are applied before the comment text, whichever source supplies that text.
            setStars(args.getString("stars"));
            // A comment passed by the caller wins; the server is asked only when none is given and
            // a purchase is known.
            if (args.getString("comment") != null) {
                mContentEt.setText(args.getString("comment"));
            } else if (purchaseId > 0) {
                loadComment();
            }
        }
        showType();

        mTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser gets the current teacher and type; its answer arrives in
                // onActivityResult under REQUEST_CHOOSE_COURSE.
                Bundle bundle = new Bundle();
                bundle.putLong("teacher_id", teacherId);
                bundle.putInt("type", type);
                TerminalActivity.startFragmentForResult(CommentFragment.this, CommentTypeChooserFragment.class, bundle,
                        REQUEST_CHOOSE_COURSE);
            }
        });
        mTotalRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                showLevel();
            }
        });
        // A click (accessibility, the start command's tap) steps a rating up by one star, 5 wraps to 1.
        View.OnClickListener stepUp = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RatingBar bar = (RatingBar) v;
                // Example with 5 stars: rating 3 becomes 4, and rating 5 becomes 1.
                bar.setRating(bar.getRating() >= bar.getNumStars() ? 1 : bar.getRating() + 1);
                showLevel();
            }
        };
        for (RatingBar bar : new RatingBar[] {mTotalRb, mAttitudeRb, mKnowledgeRb, mSkillRb}) {
            bar.setOnClickListener(stepUp);
        }
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        showLevel();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results leave the form unchanged.
        if (requestCode == REQUEST_CHOOSE_COURSE && resultCode == Activity.RESULT_OK && data != null) {
            type = data.getIntExtra("type", 0);
            purchaseId = data.getIntExtra("course_purchase_id", 0);
            typeContent = data.getStringExtra("comment_type_content");
            // Stars and text are replaced only when the chooser returns a comment; otherwise the
            // user's current input stays, and no server load runs for the new purchase.
            if (data.getStringExtra("comment") != null) {
                setStars(data.getStringExtra("stars"));
                mContentEt.setText(data.getStringExtra("comment"));
            }
            showType();
        }
    }

    private void showType() {
        // Either a missing type or an empty label shows the prompt text.
        if (type == 0 || TextUtils.isEmpty(typeContent)) {
            mTypeTv.setText(R.string.choose_comment_type_title);
        } else {
            mTypeTv.setText(typeContent);
        }
    }

    private void showLevel() {
        // The rating is truncated, so 3.5 counts as 3. The mapping is 0 to UNKNOWN, 1 or 2 to BAD,
        // 3 to MEDIUM, and 4 or 5 to GOOD.
        int total = (int) mTotalRb.getRating();
        CommentType level = total == 0 ? CommentType.UNKNOWN
                : total >= 4 ? CommentType.GOOD : total == 3 ? CommentType.MEDIUM : CommentType.BAD;
        // A level value of 0 blanks the label instead of being looked up as a string resource.
        mLevelTv.setText(level.value == 0 ? "" : getString(level.value));
    }

    /** "total,attitude,knowledge,skills"; missing parts stay as they are. */
    private void setStars(String stars) {
        if (TextUtils.isEmpty(stars)) {
            return;
        }
        // Example "4,5": total becomes 4 and attitude 5, and the other two bars stay as they were.
        // " 3" is trimmed first, and parts beyond the fourth are ignored.
        String[] parts = stars.split(",");
        RatingBar[] bars = {mTotalRb, mAttitudeRb, mKnowledgeRb, mSkillRb};
        for (int i = 0; i < parts.length && i < bars.length; i++) {
            try {
                bars[i].setRating(Integer.parseInt(parts[i].trim()));
            } catch (NumberFormatException e) {
                // not a number: keep the bar as it is
            }
        }
    }

    private String getStars() {
        // Written in the same order setStars reads, with fractions truncated, e.g. "4,3,5,0".
        return (int) mTotalRb.getRating() + "," + (int) mAttitudeRb.getRating() + ","
                + (int) mKnowledgeRb.getRating() + "," + (int) mSkillRb.getRating();
    }

    /** The stored comment of the purchase fills the page when the caller gave none. */
    private void loadComment() {
        INetResponse response = new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value) {
                // A non-object or failed result is dropped silently, and the form keeps whatever
                // it has.
                if (value instanceof JsonObject && ServiceError.checkResult((JsonObject) value)) {
                    JsonObject data = ((JsonObject) value).getJsonObject("data");
                    final CommentInfo info = new CommentInfo();
                    // Without data, parseComment is skipped, and the post fills the form only if
                    // info.comment is set.
                    if (data != null) {
                        info.parseComment(data);
                    }
                    AppInfo.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The check runs on the UI thread just before touching views, so a
                            // fragment that is no longer active is left alone.
                            if (Methods.isFragmentActive(CommentFragment.this) && info.comment != null) {
                                setStars(info.stars);
                                mContentEt.setText(info.comment);
                            }
                        }
                    });
                }
            }
        };
        // 40 uses the organisation endpoint and 30 the group-class one; every other type uses the
        // teacher endpoint.
        if (type == 40) {
            ServiceProvider.getOCCommentByPerchaseId(purchaseId, response);
        } else if (type == 30) {
            ServiceProvider.getGCCommentByPerchaseId(purchaseId, response);
        } else {
            ServiceProvider.getTCommentByPerchaseId(purchaseId, response);
        }
    }

    void submit() {
        // The text is trimmed before both the checks and the request, so surrounding whitespace is
        // never sent.
        String content = mContentEt.getText().toString().trim();
        // Checks run in order (type, total stars, empty text, length), and the first failure shows
        // its toast and returns before the dialog appears.
        if (type == 0) {
            AppMethods.showToast(R.string.tip_comment_type);
            return;
        }
        // Only the total rating is required; the other three bars may stay at 0.
        if (mTotalRb.getRating() < 1) {
            AppMethods.showToast(R.string.general_comment_tip);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            AppMethods.showToast(R.string.comment_content_tip);
            return;
        }
        if (content.length() > MAX_LENGTH) {
            AppMethods.showToast(R.string.over_length_comment_content_tip);
            return;
        }
        Methods.showDialog(getActivity(), dialog);
        INetResponse response = new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value) {
                // Dismissed before the result is checked, so an error response just closes the
                // dialog and leaves the form for another try.
                Methods.dismissDialog(getActivity(), dialog);
                if (value instanceof JsonObject && ServiceError.checkResult((JsonObject) value)) {
                    JsonObject data = ((JsonObject) value).getJsonObject("data");
                    final Intent result = new Intent();
                    // An empty object "{}" is sent back when the response has no data.
                    result.putExtra("comment_info", data == null ? "{}" : data.toJsonString());
                    AppInfo.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            AppMethods.showToast(R.string.comment_success);
                            // getActivity is null once the fragment is detached, in which case
                            // only the toast appears.
                            if (getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK, result);
                                getActivity().finish();
                            }
                        }
                    });
                }
            }
        };
        // Organisation comments are keyed by purchase alone; the others send teacherId, purchaseId
        // narrowed to int, and the type.
        if (type == 40) {
            ServiceProvider.addOrgComment(purchaseId, content, getStars(), response);
        } else {
            ServiceProvider.addTeacherComment(teacherId, (int) purchaseId, type, content, getStars(), response);
        }
    }
}
