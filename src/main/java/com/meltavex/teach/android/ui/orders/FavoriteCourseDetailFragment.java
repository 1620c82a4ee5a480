/*
 * Shows the detail of a favorited or purchased course package, its lesson usage and the student's
 * comment, using views from CourseOrderDetailBaseFragment. Arguments supply either a cached
 * FavoriteCourseModel or bare ids. loadData then either renders that model directly or fetches
 * purchase detail, replaces courseModel with the parsed result, mirrors some fields into the local
 * database and requests the comment. Two flags, canRefresh and canLoadMore, let the detail and
 * comment callbacks share one loading dialog, which closes after whichever reply arrives last. The
 * comment travels as a JSON string in orderId, is cached per package and is drawn by
 * refreshCommentView; updateCourseView picks the action buttons from package status, course type
 * and refund state.
 */
package com.meltavex.teach.android.ui.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.accountsetting.PayPasswordSetFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.AddCourseOrderFragment;
import com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmOrderFragment;
import com.meltavex.teach.android.ui.buyandpay.addcourse.OrderPayFragment;
import com.meltavex.teach.android.ui.comment.CommentFragment;
import com.meltavex.teach.android.ui.courses.AppointmentItem;
import com.meltavex.teach.android.ui.organization.OrganizationProfileFragment;
import com.meltavex.teach.android.ui.session.NewOrderCourseFragment;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog.Builder;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 收藏 包课 详情页
 */
public class FavoriteCourseDetailFragment extends CourseOrderDetailBaseFragment {

    /**
     * Package being shown. After each detail fetch it is replaced by a new instance from
     * parseCourseModel, and the listeners below read this field when clicked, so they act on the
     * latest instance rather than one captured when they were attached.
     */
    FavoriteCourseModel courseModel;
    /**
     * Last known pay-password state. A value of 1 lets the refund button skip the server check;
     * any other value triggers checkPayPasswordSet, whose hasSet answer overwrites it.
     */
    int payPasswordState;

    /**
     * Returns the package's favorite id, purchase id, status and remaining time to the launching
     * activity under RESULT_CANCELED, then finishes. courseModel is non-null once parseArguments
     * has run, because that method builds an empty model when none is passed.
     */
    @Override
    void back() {
        Intent data = new Intent();
        data.putExtra("favorite_id", courseModel.favoriteId);
        data.putExtra("purchase_id", courseModel.coursePackageId);
        data.putExtra("status", courseModel.packageStatus);
        data.putExtra("remain_time", courseModel.packageRemainTime);
        getActivity().setResult(Activity.RESULT_CANCELED, data);
        getActivity().finish();
    }

    @Override
    void parseArguments(Bundle arguments) {
        // There are two entry forms. The first is a serialized model under courseBalance, whose
        // cached studentComment JSON becomes orderId. The second is bare ids under purchaseId and
        // favoritId. Bundle.getLong returns 0 for a missing key, and loadData treats 0 as "no id
        // of that kind".
        courseModel = (FavoriteCourseModel) arguments.getSerializable("courseBalance");
        if (courseModel != null) {
            orderId = courseModel.studentComment;
        } else {
            // An empty orderId means there is no comment, and refreshCommentView shows the invite
            // area for that case.
            orderId = "";
            courseModel = new FavoriteCourseModel();
            courseModel.coursePackageId = arguments.getLong("purchaseId");
            courseModel.favoriteId = arguments.getLong("favoritId");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the code both comment-entry listeners pass to startFragmentForResult.
        // The returned comment_info JSON is unwrapped from its teachComment object and copied into
        // studentComment and the comment views; orderId and the cached row are not changed here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            JsonObject itemJson = JsonObject.parse(data.getStringExtra("comment_info"));
            // The two null checks stop the copy when the extra does not parse or has no
            // teachComment object.
            if (itemJson != null) {
                itemJson = itemJson.getJsonObject("teachComment");
            }
            if (itemJson != null) {
                studentComment.commentId = itemJson.getLong("commentId");
                studentComment.comment = itemJson.getString("comment");
                studentComment.updateTime = itemJson.getLong("updateTime");
                studentComment.totalStar = (int) itemJson.getLong("starOfTotal");
                studentComment.knowledgeLevelStar = (int) itemJson.getLong("starOfKnowledgeLevel");
                studentComment.teachSkillsStar = (int) itemJson.getLong("starOfTeachSkils");
                studentComment.attitudeStar = (int) itemJson.getLong("starOfAttitude");

                mStudentCommentTv.setText(studentComment.comment);
                mCommentStarLevelRbv.setRate(studentComment.totalStar);
                // The colour span covers every character except the trailing 分. For example, "4分"
                // has length 2, so the span is [0,1) and only the digit is coloured.
                SpannableStringBuilder professionalStandardSpan = new SpannableStringBuilder(studentComment.knowledgeLevelStar + "分");
                professionalStandardSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(2131165204)), 0, professionalStandardSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mProfessionalStandardTv.setText(professionalStandardSpan);

                SpannableStringBuilder teachingSkillSpan = new SpannableStringBuilder(studentComment.teachSkillsStar + "分");
                teachingSkillSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(2131165204)), 0, teachingSkillSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTeachingSkillTv.setText(teachingSkillSpan);

                SpannableStringBuilder teachingAttitudeSpan = new SpannableStringBuilder(studentComment.attitudeStar + "分");
                teachingAttitudeSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(2131165204)), 0, teachingAttitudeSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTeachingAttitudeTv.setText(teachingAttitudeSpan);

