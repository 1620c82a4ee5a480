/*
 * Shows the user's list of teachers in a pull-to-refresh list with swipe-to-reveal row actions. On
 * creation it fills the list from the local TeacherModel table, then asks the server for the
 * current list, clearing that table when the reply passes the error check. A broadcast only sets a
 * flag, and the reload happens on the next onResume. TeacherAdapter holds a reference back to the
 * fragment so it can reuse its progress dialog, its deletePosition field and the empty-state
 * header. Deleting a row calls the server first, then removes local data and the adapter entry on
 * the UI handler.
 */
package com.meltavex.teach.android.ui.teachermanager;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.sdk.talk.db.module.Session;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.AddCourseOrderFragment;
import com.meltavex.teach.android.ui.comment.CommentFragment;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.session.TeacherEvent;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.swipelayout.adapters.BaseSwipeAdapter;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own title-bar provider (back button, title text, no right view) and as the pull-down
 * listener for the list.
 */
public class TeacherManagerFragment extends Fragment implements RenrenPullToRefreshListView.OnPullDownListener, ITitleBar {

    /**
     * Bound by ButterKnife.inject in onCreateView, so it is null before that call.
     */
    @InjectView(2131231354)
    TitleBar mPersonalTeachersTitle;

    @InjectView(2131231355)
    RenrenPullToRefreshListView mTeacherList;
    /**
     * Created in onCreateView; the server and database callbacks below assume it already exists.
     */
    TeacherAdapter adapter;
    /**
     * One shared progress dialog, shown and dismissed both by this fragment's refresh and by the
     * adapter's delete request.
     */
    Dialog dialog;

    /**
     * Set by refreshReceiver and consumed in onResume, so a broadcast received while the fragment
     * is in the background causes one silent reload when it comes back.
     */
    boolean needsRefresh = false;


    /**
     * Static final, so the header size is read once when the class is initialised and later
     * changes to AppInfo are not picked up.
     */
    private static final int headerWidth = AppInfo.screenWidth;
    /**
     * The status bar height is divided by density, truncated to int, has 50 added and is converted
     * by dip2px before being subtracted from the screen height. For example, statusBarHeight 50
     * and density 2.0 give (int)25.0 + 50 = 75, which is passed to dip2px.
     */
    private static final int headerHeight = AppInfo.screenHeight -
            AppMethods.dip2px((int) (Methods.statusBarHeight / AppInfo.density) + 50);
    /**
     * Outer header view added to the ListView; its layout params are switched between full size
     * and 0x0 to show or hide the empty state.
     */
    private LinearLayout headerRoot;
    /**
     * Inner panel holding the empty-state content and the button that opens the home activity.
     */
    private LinearLayout headerPanel;

    @Override
    public View createLeftView(Context context, ViewGroup container) {
        ImageView backImage = TitleBarUtils.getBackButton(getActivity());
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
        return backImage;
    }

