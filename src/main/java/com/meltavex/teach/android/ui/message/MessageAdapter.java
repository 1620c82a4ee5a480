/*
 * Backs a swipeable list of push messages: the owner fills it through replaceItems, appendItems or
 * clearItems, and each row shows the message text, its formatted time and a head image chosen from
 * the message type and an internal id read from the extendInfo JSON. Tapping a row's content
 * closes open rows and starts a screen chosen from the same type, internal id and JSON version,
 * passing ids from the message in a Bundle. The delete icon asks the server to delete the message.
 * Only after a successful reply is the local database row removed, the list updated on the UI
 * thread and the deletion listener called.
 */
package com.meltavex.teach.android.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Delete;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.module.PushMessage;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.coupon.MyCouponFragment;
import com.meltavex.teach.android.ui.courses.AppointmentDetailFragment;
import com.meltavex.teach.android.ui.courses.AppointmentDetailV4Fragment;
import com.meltavex.teach.android.ui.courses.AppointmentEvent;
import com.meltavex.teach.android.ui.courses.GroupAppointDetailFragment;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.orders.CourseHourDetailFragment;
import com.meltavex.teach.android.ui.orders.FavoriteCourseDetailFragment;
import com.meltavex.teach.android.ui.orders.GroupClassOderDetailFragment;
import com.meltavex.teach.android.ui.redpacket.MyRedPacketFragment;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.ui.wallet.AccountBalanceFragment;
import com.meltavex.teach.android.ui.wallet.MyWalletFragment;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.swipelayout.SwipeLayout;
import com.meltavex.teach.android.view.swipelayout.adapters.BaseSwipeAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe behaviour comes from BaseSwipeAdapter: getSwipeLayoutId tells it which view in a row
 * swipes, and closeAllExcept shuts open rows; this class supplies the data and binds each row.
 */
public class MessageAdapter extends BaseSwipeAdapter {

    /**
     * Positions from the list widget index this list directly, so every change made to it in this
     * class is followed by notifyDataSetChanged.
     */
    ArrayList<PushMessage> messages = new ArrayList<PushMessage>();

    /**
     * Used both to inflate rows and as the context every click handler starts its screen from.
     */
    Context mContext;

    /**
     * Stays null until setAfterDeletedListener is called; the delete path checks for null before
     * calling it.
     */
    IAfterDeletedListener deletedListener = null;

    /**
     * Called on the UI thread after a server-confirmed deletion has been removed from the list and
     * the view refreshed.
     */
    public interface IAfterDeletedListener {
        void onAfterDeleted();
    }

    private LayoutInflater inflater;
    private LoadOptions imageOptions;