                mStudentCommentTimeTv.setText(DateFormat.format(studentComment.updateTime));
                // studentComment.reply is not read from the returned JSON, so this block shows the
                // reply left over from the last refreshCommentView.
                if (!TextUtils.isEmpty(studentComment.reply)) {
                    mReplyLayout.setVisibility(View.VISIBLE);
                    mReplyDivider.setVisibility(View.VISIBLE);
                    replyContentTv.setText(mContext.getString(2131428435, studentComment.studentName, studentComment.reply));
                } else {
                    mReplyLayout.setVisibility(View.GONE);
                    mReplyDivider.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the callbacks and posted runnables below, which use mContext for resources,
        // dialogs and starting screens.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Listeners are attached only after super.onCreateView returns, because initListener
        // dereferences mEditIv, mDeleteIv and replyContainerLayout.
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistic 1406 is recorded on every resume while the package status is 4. The null check
        // covers a resume before a model is set.
        if (courseModel != null && courseModel.packageStatus == 4) {
            StatisticsManager.getInstance().recordStat(1406);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void loadData() {
        // Chooses a path by status and type. A status-4, type-2 package is drawn straight from the
        // model that was passed in, and only its comment is fetched. Every other case fetches
        // purchase detail first and then the comment.
        if (courseModel.packageStatus == 4 && courseModel.type == 2) {
            // canRefresh set to true means no detail request is outstanding, so
            // handleCommentResult may dismiss the dialog itself.
            canRefresh = true;
            updateCourseView();
            requestCourseStatus();
        } else {
            // Cleared until the detail reply arrives, so a comment reply that lands first leaves
            // the dialog up.
            canRefresh = false;
            // The favorite id is used only when there is no purchase id. For example, favoriteId
            // 12 with coursePackageId 0 gives id 12 and a false flag; any nonzero purchase id is
            // used instead and makes the flag true.
            final boolean isFavoriteId = courseModel.favoriteId > 0 && courseModel.coursePackageId == 0;
            long id = isFavoriteId ? courseModel.favoriteId : courseModel.coursePackageId;

            // One loading dialog is shown for both requests; the flag handshake below decides
            // which reply closes it.
            Methods.showDialog(mContext, dialog);
            // the flag is set when the id is a purchase id
            ServiceProvider.getPurchaseDetail(id, !isFavoriteId, new INetResponse() {
                @Override
                public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                    // Marks the detail request done. The dialog is closed here only if canLoadMore
                    // shows no comment request pending; otherwise handleCommentResult closes it.
                    canRefresh = true;
                    if (canLoadMore) {
                        Methods.dismissDialog(mContext, dialog);
                    }
                    if (jsonValue instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        if (ServiceError.checkResult(jsonObject)) {
                            JsonObject itemJson = jsonObject.getJsonObject("data");
                            if (itemJson != null) {
                                // parseCourseModel copies courseModel.favoriteId from the old
                                // model, so it has to run before this assignment replaces it.
                                courseModel = parseCourseModel(itemJson);
                                // Statuses 0 and 6 get no comment request, so updateCourseView
                                // alone decides the comment area for them.
                                if (courseModel.packageStatus != 0 && courseModel.packageStatus != 6) {
                                    requestCourseStatus();
                                }
                                // Copies the fresh status, progress, remaining time, refund state
                                // and lesson list into the cached row for this package id. Nothing
                                // is inserted when no row exists.
                                BusinessDBEvent.postRequest(new BusinessDBRequest(null) {
                                    @Override
                                    public Object dbOperation(Object arg) {
                                        FavoriteCourseModel dbModel = FavoriteCourseModel.findByCoursePackageId(courseModel.coursePackageId);
                                        if (dbModel != null) {
                                            dbModel.packageStatus = courseModel.packageStatus;
                                            dbModel.runningTime = courseModel.runningTime;
                                            dbModel.packageRemainTime = courseModel.packageRemainTime;
                                            dbModel.canApplyRefund = courseModel.canApplyRefund;
                                            dbModel.appointmentList = courseModel.appointmentList;
                                            dbModel.save();
                                        }
                                        return null;
                                    }

                                    @Override
                                    public void onDbOperationFinish(Object arg, Object result) {
                                    }
                                });
                                // updateCourseView does its work in a runnable posted to the UI
                                // handler.
                                updateCourseView();
                            }
                        }
                    }
                    // Reached on every reply, including failed and non-object ones, so the refresh
                    // is ended even when nothing was parsed.
                    postRefreshTask();
                }
            });
        }
    }

    private void initListener() {
        // Edit reopens CommentFragment with the current stars and text. Like the other two
        // listeners here, it reads courseModel and studentComment at click time.
        mEditIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stars are joined as comma-separated integers in the order total, attitude,
                // knowledge, teaching skill, for example "5,4,5,3".
                StringBuffer stars = new StringBuffer();
                stars.append(String.valueOf(studentComment.totalStar)).append(',')
                        .append(String.valueOf(studentComment.attitudeStar)).append(',')
                        .append(String.valueOf(studentComment.knowledgeLevelStar)).append(',')
                        .append(String.valueOf(studentComment.teachSkillsStar));
                Bundle data = new Bundle();
                data.putLong("teacher_id", courseModel.teacherId);
                data.putLong("course_purchase_id", courseModel.coursePackageId);
                data.putString("stars", stars.toString());
                data.putString("comment", studentComment.comment);
                // Type 2 packages are commented as type 40, and the label appends the formatted
                // remaining time only when it is nonzero. All other types are type 10 and always
                // append totalTime after a dash.
                if (courseModel.type == 2) {
                    data.putInt("type", 40);
                    data.putString("comment_type_content", courseModel.courseName + (courseModel.packageRemainTime == 0 ? "" : "-" + getString(2131427464, courseModel.packageRemainTime)));
                } else {
                    data.putInt("type", 10);
                    data.putString("comment_type_content", courseModel.courseName + "-" + getString(2131427464, courseModel.totalTime));
                }
                // Request code 1 sends the result back to onActivityResult.
                TerminalActivity.startFragmentForResult(FavoriteCourseDetailFragment.this, CommentFragment.class, data, 1);
            }
        });
        mDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion asks for confirmation first; the negative button's handler does
                // nothing.
                Builder builder = new Builder(mContext);
                builder.setMessage(getString(2131427599));
                final TeachDialog dialog = builder.create();
                dialog.setPositiveButton(getString(2131427685), new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        dialog.dismiss();
                        // The outer field is named explicitly because the local TeachDialog
                        // variable shadows the fragment's loading dialog.
                        Methods.showDialog(mContext, FavoriteCourseDetailFragment.this.dialog);
                        ServiceProvider.deleteComment(studentComment.commentId, new INetResponse() {

                            @Override
                            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                                Methods.dismissDialog(mContext, FavoriteCourseDetailFragment.this.dialog);
                                if (jsonValue instanceof JsonObject) {
                                    if (ServiceError.checkResult((JsonObject) jsonValue)) {
                                        // Clearing orderId makes refreshCommentView switch to the
                                        // empty-comment state. The cached studentComment in the
                                        // database is left as it was.
                                        orderId = "";
                                        refreshCommentView();
                                    }
                                }
                            }
                        });
                    }
                });
                dialog.setNegativeButton(getString(2131427527), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.show();
            }
        });

        // Shown while no comment exists. It records statistic 1409 and opens CommentFragment with
        // no stars or text, using the same type and label rules as edit.
        replyContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().recordStat(1409);
                Bundle data = new Bundle();
                data.putLong("teacher_id", courseModel.teacherId);
                data.putLong("course_purchase_id", courseModel.coursePackageId);
                if (courseModel.type == 2) {
                    data.putInt("type", 40);
                    data.putString("comment_type_content", courseModel.courseName + (courseModel.packageRemainTime == 0 ? "" : "-" + getString(2131427464, courseModel.packageRemainTime)));
                } else {
                    data.putInt("type", 10);
                    data.putString("comment_type_content", courseModel.courseName + "-" + getString(2131427464, courseModel.totalTime));
                }
                TerminalActivity.startFragmentForResult(FavoriteCourseDetailFragment.this, CommentFragment.class, data, 1);
            }
        });
    }

    /**
     * 请求评论信息
     */
    final void requestCourseStatus() {
        // Clearing canLoadMore marks a comment request as pending, so the detail callback leaves
        // closing the dialog to handleCommentResult. Type 2 packages use the class-comment
        // endpoint and all others the course endpoint; both replies go to handleCommentResult.
        canLoadMore = false;
        if (courseModel.type == 2) {
            ServiceProvider.getClassComments(courseModel.coursePackageId, new INetResponse() {
                @Override
                public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                    handleCommentResult(jsonValue);
                }
            });
        } else {
            ServiceProvider.getCourseComments(courseModel.coursePackageId, new INetResponse() {
                @Override
                public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                    handleCommentResult(jsonValue);
                }
            });
        }
    }

    /**
     * 获取评论信息后 更新评论显示
     */
    private void handleCommentResult(JsonValue jsonValue) {
        // Mirrors the detail callback: the dialog is closed here only if the detail request is no
        // longer running.
        canLoadMore = true;
        if (canRefresh) {
            Methods.dismissDialog(mContext, dialog);
        }
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (ServiceError.checkResult(jsonObject)) {
                JsonObject data = jsonObject.getJsonObject("data");
                if (data != null) {
                    JsonArray itemArray = data.getJsonArray("comments");
                    if (itemArray != null && itemArray.size() > 0) {
                        // Only the first comment is kept, stored as its JSON text; that text is
                        // what saveCommentCache writes and refreshCommentView parses.
                        orderId = ((JsonObject) itemArray.get(0)).toJsonString();
                    } else {
                        orderId = "";
                    }
                } else {
                    // A successful reply with no data object counts as no comment.
                    orderId = "";
                }
                // An empty orderId is cached as well, so a comment removed on the server also
                // disappears from the local row.
                saveCommentCache();
                refreshCommentView();
            } else {
                // On a server error the comment falls back to the cached row. The refresh waits
                // for onDbOperationFinish so that it sees the value read from the database. If no
                // row exists, orderId keeps its current value.
                BusinessDBEvent.postRequest(new BusinessDBRequest(null) {
                    @Override
                    public Object dbOperation(Object arg) {
                        FavoriteCourseModel favoriteOrder = FavoriteCourseModel.findByCoursePackageId(courseModel.coursePackageId);
                        if (favoriteOrder != null) {
                            orderId = favoriteOrder.studentComment;
                        }
                        return null;
                    }

                    @Override
                    public void onDbOperationFinish(Object arg, Object result) {
                        refreshCommentView();
                    }

                });
            }
        }
        // Runs for every reply, including non-object ones that skip both branches.
        postRefreshTask();
    }

    final FavoriteCourseModel parseCourseModel(JsonObject itemJson) {
        // Builds a new model from a purchase-detail object, reading keys such as perchaseId and
        // perchasePackageStatus exactly as spelled.
        long packageId = itemJson.getLong("perchaseId");
        FavoriteCourseModel course = new FavoriteCourseModel();
        course.coursePackageId = packageId;
        course.type = (int) itemJson.getLong("type");
        // classType and classTypeDesc are set only for type 2, so for other types they keep the
        // new model's initial values.
        if (course.type == 2) {
            course.classType = (int) itemJson.getLong("classType");
            course.classTypeDesc = itemJson.getString("classTypeDesc");
        }
        course.packageName = itemJson.getString("packageName");
        course.courseName = itemJson.getString("courseName");
        course.isActCourse = (int) itemJson.getLong("isActCourse");
        course.courseId = itemJson.getLong("courseId");
        course.packageStatus = (int) itemJson.getLong("status");
        course.discount = (int) itemJson.getLong("discount");
        course.totalTime = (int) itemJson.getLong("totalTime");
        // 包课用剩课时
        course.packageRemainTime = (int) itemJson.getLong("timeLong");
        course.runningTime = (int) itemJson.getLong("runningTime");
        course.purchaseMoney = itemJson.getDouble("totalMoney");
        // 老师信息
        course.teacherId = itemJson.getLong("ownerId");
        course.teacherName = itemJson.getString("name");
        course.teacherHeadUrl = itemJson.getString("headUrl");
        // 包课上课方式
        course.teachModel = itemJson.getString("modelName");
        course.teachModelId = (int) itemJson.getLong("modelId");
        // 可退费状态
        course.canApplyRefund = (int) itemJson.getLong("perchasePackageStatus");
        course.amount = (int) itemJson.getLong("amount");
        // 收藏id
        course.favoriteId = courseModel.favoriteId;

        // The usage list is stored as JSON text. updateCourseView parses it again and takes the
        // first element as the array of usage items.
        JsonArray packageUsed = itemJson.getJsonArray("packageUsed");
        if (packageUsed != null) {
            course.appointmentList = packageUsed.toJsonString();
        }
        // address is read only when the key exists, which leaves it at its initial value
        // otherwise.
        if (itemJson.containsKey("address")) {
            course.address = itemJson.getString("address");
        }
        return course;
    }

    final void deleteFavoriteCourse() {
        // Deletes the favorite by favoriteId. On success it shows a toast and posts a
        // CoursePacketEvent with packetId 0 on the default EventBus.
        Methods.showDialog(mContext, dialog);
        ServiceProvider.deleteFavorite(courseModel.favoriteId, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                Methods.dismissDialog(mContext, dialog);
                if (jsonValue instanceof JsonObject) {
                    if (ServiceError.checkResult((JsonObject) jsonValue)) {
                        AppMethods.showToast("删除成功");
                        CoursePacketEvent event = new CoursePacketEvent();
                        event.packetId = 0;
                        EventBus.getDefault().post(event);
                        // The activity finishes 500 ms later. The isAdded check skips finish when
                        // the fragment was detached during the delay, when getActivity could
                        // return null.
                        AppInfo.getUiHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }
                                getActivity().finish();
                            }
                        }, 500);
                    }
                }
            }
        });
    }

    final void openNewOrderPage() {
        // Opens NewOrderCourseFragment prefilled from courseModel. extraDuration carries
        // packageRemainTime, purchase_id ties the new order to this package, and courseId is
        // narrowed to int for the bundle.
        Bundle data = new Bundle();
        data.putLong("teacher_id", courseModel.teacherId);
        data.putString("teacher_head", courseModel.teacherHeadUrl);
        data.putString("teacher_name", courseModel.teacherName);
        data.putInt("course_id", (int) courseModel.courseId);
        data.putString("course_name", courseModel.courseName);
        data.putInt("model_id", courseModel.teachModelId);
        data.putString("model_name", courseModel.teachModel);
        data.putInt("extraDuration", courseModel.packageRemainTime);
        data.putLong("purchase_id", courseModel.coursePackageId);
        TerminalActivity.start(getActivity(), NewOrderCourseFragment.class, data);
    }

    final void promptSetPayPassword() {
        // Posted to the UI handler because it is reached from the checkPayPasswordSet callback.
        // The dialog is made non-cancelable. Its positive button opens PayPasswordSetFragment, and
        // the refund is not resumed afterwards.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                Builder builder = new Builder(getActivity());
                builder.setMessage(2131428403);
                final TeachDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(2131427808), new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        dialog.dismiss();
                        TerminalActivity.start(mContext, PayPasswordSetFragment.class, null);
                    }
                });
                dialog.setNegativeButton(getString(2131427527), new OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                    }
                });
                dialog.show();
            }
        });
    }

    final void showApplyDialog() {
        // Confirms and submits a refund request for this package to its teacher, using the
        // fragment's loading dialog while the request is sent.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                Builder builder = new Builder(getActivity());
                builder.setMessage(2131428406);
                final TeachDialog dialog = builder.create();
                dialog.setPositiveButton(getString(2131427457), new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        dialog.dismiss();
                        Methods.showDialog(mContext, FavoriteCourseDetailFragment.this.dialog);
                        // On success, the view updates are posted to the UI handler and match what
                        // updateCourseView shows for canApplyRefund 1. The cached row is then set
                        // to 1 so that data read from the cache agrees with the screen.
                        ServiceProvider.applyRefund(courseModel.teacherId, courseModel.coursePackageId, new INetResponse() {
                            @Override
                            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                                Methods.dismissDialog(mContext, FavoriteCourseDetailFragment.this.dialog);
                                if (jsonValue instanceof JsonObject) {
                                    if (ServiceError.checkResult((JsonObject) jsonValue)) {
                                        AppMethods.showToast("申请成功,等待老师同意");
                                        AppInfo.getUiHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                rightActionBtn.setClickable(false);
                                                mStatus.setText(2131427827);
                                                rightActionBtn.setText(2131427457);
                                                rightActionBtn.setTextColor(getResources().getColor(2131165256));
                                            }
                                        });
                                        BusinessDBEvent.postRequest(new BusinessDBRequest(null) {
                                            @Override
                                            public Object dbOperation(Object arg) {
                                                FavoriteCourseModel order = FavoriteCourseModel.findByCoursePackageId(courseModel.coursePackageId);
                                                if (order != null) {
                                                    order.canApplyRefund = 1;
                                                    order.save();
                                                }
                                                return null;
                                            }

                                            @Override
                                            public void onDbOperationFinish(Object arg, Object result) {

                                            }

                                        });
                                    }
                                }
                            }
                        });
                    }
                });
                dialog.setNegativeButton(getString(2131427527), new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                    }
                });
                dialog.show();
            }
        });
    }

    final void updateCourseView() {
        // Draws the header, prices, progress, lesson list and action buttons from courseModel on
        // the UI handler. Later blocks override earlier ones: the status switch sets layouts and
        // some buttons, the refund switch for non-class packages can reset mStatus and both
        // buttons, and type 2 packages hide most package sections.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (courseModel != null) {
                    headerView.setVisibility(View.VISIBLE);
                    // The same placeholder resource is used while the avatar loads and when
                    // loading fails.
                    LoadOptions options = new LoadOptions();
                    options.stubImage = 2130837841;
                    options.imageOnFail = 2130837841;
                    teacherAvatarIv.loadImage(courseModel.teacherHeadUrl, options, null);
                    teacherAvatarIv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Fast repeated taps are ignored. Type 2 opens an organization
                            // profile, types below 2 open a teacher profile, and larger types do
                            // nothing.
                            if (!ClickUtil.isFastClick()) {
                                if (courseModel.type == 2) {
                                    OrganizationProfileFragment.start(mContext, courseModel.teacherId);
                                } else if (courseModel.type < 2) {
                                    TeacherDetailInformationFragment.start(getActivity(), courseModel.teacherId);
                                }
                            }
                        }
                    });
                    mTeacherName.setText(courseModel.teacherName);
                    mStatus.setText(courseModel.packageStatusName);
                    mCourseName.setText(courseModel.courseName);

                    ForegroundColorSpan red = new ForegroundColorSpan(mContext.getResources().getColor(2131165279));
                    ForegroundColorSpan redDeep = new ForegroundColorSpan(mContext.getResources().getColor(2131165233));
                    ForegroundColorSpan green = new ForegroundColorSpan(mContext.getResources().getColor(2131165204));
                    ForegroundColorSpan textSecondary = new ForegroundColorSpan(mContext.getResources().getColor(2131165209));

                    // A discount is shown only for values 10 to 99, read as tenths, so 85 is
                    // formatted as 8.5. Values outside that range take the plain branch, which
                    // also keeps the division below away from zero.
                    if (courseModel.discount >= 10 && courseModel.discount < 100) {
                        String discountStr = mContext.getString(2131427649, Methods.formatDecimal(courseModel.discount / 10d));
                        SpannableStringBuilder content = new SpannableStringBuilder(courseModel.packageName + discountStr);
                        // The span skips the first and last character of the appended discount
                        // text and colours only what lies between them.
                        content.setSpan(redDeep, content.length() - discountStr.length() + 1, content.length() - 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                        orderNumberTv.setText(content);
                        // The original price is back-computed as purchaseMoney / discount * 100.
                        // For example, 170 / 85 * 100 = 200.
                        String originAmount = Methods.formatDecimal(courseModel.purchaseMoney / courseModel.discount * 100.0);
                        SpannableStringBuilder reduceAmount = new SpannableStringBuilder(mContext.getString(2131427648, originAmount));
                        // Colours from index 1 up to one before the end, leaving the first and
                        // last character of the formatted text plain.
                        reduceAmount.setSpan(textSecondary, 1, reduceAmount.length() - 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                        orderTimeTv.setVisibility(View.VISIBLE);
                        orderTimeTv.setText(reduceAmount);
                    } else {
                        orderNumberTv.setText(courseModel.packageName);
                        orderTimeTv.setVisibility(View.GONE);
                    }
                    orderDiscountTv.setText(courseModel.teachModel);
                    SpannableStringBuilder priceBuilder = new SpannableStringBuilder(mContext.getString(2131427647, Methods.formatDecimal(courseModel.purchaseMoney)));
                    // Every character of the price text except the last is coloured.
                    priceBuilder.setSpan(redDeep, 0, priceBuilder.length() - 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    orderPayTv.setText(priceBuilder);
                    SpannableStringBuilder priceBuilder1 = new SpannableStringBuilder(mContext.getString(2131427744, String.valueOf(courseModel.runningTime), String.valueOf(courseModel.totalTime)));
                    // With runningTime 0, only the first character turns red. While runningTime is
                    // under totalTime, the runningTime digits turn green: 3 of 10 colours [0,1)
                    // and 12 of 20 colours [0,2). Once the course is complete, the whole text is
                    // green. This requires the formatted text to begin with runningTime.
                    if (courseModel.runningTime == 0) {
                        priceBuilder1.setSpan(red, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (courseModel.runningTime < courseModel.totalTime) {
                        priceBuilder1.setSpan(green, 0, String.valueOf(courseModel.runningTime).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        priceBuilder1.setSpan(green, 0, priceBuilder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mCourseProgress.setText(priceBuilder1);

                    // appointmentList holds an outer array whose first element is the array of
                    // usage items. A null or empty list yields no items.
                    JsonArray packages = JsonArray.parse(courseModel.appointmentList);
                    ArrayList<AppointmentItem> courseList = new ArrayList<AppointmentItem>();
                    if (packages != null && packages.size() > 0) {
                        packages = (JsonArray) packages.get(0);
                    }
                    if (packages != null && packages.size() > 0) {
                        for (int i = 0; i < packages.size(); ++i) {
                            AppointmentItem item = new AppointmentItem();
                            item.parseUsedStatus((JsonObject) packages.get(i));
                            courseList.add(item);
                        }
                    }
                    // courseHourList keeps the full list, and courseList is trimmed separately
                    // below, so removing items from courseList does not shorten courseHourList.
                    courseHourList.clear();
                    courseHourList.addAll(courseList);
                    // With any usage rows the comment container is hidden. Without rows it is
                    // shown, except for statuses 0 and 6.
                    if (courseHourList.size() > 0) {
                        commentContainerLayout.setVisibility(View.GONE);
                        // Beyond 10 rows, courseList is cut to indices 0 to 9, removing from the
                        // end so the remaining indices stay valid. Tapping commentHeaderTv hides
                        // it and swaps in courseHourList.
                        if (courseHourList.size() > 10) {
                            commentHeaderTv.setVisibility(View.VISIBLE);
                            // keep only the first 10 items until the full list is requested
                            for (int i = courseList.size() - 1; i >= 10; --i) {
                                courseList.remove(i);
                            }
                            courseHourAdapter.setItems(courseList);
                            commentHeaderTv.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(final View view) {
                                    commentHeaderTv.setVisibility(View.GONE);
                                    courseHourAdapter.setItems(courseHourList);
                                }
                            });
                        } else {
                            commentHeaderTv.setVisibility(View.GONE);
                            courseHourAdapter.setItems(courseHourList);
                        }
                    } else {
                        if (courseModel.packageStatus == 0 || courseModel.packageStatus == 6) {
                            commentContainerLayout.setVisibility(View.GONE);
                        } else {
                            commentContainerLayout.setVisibility(View.VISIBLE);
                        }
                        commentHeaderTv.setVisibility(View.GONE);
                    }
                    // Statuses 1, 5 and 4 show package info with their status text. Statuses 0 and
                    // 6 show the lesson-hours layout with payment actions. Any other status leaves
                    // these views as they were.
                    switch (courseModel.packageStatus) {
                        case 1:
                            courseHoursLayout.setVisibility(View.GONE);
                            packageInfoLayout.setVisibility(View.VISIBLE);
                            mStatus.setText(2131427754);
                            break;
                        case 5:
                            courseHoursLayout.setVisibility(View.GONE);
                            packageInfoLayout.setVisibility(View.VISIBLE);
                            mStatus.setText(2131427751);
                            break;
                        case 4:
                            courseHoursLayout.setVisibility(View.GONE);
                            packageInfoLayout.setVisibility(View.VISIBLE);
                            mStatus.setText(2131427739);
                            break;
                        // Status 0 sets up two buttons. The left one opens ConfirmOrderFragment
                        // with continue_pay 0 and the tutor_way text; the right one confirms and
                        // then deletes the favorite.
                        case 0:
                            mStatus.setText(2131427755);
                            courseHoursLayout.setVisibility(View.VISIBLE);
                            packageInfoLayout.setVisibility(View.GONE);
                            leftActionBtn.setText(2131428102);
                            leftActionBtn.setTextColor(mContext.getResources().getColor(2131165391));
                            leftActionBtn.setBackgroundResource(2130837887);
                            leftActionBtn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle data = new Bundle();
                                    TeacherItem teacherItem = new TeacherItem();
                                    teacherItem.headUrl = courseModel.teacherHeadUrl;
                                    teacherItem.teacherId = courseModel.teacherId;
                                    teacherItem.name = courseModel.teacherName;

                                    data.putSerializable("teacher", teacherItem);
                                    data.putLong("favorite_id", courseModel.favoriteId);
                                    data.putInt("course_id", (int) courseModel.courseId);
                                    data.putInt("model_id", courseModel.teachModelId);
                                    data.putString("course_name", courseModel.courseName);
                                    data.putString("tutor_way", courseModel.teachModel);
                                    data.putInt("course_time_long", courseModel.totalTime);
                                    data.putFloat("discount", courseModel.discount / 10f);
                                    data.putDouble("course_cost", courseModel.purchaseMoney);
                                    data.putString("course_package_name", courseModel.packageName);
                                    data.putInt("amount", courseModel.amount);
                                    data.putString("teach_location", courseModel.address);

                                    data.putInt("continue_pay", 0);
                                    // ClassTypeEnum.of combines type with classType, which
                                    // parseCourseModel fills only for type 2.
                                    data.putSerializable("class_type", ClassTypeEnum.of(courseModel.type, courseModel.classType));
                                    data.putInt("is_act_course", courseModel.isActCourse);
                                    TerminalActivity.start(mContext, ConfirmOrderFragment.class, data);
                                }
                            });
                            rightActionBtn.setText(2131427529);
                            rightActionBtn.setBackgroundResource(2130837869);
                            rightActionBtn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Builder builder = new Builder(getActivity());
                                    builder.setMessage(2131427734);
                                    final TeachDialog dialog = builder.create();
                                    dialog.setPositiveButton(mContext.getResources().getString(2131428052), new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            deleteFavoriteCourse();
                                        }
                                    });
                                    dialog.setNegativeButton(mContext.getResources().getString(2131427527), new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                            break;
                        // Status 6 continues an existing payment. The left button opens
                        // OrderPayFragment with continue_pay 1 and no tutor_way key, and the right
                        // button cancels the payment.
                        case 6:
                            mStatus.setText(2131427748);
                            courseHoursLayout.setVisibility(View.VISIBLE);
                            packageInfoLayout.setVisibility(View.GONE);
                            leftActionBtn.setText(2131427737);
                            leftActionBtn.setTextColor(getResources().getColor(2131165391));
                            leftActionBtn.setBackgroundResource(2130837887);
                            leftActionBtn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle data = new Bundle();
                                    TeacherItem teacherItem = new TeacherItem();
                                    teacherItem.headUrl = courseModel.teacherHeadUrl;
                                    teacherItem.teacherId = courseModel.teacherId;
                                    teacherItem.name = courseModel.teacherName;

                                    data.putSerializable("teacher", teacherItem);
                                    data.putLong("favorite_id", courseModel.favoriteId);
                                    data.putInt("course_id", (int) courseModel.courseId);
                                    data.putInt("model_id", courseModel.teachModelId);
                                    data.putString("course_name", courseModel.courseName);
                                    data.putInt("course_time_long", courseModel.totalTime);
                                    data.putFloat("discount", courseModel.discount / 10f);
                                    data.putDouble("course_cost", courseModel.purchaseMoney);
                                    data.putString("course_package_name", courseModel.packageName);
                                    data.putInt("amount", courseModel.amount);
                                    data.putString("teach_location", courseModel.address);

                                    data.putInt("continue_pay", 1);
                                    data.putSerializable("class_type", ClassTypeEnum.of(courseModel.type, courseModel.classType));
                                    data.putInt("is_act_course", courseModel.isActCourse);
                                    TerminalActivity.start(mContext, OrderPayFragment.class, data);
                                }
                            });
                            rightActionBtn.setText(2131427530);
                            rightActionBtn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Methods.showDialog(mContext, dialog);
                                    // Cancellation is keyed by favoriteId. On success loadData
                                    // runs again, which redraws the screen through
                                    // updateCourseView with the new status.
                                    ServiceProvider.cancelPayment(courseModel.favoriteId, ClassTypeEnum.of(courseModel.type, courseModel.classType), new INetResponse() {
                                        @Override
                                        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                                            Methods.dismissDialog(mContext, dialog);
                                            if (jsonValue instanceof JsonObject) {
                                                if (ServiceError.checkResult((JsonObject) jsonValue)) {
                                                    AppMethods.showToast("取消支付成功");
                                                    loadData();
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                        default:
                            break;
                    }
                    // For non-class packages, activity courses hide the discount, remark and
                    // progress rows.
                    if (courseModel.type != 2) {
                        if (courseModel.isActCourse == 1) {
                            courseDiscountLayout.setVisibility(View.GONE);
                            courseRemarkLayout.setVisibility(View.GONE);
                            courseProgressTv.setVisibility(View.GONE);
                        }
                        // Outside statuses 0 and 6, canApplyRefund decides both buttons, and this
                        // runs after the status switch so it takes precedence.
                        if (courseModel.packageStatus != 0 && courseModel.packageStatus != 6) {
                            switch (courseModel.canApplyRefund) {
                                // Refund state 0: the left button calls openNewOrderPage, and the
                                // refund button appears unless this is an activity course.
                                case 0:
                                    leftActionBtn.setText(2131428060);
                                    leftActionBtn.setTextColor(mContext.getResources().getColor(2131165391));
                                    leftActionBtn.setBackgroundResource(2130837868);
                                    leftActionBtn.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openNewOrderPage();
                                        }
                                    });
                                    if (courseModel.isActCourse == 1) {
                                        rightActionBtn.setVisibility(View.GONE);
                                    } else {
                                        rightActionBtn.setText(2131427457);
                                        rightActionBtn.setTextColor(mContext.getResources().getColor(2131165270));
                                        rightActionBtn.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // A cached state of 1 skips the network. Any other
                                                // value asks the server, stores the hasSet answer in
                                                // UserInfo, and then either prompts for a pay
                                                // password or shows the refund dialog. A failed or
                                                // malformed reply does nothing.
                                                payPasswordState = UserInfo.getInstance().getPayPasswordState();
                                                if (payPasswordState == 1) {
                                                    showApplyDialog();
                                                } else {
                                                    ServiceProvider.checkPayPasswordSet(new INetResponse() {
                                                        @Override
                                                        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                                                            if (jsonValue instanceof JsonObject) {
                                                                JsonObject jsonObject = (JsonObject) jsonValue;
                                                                if (ServiceError.checkResult(jsonObject)) {
                                                                    JsonObject itemJson = jsonObject.getJsonObject("data");
                                                                    if (itemJson != null) {
                                                                        payPasswordState = (int) itemJson.getLong("hasSet");
                                                                        if (payPasswordState == 0) {
                                                                            UserInfo.getInstance().setPayPasswordState(0);
                                                                            promptSetPayPassword();
                                                                        } else {
                                                                            UserInfo.getInstance().setPayPasswordState(1);
                                                                            showApplyDialog();
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }

                                    break;
                                // Refund state 1: a refund has already been requested, so the
                                // status text is replaced and the refund button is shown but not
                                // clickable.
                                case 1:
                                    mStatus.setText(2131427827);
                                    rightActionBtn.setText(2131427457);
                                    rightActionBtn.setTextColor(mContext.getResources().getColor(2131165256));
                                    rightActionBtn.setClickable(false);
                                    leftActionBtn.setText(2131428060);
                                    leftActionBtn.setTextColor(mContext.getResources().getColor(2131165391));
                                    leftActionBtn.setBackgroundResource(2130837868);
                                    leftActionBtn.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openNewOrderPage();
                                        }
                                    });
                                    break;
                                // Refund state 8: the refund button is not clickable, and the left
                                // button records statistic 1408 before starting
                                // AddCourseOrderFragment for the same teacher, course and model
                                // with direct_back false.
                                case 8:
                                    rightActionBtn.setText(2131427457);
                                    rightActionBtn.setTextColor(mContext.getResources().getColor(2131165256));
                                    rightActionBtn.setClickable(false);
                                    leftActionBtn.setText(2131427521);
                                    leftActionBtn.setTextColor(mContext.getResources().getColor(2131165270));
                                    leftActionBtn.setBackgroundResource(2130837869);
                                    leftActionBtn.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            StatisticsManager.getInstance().recordStat(1408);
                                            TeacherItem item = new TeacherItem();
                                            item.headUrl = courseModel.teacherHeadUrl;
                                            item.teacherId = courseModel.teacherId;
                                            item.name = courseModel.teacherName;
                                            Bundle data = new Bundle();
                                            data.putSerializable("teacher", item);
                                            data.putBoolean("direct_back", false);
                                            data.putInt("course_id", (int) courseModel.courseId);
                                            data.putString("course_name", courseModel.courseName);
                                            data.putInt("model_id", courseModel.teachModelId);
                                            TerminalActivity.start(mContext, AddCourseOrderFragment.class, data);
                                        }
                                    });
                                    break;
                                // Refund states 6, 7 and 12 share two buttons. The right one
                                // deletes the purchase by coursePackageId after confirmation; the
                                // left one is the same re-buy action as state 8.
                                case 6:
                                case 7:
                                case 12:
                                    rightActionBtn.setText(2131427688);
                                    rightActionBtn.setTextColor(mContext.getResources().getColor(2131165270));
                                    rightActionBtn.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Builder builder = new Builder(getActivity());
                                            builder.setMessage(2131427600);
                                            final TeachDialog dialog = builder.create();
                                            dialog.setPositiveButton(mContext.getResources().getString(2131428052), new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    Methods.showDialog(mContext, FavoriteCourseDetailFragment.this.dialog);
                                                    // On success this posts the same CoursePacketEvent
                                                    // as deleteFavoriteCourse and finishes the activity
                                                    // after 500 ms.
                                                    ServiceProvider.deleteFavoritePurchase(courseModel.coursePackageId, new INetResponse() {
                                                        @Override
                                                        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                                                            Methods.dismissDialog(mContext, FavoriteCourseDetailFragment.this.dialog);
                                                            if (jsonValue instanceof JsonObject) {
                                                                if (ServiceError.checkResult((JsonObject) jsonValue)) {
                                                                    AppMethods.showToast("删除成功");
                                                                    CoursePacketEvent event = new CoursePacketEvent();
                                                                    event.packetId = 0;
                                                                    EventBus.getDefault().post(event);
                                                                    AppInfo.getUiHandler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            getActivity().finish();
                                                                        }
                                                                    }, 500);
                                                                }
                                                            }
                                                        }
                                                    });
                                                    // Statistic 1407 is recorded as soon as the request
                                                    // is sent, regardless of its result.
                                                    StatisticsManager.getInstance().recordStat(1407);
                                                }
                                            });
                                            dialog.setNegativeButton(mContext.getResources().getString(2131427527), new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            });
                                            dialog.show();
                                        }
                                    });
                                    leftActionBtn.setText(2131427521);
                                    leftActionBtn.setTextColor(mContext.getResources().getColor(2131165270));
                                    leftActionBtn.setBackgroundResource(2130837869);
                                    leftActionBtn.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(final View view) {
                                            StatisticsManager.getInstance().recordStat(1408);
                                            TeacherItem item = new TeacherItem();
                                            item.headUrl = courseModel.teacherHeadUrl;
                                            item.teacherId = courseModel.teacherId;
                                            item.name = courseModel.teacherName;
                                            Bundle data = new Bundle();
                                            data.putSerializable("teacher", item);
                                            data.putBoolean("direct_back", false);
                                            data.putInt("course_id", (int) courseModel.courseId);
                                            data.putString("course_name", courseModel.courseName);
                                            data.putInt("model_id", courseModel.teachModelId);
                                            TerminalActivity.start(mContext, AddCourseOrderFragment.class, data);
                                        }
                                    });
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // Class packages (type 2) hide the package, order, fee and comment
                        // sections and show classTypeDesc in the seat row.
                        mCoursePackageLl.setVisibility(View.GONE);
                        courseOrderLayout.setVisibility(View.GONE);
                        courseSeatLayout.setVisibility(View.VISIBLE);
                        courseSeatTv.setText(courseModel.classTypeDesc);
                        packageInfoLayout.setVisibility(View.GONE);
                        commentContainerLayout.setVisibility(View.GONE);
                        commentHeaderTv.setVisibility(View.GONE);
                        courseFeeLayout.setVisibility(View.GONE);

                        if (courseModel.packageStatus == 6 || courseModel.packageStatus == 0) {
                            SpannableStringBuilder remarkSpan = new SpannableStringBuilder(getString(2131427747));
                            // Fixed offsets 15 to 17 colour two characters of the resource text;
                            // if that text were shorter than 17 characters, setSpan would throw.
                            remarkSpan.setSpan(new ForegroundColorSpan(getResources().getColor(2131165193)), 15, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            courseRemarkTv.setText(remarkSpan);
                        }
                        // For status 4 only the left button remains, and it calls
                        // courseModel.purchase with the loading dialog after recording statistic
                        // 1408.
                        if (courseModel.packageStatus == 4) {
                            rightActionBtn.setVisibility(View.GONE);
                            leftActionBtn.setText(2131427521);
                            leftActionBtn.setTextColor(mContext.getResources().getColor(2131165391));
                            leftActionBtn.setBackgroundResource(2130837887);
                            leftActionBtn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatisticsManager.getInstance().recordStat(1408);
                                    courseModel.purchase(getActivity(), dialog);
                                }
                            });
                        }
                    }

                    // A remaining time of 0 hides the row.
                    if (courseModel.packageRemainTime == 0) {
                        courseTimeLayout.setVisibility(View.GONE);
                    } else {
                        courseTimeLayout.setVisibility(View.VISIBLE);
                        SpannableStringBuilder remainBuilder = new SpannableStringBuilder(mContext.getString(2131427464, Integer.valueOf(courseModel.packageRemainTime)));
                        // The span leaves the last two characters of the formatted remaining-time
                        // text uncoloured.
                        remainBuilder.setSpan(redDeep, 0, remainBuilder.length() - 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                        orderPriceTv.setText(remainBuilder);
                    }
                }

            }
        });
    }

    /**
     * 保存评论信息至本地
     */
    private void saveCommentCache() {
        // Writes the current orderId, possibly empty, into the cached row for this package;
        // nothing is written when no row exists. orderId is read when the database operation runs,
        // not when it is queued.
        BusinessDBEvent.postRequest(new BusinessDBRequest(null) {
            @Override
            public Object dbOperation(Object arg) {
                FavoriteCourseModel order = FavoriteCourseModel.findByCoursePackageId(courseModel.coursePackageId);
                if (order != null) {
                    order.studentComment = orderId;
                    order.save();
                }
                return null;
            }

            @Override
            public void onDbOperationFinish(Object arg, Object result) {

            }
        });
    }

    /**
     * 评论数据变化后 刷新显示
     */
    final void refreshCommentView() {
        // An empty orderId shows the reply container that invites a new comment. Otherwise orderId
        // is parsed into studentComment and every comment view is filled from it.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(orderId)) {
                    replyContainerLayout.setVisibility(View.VISIBLE);
                    hiddenReplyLayout.setVisibility(View.GONE);
                } else {
                    JsonObject itemJson = JsonObject.parse(orderId);
                    studentComment.parseFullJson(itemJson);
                    mStudentNameTv.setText(studentComment.studentName);
                    mStudentCommentTv.setText(studentComment.comment);
                    mCommentStarLevelRbv.setRate(studentComment.totalStar);
                    // Same colour rule as in onActivityResult: only the number before the trailing
                    // 分 is coloured.
                    SpannableStringBuilder professionalStandardSpan = new SpannableStringBuilder(studentComment.knowledgeLevelStar + "分");
                    professionalStandardSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(2131165204)), 0, professionalStandardSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mProfessionalStandardTv.setText(professionalStandardSpan);

                    SpannableStringBuilder teachingSkillSpan = new SpannableStringBuilder(studentComment.teachSkillsStar + "分");
                    teachingSkillSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(2131165204)), 0, teachingSkillSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTeachingSkillTv.setText(teachingSkillSpan);

                    SpannableStringBuilder teachingAttitudeSpan = new SpannableStringBuilder(studentComment.attitudeStar + "分");
                    teachingAttitudeSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(2131165204)), 0, teachingAttitudeSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTeachingAttitudeTv.setText(teachingAttitudeSpan);

                    mStudentCommentTimeTv.setText(DateFormat.format(studentComment.updateTime));
                    // Comment type 10 shows a schedule line. For example, courseName Math, total
                    // 20 and finished 5 give "Math    20课时    完成进度5/20", and courseCategory is
                    // used when courseName is empty. Type 40 hides the line, and any other type
                    // shows a fixed invitation text.
                    if (studentComment.type == 10) {
                        String courseTitle = "";
                        if (!TextUtils.isEmpty(studentComment.courseName)) {
                            courseTitle = studentComment.courseName + "    ";
                        } else if (!TextUtils.isEmpty(studentComment.courseCategory)) {
                            courseTitle = studentComment.courseCategory + "    ";
                        }
                        String scheduleDesc = courseTitle + studentComment.courseTotalTime + "课时" + "    完成进度" + studentComment.courseFinishTime + "/" + studentComment.courseTotalTime;
                        mCourseScheduleTv.setText(scheduleDesc);
                        mCourseScheduleTv.setVisibility(View.VISIBLE);
                    } else if (studentComment.type == 40) {
                        mCourseScheduleTv.setVisibility(View.GONE);
                    } else {
                        mCourseScheduleTv.setText("老师邀请点评");
                        mCourseScheduleTv.setVisibility(View.VISIBLE);
                    }
                    // A shown comment replaces the invite area with the comment layout.
                    replyContainerLayout.setVisibility(View.GONE);
                    hiddenReplyLayout.setVisibility(View.VISIBLE);
                    // The reply block appears only when the reply text is non-empty, formatted
                    // with the student name and the reply.
                    if (!TextUtils.isEmpty(studentComment.reply)) {
                        mReplyLayout.setVisibility(View.VISIBLE);
                        mReplyDivider.setVisibility(View.VISIBLE);
                        replyContentTv.setText(mContext.getString(2131428435, studentComment.studentName, studentComment.reply));
                    } else {
                        mReplyLayout.setVisibility(View.GONE);
                        mReplyDivider.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