    @Override
    public void onTitleBarAttached(ViewGroup titleBar) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup container) {
        TextView titleText = TitleBarUtils.getTitleView(context);
        titleText.setText(R.string.personal_title);
        return titleText;
    }

    @Override
    public void onTitleBarDetached(ViewGroup titleBar) {

    }

    @Override
    public View createRightView(Context context, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything the rest of the fragment uses is set up here: views, adapter, list header and
        // dialog must exist before loadTeachersFromDb runs.
        View rootView = inflater.inflate(R.layout.fragment_teacher_manage, null);
        ButterKnife.inject(this, rootView);
        mPersonalTeachersTitle.setTitleBarListener(this);
        adapter = new TeacherAdapter(this);
        mTeacherList.setAdapter(adapter);
        mTeacherList.setOnPullDownListener(this);
        ((ListView) mTeacherList.getRefreshableView()).addHeaderView(createHeaderView(inflater));
        dialog = Methods.createDialog(getActivity(), getResources().getString(R.string.progress_in_progress));

        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        IntentFilter refreshFilter = new IntentFilter("refresh_teacher_action");
        getActivity().registerReceiver(refreshReceiver, refreshFilter);

        // Passing true makes the database callback start a non-silent server refresh, so the
        // cached list appears first and is then replaced.
        loadTeachersFromDb(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The flag is cleared before the request starts, so one broadcast leads to at most one
        // reload.
        if (needsRefresh) {
            needsRefresh = false;
            refreshTeacherList(true);
        }
        super.onResume();
    }

    /**
     * 从服务器刷新老师列表
     *
     * @param isSilent 是否静默（不弹加载中）
     */
    final void refreshTeacherList(boolean isSilent) {
        // Pull-to-refresh and onResume pass true, so only the first load after creation shows the
        // blocking dialog.
        if (!isSilent) {
            Methods.showDialog(getActivity(), dialog);
        }
        ServiceProvider.getMyTeachers(new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue result) {
                // A reply that is not a JsonObject or fails checkResult leaves the list and the
                // local table untouched, but the pull indicator and dialog are still closed below.
                if (result instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) result;
                    if (ServiceError.checkResult(jsonObject)) {
                        // 删除数据库中老师信息
                        new Delete().from(TeacherModel.class)
                                .execute();

                        JsonArray data = jsonObject.getJsonArray("data");
                        if (data != null && data.size() > 0) {
                            // If parsing yields no items the current rows stay as they are, while
                            // the empty header is still hidden.
                            final ArrayList<TeacherItem> items = TeacherItem.parseTeachers(data);
                            AppInfo.getUiHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    hideHeaderPanel();
                                    if (items.size() > 0) {
                                        adapter.setItems(items);
                                    }
                                }
                            });
                        } else {
                            // A missing or empty data array clears the adapter and expands the
                            // empty-state header.
                            AppInfo.getUiHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setItems(new ArrayList<TeacherItem>());
                                    showHeaderPanel();
                                }
                            });
                        }
                    }
                }
                // Runs on every reply path so the pull-to-refresh animation always stops.
                AppInfo.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mTeacherList.refreshComplete();
                    }
                });

                Methods.dismissDialog(getActivity(), dialog);
            }
        });
    }

    /**
     * 从本地数据库加载老师列表
     *
     * @param updateWhenDone 是否在加载完本地数据之后刷新列表
     */
    private void loadTeachersFromDb(final boolean updateWhenDone) {
        // The list is captured by both callbacks. dbOperation fills it, and
        // onDbOperationFinishInUI hands it to the adapter, which copies its contents.
        final ArrayList<TeacherItem> items = new ArrayList<TeacherItem>();
        BusinessDBEvent.sendRequest(new BusinessDBInUiRequest(null) {
            @Override
            public Object dbOperation(Object params) {
                // Clearing first means the list holds only the rows from this query.
                items.clear();
                List<TeacherModel> teacherModels = new Select()
                        .from(TeacherModel.class)
                        .execute();
                // With no stored rows the adapter is given an empty list, but no empty-state
                // header is shown here.
                if (teacherModels != null && teacherModels.size() > 0) {
                    for (TeacherModel teacherModel : teacherModels) {
                        TeacherItem teacherItem = TeacherItem.fromModel(teacherModel);
                        items.add(teacherItem);
                    }
                }
                return null;
            }

            @Override
            public void onDbOperationFinishInUI(Object params, Object result) {
                adapter.setItems(items);

                if (updateWhenDone) {
                    refreshTeacherList(false);
                }
            }
        });
    }

    /**
     * Only records that a reload is needed; the refresh itself waits for onResume.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            needsRefresh = true;
        }
    };

    @Override
    public void onRefresh() {
        refreshTeacherList(true);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Row index set when a row's delete button is tapped and read later in the delete success
     * callback, so it must not change while a delete request is pending.
     */
    int deletePosition = -1;

    static class TeacherAdapter extends BaseSwipeAdapter {
        /**
         * Raw list of TeacherItem objects; getItem, getItemId and fillValues all cast entries back
         * to TeacherItem.
         */
        private List items = new ArrayList();
        final TeacherManagerFragment fragment;

        TeacherAdapter(TeacherManagerFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Caches the ViewHolder in the row's tag, so views are looked up once per row view, on the
         * first fillValues call for it.
         */
        private ViewHolder getViewHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        /**
         * 删除老师
         */
        final void deleteTeacher(final TeacherItem item) {
            // The request always sends a list containing a single id.
            Methods.showDialog(fragment.getActivity(), fragment.dialog);

            List<Long> ids = new ArrayList<Long>();
            ids.add(item.teacherId);

            ServiceProvider.deleteMyTeachers(ids, new INetResponse() {
                @Override
                public void onResponse(INetRequest request, JsonValue result) {
                    if (result instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) result;
                        // On success the chat session keyed by the teacher id string and that
                        // teacher's TeacherModel row are removed before other parts of the app are
                        // notified.
                        if (ServiceError.checkResult(jsonObject)) {
                            // 删除会话
                            Session.deleteBySessionId(String.valueOf(item.teacherId));
                            new Delete().from(TeacherModel.class)
                                    .where("teacher_id=?", item.teacherId)
                                    .execute();
                            // 发布全局事件
                            TeacherEvent event = new TeacherEvent();
                            event.type = 1;
                            event.timestamp = item.teacherId;
                            EventBus.getDefault().post(event);

                                //刷新列表
                                AppInfo.getUiHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Removes by fragment.deletePosition, not by matching the
                                        // item, so the stored index has to still point at the
                                        // deleted teacher's row.
                                        fragment.adapter.getItems().remove(fragment.deletePosition);
                                        // Closes every open swipe row so that no row stays slid
                                        // open after the list shifts.
                                        closeAllExcept(null);
                                        if (fragment.adapter.getCount() == 0) {
                                            //空白页展示补偿方案
                                            fragment.showHeaderPanel();
                                        }
                                        fragment.adapter.notifyDataSetChanged();
                                    }
                                });
                            AppMethods.showToast(R.string.teacher_delete_success);
                        }
                    }
                    // Dismissed whether or not the server call succeeded.
                    Methods.dismissDialog(fragment.getActivity(), fragment.dialog);
                }
            });
        }

        final void showDeleteDialog(final TeacherItem item) {
            TeachDialog.Builder ebuilder = new TeachDialog.Builder(fragment.getActivity());
            ebuilder.setMessage(R.string.teacher_delete_prompt);
            final TeachDialog dialog = ebuilder.create();
            dialog.setPositiveButton(fragment.getActivity().getResources().getString(
                            R.string.prompt_dialog_ok_button),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm button closes the prompt before starting the request,
                            // whose own progress dialog then takes over.
                            dialog.dismiss();
                            deleteTeacher(item);
                        }
                    });
            dialog.setNegativeButton(fragment.getActivity().getResources().getString(
                            R.string.prompt_dialog_cancel_button),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
            dialog.show();

        }

        public List getItems() {
            return items;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Every row uses the same swipe container id from the row layout.
            return R.id.swipe_wrapper;
        }

        @Override
        public View generateView(final int position, ViewGroup parent) {
            // Each call inflates a fresh row; fillValues then binds data and listeners to it.
            View convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.adapter_teacher, null);
            return convertView;
        }

        @Override
        public void fillValues(final int position, View convertView) {
            // Listeners below capture this item and position, so they act on the row as it was
            // when it was last bound.
            final TeacherItem item = (TeacherItem) items.get(position);
            final ViewHolder holder = getViewHolder(convertView);
            // With an empty URL no image is loaded, and the view is cleared.
            if (!TextUtils.isEmpty(item.headUrl)) {
                holder.mPersonalTeacherItemHeadImg.loadImage(item.headUrl);
            } else {
                holder.mPersonalTeacherItemHeadImg.setImageDrawable(null);
            }
            holder.mPersonalTeacherItemName.setText(item.name);

            //设置老师的性别
            if (item.gender == 0) {//女
                holder.mPersonalTeacherItemName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        fragment.getResources().getDrawable(R.drawable.teacher_icon_girl), null);
            } else if (item.gender == 1) {//男
                holder.mPersonalTeacherItemName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        fragment.getResources().getDrawable(R.drawable.teacher_icon_boy), null);
            }

            holder.mPersonalTeacherItemSchool.setText(item.organization);
            holder.mPersonalTeacherItemDescription.setText(item.signature);

            holder.mBuyCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("teacher", item);
                    TerminalActivity.start(fragment.getActivity(), AddCourseOrderFragment.class, bundle);
                }
            });
            holder.mComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // A bought package opens the comment page with only the teacher id. Otherwise
                    // a teacher who added the user opens it with type 20 and a fixed content
                    // string, and any other case only shows a toast.
                    if (item.hasBoughtPackage == 1) {
                        bundle.putLong("teacher_id", item.teacherId);
                        TerminalActivity.start(fragment.getActivity(), CommentFragment.class, bundle);
                    } else {
                        if (item.teacherAddMe == 1) {
                            bundle.putLong("teacher_id", item.teacherId);
                            bundle.putInt("type", 20);
                            bundle.putString("comment_type_content", "老师邀请");
                            TerminalActivity.start(fragment.getActivity(), CommentFragment.class, bundle);
                        } else {
                            AppMethods.showToast(R.string.adapter_comment_toast);
                        }
                    }
                }
            });

            // Giving the swipe button area a click listener makes it clickable, so taps on its
            // empty space are consumed there.
            holder.mSwipeBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored on the fragment because the deletion callback removes the row by this
                    // index after the confirmation dialog.
                    fragment.deletePosition = position;
                    showDeleteDialog(item);
                }
            });

            // Asks the row's parent not to intercept touch events, so they go through to the info
            // layout and its click listener.
            holder.mTeacherBasicInfoLayout.getParent().requestDisallowInterceptTouchEvent(true);
            holder.mTeacherBasicInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("teacher_id", item.teacherId);
                    TerminalActivity.start(fragment.getActivity(), TeacherDetailInformationFragment.class, bundle);
                }
            });
        }

        public TeacherItem getTeacherItem(int position) {
            return (TeacherItem) this.items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getTeacherItem(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the teacher id as the stable row id, so a duplicate teacher gives two rows with
            // the same id.
            return ((TeacherItem) this.items.get(position)).teacherId;
        }

        /**
         * Copies the given list into the adapter's own list, so the caller can later clear or
         * reuse its list without affecting the rows shown.
         */
        public void setItems(List items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row's child views, bound by ButterKnife from the inflated adapter_teacher row.
     */
    static class ViewHolder {
        @InjectView(2131231821)
        ImageView mDelete;

        @InjectView(2131231822)
        RoundedImageView mPersonalTeacherItemHeadImg;
        @InjectView(2131231823)
        TextView mPersonalTeacherItemName;
        @InjectView(2131231824)
        TextView mPersonalTeacherItemSchool;
        @InjectView(2131231825)
        TextView mPersonalTeacherItemDescription;

        @InjectView(2131231818)
        FrameLayout mTeacherBasicInfoLayout;

        @InjectView(2131231820)
        LinearLayout mSwipeBtnLayout;
        @InjectView(2131231061)
        Button mBuyCourse;
        @InjectView(2131231138)
        Button mComment;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 创建ListView的头部
     */
    private View createHeaderView(LayoutInflater layoutInflater) {
        // Both header views are kept in fields because showHeaderPanel and hideHeaderPanel resize
        // and toggle them later.
        headerRoot = (LinearLayout) layoutInflater.inflate(R.layout.adapter_header_empty, null);
        headerPanel = (LinearLayout) headerRoot.findViewById(R.id.adapter_header_empty);
        Button homeRecommandedTeacher = (Button) headerPanel.findViewById(R.id.home_recommanded_teacher);
        homeRecommandedTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home screen on tab 0 so the user can find teachers when the list is
                // empty.
                HomeActivity.startWithTab(getActivity(), 0, null);
            }
        });
        return headerRoot;
    }

    /**
     * Gives the header the precomputed full-screen size so the empty-state panel fills the list
     * area.
     */
    final void showHeaderPanel() {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(headerWidth, headerHeight);
        headerRoot.setLayoutParams(params);
        headerPanel.setVisibility(View.VISIBLE);
    }

    final void hideHeaderPanel() {
        // A 0x0 size together with GONE makes the header take no space above the teacher rows.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
        headerRoot.setLayoutParams(params);
        headerPanel.setVisibility(View.GONE);
    }

}
