/*
 * Shows a teacher's photos either as a grid or as a sliding gallery, with an empty panel when
 * there are none. onCreateView binds the views and gives each of the two views its own adapter.
 * onViewCreated shows the empty state and calls reload, whose network callback builds
 * TeacherPhotoItem objects and hands the same list to both adapters before updating the total and
 * the visibility. The slideMode flag, flipped by the switch button, decides which of the two views
 * is visible, and a fragment set through setDetailFragment is told whenever a request returns.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.photo.PhotoActivity;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.InnerGridView;

import java.util.ArrayList;
import java.util.List;

public class TeacherPhotoFragment extends BaseFragment {

  @InjectView(2131231500)
  InnerGridView mTeacherImageGv;
  
  @InjectView(2131231359)
  LinearLayout mEmptyLl;

  @InjectView(2131231498)
  TextView mTeacherImageTotalTv;
  
  @InjectView(2131231497)
  LinearLayout mTeacherImageLl;
  
  @InjectView(2131231499)
  ImageView switchBrowseModeIv;
  
  @InjectView(2131231502)
  SlideGallery teacherImageSg;
  
  @InjectView(2131231503)
  TextView teacherImagePositionTv;
  
  @InjectView(2131231501)
  LinearLayout slideLl;
  
  /**
   * Stays 0 when the fragment was created without arguments; newInstance is the path that sets it.
   */
  private long teacherId = 0;
  
  private static final String TEACHER_ID_KEY = "teacher_id";
  
  /**
   * false shows the grid and true shows the gallery; only onSwitchClick changes it, so the chosen
   * mode survives reloads.
   */
  private boolean slideMode = false;   // 浏览模式: mTeacherImageGv or teacherImageSg 
  
  TeacherPhotoImageAdapter photoAdapter;
  SlideImageAdapter slideAdapter;
  
  TeacherDetailInformationFragment detailFragment;
  
  public static TeacherPhotoFragment newInstance(long teacherId) {
    TeacherPhotoFragment f = new TeacherPhotoFragment();
    Bundle args = new Bundle();
    args.putLong(TEACHER_ID_KEY, teacherId);
    f.setArguments(args);
    return f;
  }
  
  /**
   * 更新empty的显示状态
   * */
  final void updateEmptyState() {
    // With photos, the image panel replaces the empty panel and the current browse mode is
    // reapplied; with none, only the empty panel shows and the browse mode is left as it was.
    if(photoAdapter.getCount() > 0) {
      mEmptyLl.setVisibility(View.GONE);
      mTeacherImageLl.setVisibility(View.VISIBLE);
      updateBrowseMode();
    } else {
      mEmptyLl.setVisibility(View.VISIBLE);
      mTeacherImageLl.setVisibility(View.GONE);
    }
  }
  
  private void updateBrowseMode() {
    if(slideMode) {
      switchBrowseModeIv.setImageResource(2130838001);
      slideLl.setVisibility(View.VISIBLE);
      mTeacherImageGv.setVisibility(View.GONE);
      // Each time slide mode is applied the gallery jumps back to the first image, including after
      // a reload that delivers photos.
      teacherImageSg.setSelection(0);
      teacherImageSg.setAlpha(0.8f);
      teacherImageSg.setAnimationDuration(1000);
      teacherImageSg.setSpacing(Methods.dipToPx(getActivity(), 12.5f));
    } else {
      switchBrowseModeIv.setImageResource(2130838012);
      slideLl.setVisibility(View.GONE);
      mTeacherImageGv.setVisibility(View.VISIBLE);
    }
  }
  
  @OnClick(2131231499)
  protected void onSwitchClick() {
    slideMode = !slideMode;
    updateBrowseMode();
  }
  
  public void setDetailFragment(TeacherDetailInformationFragment f) {
    detailFragment = f;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState); 
    Bundle args = getArguments();
    if(args != null) {
      teacherId = args.getLong(TEACHER_ID_KEY, 0);
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.v("fragment", toString() + " onCreateView");
    View contentView = inflater.inflate(2130903204, null);
    //设置照片页面的最小高
    int h_tab = Methods.dipToPx(AppInfo.getContext(), 160);
    int h_title = Methods.statusBarHeight;
    // For example, with a screenHeight of 1920 px, 160 dp converting to 480 px and a 75 px status
    // bar, the minimum height is 1920 - 480 - 75 = 1365 px.
    contentView.setMinimumHeight(AppInfo.screenHeight - h_tab - h_title);
    // Must run before the adapters and listeners are attached below, because the view fields are
    // all null until it fills them.
    ButterKnife.inject(this, contentView);
    
    photoAdapter = new TeacherPhotoImageAdapter(getActivity());
    mTeacherImageGv.setAdapter(photoAdapter);
    mTeacherImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {
        // Both click handlers pass their adapter's own list and the tapped position; requestPhotos
        // gives both adapters the same list, so a position means the same photo in either mode.
        PhotoActivity.start(TeacherPhotoFragment.this, photoAdapter.photos, position);
      }
    });
    
    slideAdapter = new SlideImageAdapter(getActivity());
    switchBrowseModeIv.setImageResource(2130838012);
    teacherImageSg.setAdapter(slideAdapter);
    teacherImageSg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {
        PhotoActivity.start(TeacherPhotoFragment.this, slideAdapter.imageItems, position);
      }
    });
    teacherImageSg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position,
          long id) {
        // Positions are zero-based, so the first image shows as 1.
        teacherImagePositionTv.setText(String.valueOf(position+1));
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        
      }
    });
    
    return contentView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs while the adapter is still empty, so the empty panel shows until the first successful
    // response arrives.
    updateEmptyState();
    reload();
  }
  
  public void reload() {
    requestPhotos();
  }
  
  private void requestPhotos() {
    // Passes 0 and Integer.MAX_VALUE as the two numeric arguments after the teacher id, so no
    // smaller cap is sent with the request.
    ServiceProvider.getTeacherPhotos(teacherId, 0, Integer.MAX_VALUE, new INetResponse() {
      
      @Override
      public void onResponse(INetRequest req, JsonValue response) {
        // The detail fragment is notified on every response, including failed and malformed ones,
        // before the body is checked.
        if(detailFragment != null) {
          detailFragment.onRefreshComplete();
        }
        // A non-object response, a failed result check or a missing photoInfos array leaves both
        // adapters and all the views unchanged.
        if(response instanceof JsonObject) {
          JsonObject jo = (JsonObject) response;
          if(ServiceError.checkResult(jo)) {
            JsonArray ja = jo.getJsonObject("data").getJsonArray("photoInfos");
            if(ja != null) {
              final List<TeacherPhotoItem> list = new ArrayList<TeacherPhotoItem>();
              for(int i=0; i<ja.size(); i++) {
                JsonObject data = (JsonObject) ja.get(i);
                TeacherPhotoItem photoItem = new TeacherPhotoItem();
                photoItem.fillFromJson(data);
                list.add(photoItem);
              }
              // The list is built inside the callback, and only the adapter and view updates are
              // posted to AppInfo's handler; an empty array still reaches this point, which clears
              // both adapters and shows the empty panel.
              AppInfo.getHandler().post(new Runnable() {
                
                @Override
                public void run() {
                  photoAdapter.setPhotos(list);
                  slideAdapter.setImageItems(list);
                  // For example, 5 photos give the text 共5张.
                  mTeacherImageTotalTv.setText("共" + list.size() + "张");
                  updateEmptyState();
                }
              });
            }
          }
        }
      }
    });
  }
}
