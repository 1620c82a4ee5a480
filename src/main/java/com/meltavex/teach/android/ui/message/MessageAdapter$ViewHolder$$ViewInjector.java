/*
 * Wires one message list row to its ViewHolder: inject finds seven views by id through the
 * ButterKnife Finder, casts each and stores it, and reset clears the same seven fields. The Finder
 * hides whether source is a View or an Activity. No click handlers are bound here, so taps and
 * swipe actions must be attached elsewhere. inject must run on an inflated row before the holder
 * is used; after reset all fields stay null until inject runs again.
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
import android.widget.AdapterView;
import butterknife.internal.DebouncingOnClickListener;

/** Binds ViewHolder's annotated views and handlers from a view or activity source. */
public class MessageAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from source, so every id below must be in the row
   * layout; the quoted text only names the field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final MessageAdapter.ViewHolder target, Object source) {
    // Each cast must match the view's class in the layout, or inject throws a ClassCastException
    // partway, leaving later fields unset.
    target.mDeleteIv = (ImageView) finder.findRequiredView(source, R.id.delete_iv, "field 'mDeleteIv'");
    target.mSwipeBtnLl = (LinearLayout) finder.findRequiredView(source, R.id.swipe_btn_ll, "field 'mSwipeBtnLl'");
    target.mHeadImgRiv = (RoundedImageView) finder.findRequiredView(source, R.id.head_img_riv, "field 'mHeadImgRiv'");
    target.mMessageTv = (TextView) finder.findRequiredView(source, R.id.message_tv, "field 'mMessageTv'");
    target.mTimeTv = (TextView) finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
    // The front_view_ll id is read into a SwipeLayout field, so the view at that id must be a
    // SwipeLayout or a subclass.
    target.mSwipeLl = (SwipeLayout) finder.findRequiredView(source, R.id.front_view_ll, "field 'mSwipeLl'");
    // Likewise content_ll must be a FrameLayout here, even though the id ends in ll.
    target.mContentFl = (FrameLayout) finder.findRequiredView(source, R.id.content_ll, "field 'mContentFl'");
  }

  /**
   * Clears the fields inject set, in the same order, so the holder drops its references to the
   * row's views.
   */
  public static void reset(MessageAdapter.ViewHolder target) {
    target.mDeleteIv = null;
    target.mSwipeBtnLl = null;
    target.mHeadImgRiv = null;
    target.mMessageTv = null;
    target.mTimeTv = null;
    target.mSwipeLl = null;
    target.mContentFl = null;
  }
}