    /**
     * The default head drawable serves as both the placeholder while a sender's head URL loads and
     * the image shown if that load fails.
     */
    public MessageAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        imageOptions = new LoadOptions();
        imageOptions.stubImage = R.drawable.default_head_icon;
        imageOptions.imageOnFail = R.drawable.default_head_icon;
    }

    public void setAfterDeletedListener(IAfterDeletedListener listener) {
        deletedListener = listener;
    }

    /**
     * Copies the element references, so later changes to msgList itself do not reach the adapter,
     * though the PushMessage objects are shared.
     */
    public void replaceItems(ArrayList<PushMessage> msgList) {
        messages.clear();
        messages.addAll(msgList);
        notifyDataSetChanged();
    }

    /**
     * Nothing is checked for duplicates, so a message that is already present shows up twice.
     */
    public void appendItems(ArrayList<PushMessage> msgList) {
        messages.addAll(msgList);
        notifyDataSetChanged();
    }

    /** Leaves only the given row swiped open; null closes every open row. */
    public void setCurrentItem(SwipeLayout item) {
        closeAllExcept(item);
    }

    public void clearItems() {
        messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * The id is only the position, so it changes whenever rows are removed or the list is
     * replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row uses the same view id for its swipe layout, the one ViewHolder binds as mSwipeLl.
     */
    @Override
    public int getSwipeLayoutId(int position) {
        return R.id.front_view_ll;
    }

    @Override
    public View createView(int position, ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the parent's layout params apply while
        // the list widget stays in charge of adding the view.
        return inflater.inflate(R.layout.message_list_item_layout, parent, false);
    }

    @Override
    public void fillView(int position, View v) {
        // The holder is kept in the view's tag, so a recycled row skips the ButterKnife lookup and
        // only the first fill of a new view creates one.
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder == null) {
            holder = new ViewHolder(v);
            v.setTag(holder);
        }

        bindView(holder, position);
    }

    private void bindView(final ViewHolder holder, final int position) {
        final PushMessage item = (PushMessage) getItem(position);

        holder.mMessageTv.setText(item.content);
        // Times are stored in seconds; the 1000L literal makes the multiplication long, so a large
        // seconds value cannot overflow an int before formatting.
        holder.mTimeTv.setText(DateFormat.formatTime(item.time * 1000L));

        // Computed here only to pick the head image; the click handler reads it again from
        // extendInfo when the row is tapped.
        int msgId = getInternalMsgId(item.extendInfo);

        // Types and internal ids not listed here keep the default head image set first, so a
        // reused row view does not show the head image it last showed.
        holder.mHeadImgRiv.setImageUri(Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.default_head_icon)));
        // There are four outcomes: the mine drawable, the sender's head URL loaded with the
        // default fallback, the red packet drawable, or the default already set. For 7641 and
        // 7642/7643/7645/7646 the internal id decides too, e.g. type 7641 with id 1002 gets the
        // mine drawable while id 1005 keeps the default.
        switch (item.type) {
        case 7550:
        case 7553:
        case 7554:
        case 7625:
        case 7636:
        case 7638:
            holder.mHeadImgRiv.setImageUri(Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.msg_head_mine)));
            break;
        case 7551:
        case 7590:
        case 7621:
        case 7622:
        case 7626:
        case 7627:
        case 7629:
        case 7631:
        case 7632:
            holder.mHeadImgRiv.loadImage(item.fromUserHeadUrl, imageOptions, null);
            break;
        case 7555:
        case 7598:
        case 7637:
            holder.mHeadImgRiv.setImageUri(Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.msg_head_red_packet)));
            break;
        case 7641:
            switch (msgId) {
            case 1001:
            case 1002:
            case 1003:
                holder.mHeadImgRiv.setImageUri(Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.msg_head_mine)));
                break;
            default:
                break;
            }
            break;
        case 7642:
        case 7643:
        case 7645:
        case 7646:
            switch (msgId) {
            case 1006:
            case 1007:
            case 1008:
            case 1009:
            case 1010:
            case 1011:
            case 1012:
            case 1023:
            case 1024:
            case 1025:
            case 1028:
                holder.mHeadImgRiv.loadImage(item.fromUserHeadUrl, imageOptions, null);
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }

        // Listeners are set again on every bind and hold the current item, so a recycled row
        // always acts on the message it is showing now.
        holder.mContentFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭划开层
                closeAllExcept(null);

                Bundle args = new Bundle();
                // Only version 4 selects the V4 or favourite-course screens below; a missing key
                // or any other value gives 0 or that value and falls to the older screen.
                int version = getVersion(item.extendInfo);
                // 内部消息类型
                int internalId = getInternalMsgId(item.extendInfo);
                // 外部消息类型
                switch (item.type) {
                // 跳转到钱包账号余额
                case 7550:
                case 7554:
                case 7555:
                    TerminalActivity.start(mContext, AccountBalanceFragment.class, null);
                    break;
                case 7551:
                    args.putLong("teacher_id", item.fromUserId);
                    TerminalActivity.start(mContext, TeacherDetailInformationFragment.class, args);
                    break;
                case 7590:
                case 7621:
                case 7622:
                case 7626:
                case 7627:
                case 7629:
                    // Both branches need the appointment id, so it is put in before the version
                    // check.
                    args.putLong("appointId", item.appointmentId);
                    if (version == 4) {
                        TerminalActivity.start(mContext, AppointmentDetailV4Fragment.class, args);
                    } else {
                        TerminalActivity.start(mContext, AppointmentDetailFragment.class, args);
                    }
                    break;
                // 跳转到钱包
                case 7598:
                case 7625:
                    TerminalActivity.start(mContext, MyWalletFragment.class, null);
                    break;
                case 7631:
                case 7632:
                    // Both branches pass purchaseId; the version 4 branch also sets favoritId to 0
                    // for the favourite course screen.
                    if (version == 4) {
                        args.putLong("purchaseId", item.purchasePackageId);
                        args.putLong("favoritId", 0);
                        TerminalActivity.start(mContext, FavoriteCourseDetailFragment.class, args);
                    } else {
                        args.putLong("purchaseId", item.purchasePackageId);
                        TerminalActivity.start(mContext, CourseHourDetailFragment.class, args);
                    }
                    break;
                // 跳转到我的优惠券
                case 7636:
                    MyCouponFragment.launch(mContext);
                    break;
                // 跳转到我的红包
                case 7637:
                case 7638:
                    TerminalActivity.start(mContext, MyRedPacketFragment.class, null);
                    break;
                // Internal ids other than 1001 to 1003 leave a tap on a 7641 row doing nothing.
                case 7641:
                    switch (internalId) {
                    case 1001:
                    case 1002:
                    case 1003:
                        TerminalActivity.start(mContext, MyRedPacketFragment.class, null);
                        break;
                    default:
                        break;
                    }
                    break;
                case 7642:
                case 7643:
                case 7645:
                case 7646:
                    // Unlisted internal ids do nothing on tap, including the 0 that
                    // getInternalMsgId returns for missing or unparseable JSON.
                    switch (internalId) {
                    case 1006:
                        if (version == 4) {
                            args.putLong("purchaseId", item.purchasePackageId);
                            args.putLong("favoritId", 0);
                            TerminalActivity.start(mContext, FavoriteCourseDetailFragment.class, args);
                        } else {
                            args.putLong("purchaseId", item.purchasePackageId);
                            TerminalActivity.start(mContext, CourseHourDetailFragment.class, args);
                        }
                        break;
                    case 1007:
                    case 1009:
                    case 1011:
                    case 1012:
                        args.putLong("purchaseId", item.purchasePackageId);
                        args.putLong("favoritId", 0);
                        TerminalActivity.start(mContext, GroupClassOderDetailFragment.class, args);
                        break;
                    case 1008:
                        // The event goes out on the default EventBus before the home screen is
                        // made visible and opened on tab 2 with no extras.
                        AppointmentEvent event = new AppointmentEvent();
                        event.selectedIndex = 6;
                        EventBus.getDefault().post(event);

                        HomeActivity.setHomeVisible(true);
                        HomeActivity.startWithTab(mContext, 2, null);
                        break;
                    case 1010:
                        args.putLong("appointId", item.appointmentId);
                        TerminalActivity.start(mContext, GroupAppointDetailFragment.class, args);
                        break;
                    case 1023:
                        // Ids 1023 and 1024 both open home tab 3 and differ only in the tab_index
                        // extra, 1 versus 0.
                        args.putInt("tab_index", 1);
                        HomeActivity.startWithTab(mContext, 3, args);
                        break;
                    case 1024:
                        args.putInt("tab_index", 0);
                        HomeActivity.startWithTab(mContext, 3, args);
                        break;
                    case 1025:
                        // This case uses the fragment's own start method with the teacher id and
                        // auth flag instead of a Bundle, passing 2 as the last argument.
                        TeacherDetailInformationFragment.start(mContext, item.getTeacherId(),
                                item.hasAuthTag(), 2);
                        break;
                    case 1028:
                        args.putLong("appointId", item.appointmentId);
                        if (version == 4) {
                            TerminalActivity.start(mContext, AppointmentDetailV4Fragment.class, args);
                        } else {
                            TerminalActivity.start(mContext, AppointmentDetailFragment.class, args);
                        }
                        break;
                    default:
                        break;
                    }
                    break;
                default:
                    break;
                }
            }
        });

        // Setting a listener makes the button area clickable, so taps on it are handled here and
        // go no further.
        holder.mSwipeBtnLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The row stays in the list until the server confirms the deletion.
        holder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRemotely(item);
            }
        });
    }

    /**
     * Returns 0 for empty input, a missing key or any exception while parsing, and 0 matches none
     * of the internal id cases in bindView.
     */
    final int getInternalMsgId(String extendInfo) {
        int result = 0;

        if (TextUtils.isEmpty(extendInfo)) {
            return result;
        }

        try {
            JsonObject jsonExtendInfo = JsonObject.parse(extendInfo);
            if (jsonExtendInfo != null && jsonExtendInfo.containsKey("internal_msg_id")) {
                // The value may come as text or as a number: when getString gives empty text the
                // numeric accessor is used, otherwise the text is parsed, so a text value of
                // "1008" yields 1008.
                result = TextUtils.isEmpty(jsonExtendInfo.getString("internal_msg_id")) ? (int) jsonExtendInfo
                        .getNum("internal_msg_id")
                        : Integer.parseInt(jsonExtendInfo.getString("internal_msg_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads the version key from extendInfo, returning 0 for empty input, a missing key or a parse
     * failure; for example {"version":4} gives 4.
     */
    final int getVersion(String extendInfo) {
        int result = 0;
        if (TextUtils.isEmpty(extendInfo)) {
            return result;
        }

        try {
            JsonObject jsonExtendInfo = JsonObject.parse(extendInfo);
            if (jsonExtendInfo != null && jsonExtendInfo.containsKey("version")) {
                // The cast drops any fraction, so 4.0 becomes 4 and still selects the version 4
                // screens.
                result = (int) jsonExtendInfo.getNum("version");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void deleteRemotely(final PushMessage message) {
        List<Long> ids = new ArrayList<Long>();
        // The service takes a list of ids, so the single notify id is wrapped in one.
        ids.add(message.notifyId);
        ServiceProvider.deleteMsgs(ids, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // Both checks must pass; otherwise nothing happens and the message stays in the
                // list and in the database.
                if (response instanceof JsonObject && ServiceError.checkResult((JsonObject) response)) {
                    // Every stored PushMessage row with this notify id is deleted, the id being
                    // bound to the query as a string.
                    new Delete().from(PushMessage.class).
                    			where("notify_id = ?", String.valueOf(message.notifyId)).execute();
                    // The list removal, view refresh, closing of swiped rows and listener callback
                    // are posted to the UI handler, so they run on the UI thread whatever thread
                    // delivers the response.
                    AppInfo.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            messages.remove(message);
                            // Closing all rows before the refresh means no row stays swiped open
                            // while rows shift into the removed message's position.
                            closeAllExcept(null);
                            notifyDataSetChanged();
                            if (deletedListener != null) {
                                deletedListener.onAfterDeleted();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * ButterKnife.inject finds each annotated field's view by id inside the row; front_view_ll is
     * the same id getSwipeLayoutId returns.
     */
    static class ViewHolder {
        @InjectView(R.id.delete_iv)
        ImageView mDeleteIv;

        @InjectView(R.id.swipe_btn_ll)
        LinearLayout mSwipeBtnLl;

        @InjectView(R.id.head_img_riv)
        RoundedImageView mHeadImgRiv;

        @InjectView(R.id.message_tv)
        TextView mMessageTv;

        @InjectView(R.id.time_tv)
        TextView mTimeTv;

        @InjectView(R.id.front_view_ll)
        SwipeLayout mSwipeLl;

        @InjectView(R.id.content_ll)
        FrameLayout mContentFl;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
