/*
 * inject fills the nine view fields of one list-row holder by id from source: a delete icon, a
 * head image, three texts, two layouts and two buttons. reset nulls the same nine fields. Each
 * call works on a single holder, so a holder must be injected with its own row's view as the
 * source.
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
import android.widget.AdapterView;
import butterknife.internal.DebouncingOnClickListener;

/** Binds ViewHolder's annotated views and handlers from a view or activity source. */
public class TeacherManagerFragment$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required: if the row layout lacks any of these ids, inject fails with the
   * field name in the error, and the fields assigned before the failure stay set.
   */
  public static void inject(ButterKnife.Finder finder, final TeacherManagerFragment.ViewHolder target, Object source) {
    target.mDelete = (ImageView) finder.findRequiredView(source, 2131231821, "field 'mDelete'");
    // The head image is cast to RoundedImageView, so the view at this id must be that type or a
    // subclass of it.
    target.mPersonalTeacherItemHeadImg = (RoundedImageView) finder.findRequiredView(source, 2131231822, "field 'mPersonalTeacherItemHeadImg'");
    target.mPersonalTeacherItemName = (TextView) finder.findRequiredView(source, 2131231823, "field 'mPersonalTeacherItemName'");
    target.mPersonalTeacherItemSchool = (TextView) finder.findRequiredView(source, 2131231824, "field 'mPersonalTeacherItemSchool'");
    target.mPersonalTeacherItemDescription = (TextView) finder.findRequiredView(source, 2131231825, "field 'mPersonalTeacherItemDescription'");
    // The basic-info and swipe-button containers are bound as a plain FrameLayout and
    // LinearLayout; a different container type at these ids makes the cast fail.
    target.mTeacherBasicInfoLayout = (FrameLayout) finder.findRequiredView(source, 2131231818, "field 'mTeacherBasicInfoLayout'");
    target.mSwipeBtnLayout = (LinearLayout) finder.findRequiredView(source, 2131231820, "field 'mSwipeBtnLayout'");
    // The two buttons are looked up in the same source as the other fields, so they must sit
    // inside the same row view.
    target.mBuyCourse = (Button) finder.findRequiredView(source, 2131231061, "field 'mBuyCourse'");
    target.mComment = (Button) finder.findRequiredView(source, 2131231138, "field 'mComment'");
  }

  /**
   * Nulls all nine fields in the same order as inject; the two lists must stay in step, so that no
   * field is left pointing at an old row's view.
   */
  public static void reset(TeacherManagerFragment.ViewHolder target) {
    target.mDelete = null;
    target.mPersonalTeacherItemHeadImg = null;
    target.mPersonalTeacherItemName = null;
    target.mPersonalTeacherItemSchool = null;
    target.mPersonalTeacherItemDescription = null;
    target.mTeacherBasicInfoLayout = null;
    target.mSwipeBtnLayout = null;
    target.mBuyCourse = null;
    target.mComment = null;
  }
}
