/*
 * Supplies square photo cells to a grid, each sized from the screen width and loading the photo's
 * largeUrl. setPhotos replaces the list as a whole, and the list field is public, so
 * TeacherPhotoFragment passes that same list on to PhotoActivity. With limitToFour at most four
 * cells are shown, sized four to a row; otherwise every photo is shown, sized three to a row.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

/** 
 * 老师图片适配器
 */
public class TeacherPhotoImageAdapter extends BaseAdapter {

  private LayoutInflater inflater = null;
  
  /**
   * Holds -1 until the first getView computes the cell side; after that the cached value is reused
   * for every cell.
   */
  private int itemSize = -1;
  
  public List photos = new ArrayList();
  /**
   * 限制最多4项显示
   * */
  private boolean limitToFour = false;
  
  public TeacherPhotoImageAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }
  
  public TeacherPhotoImageAdapter(Context context, boolean limitToFour) {
    inflater = LayoutInflater.from(context);
    this.limitToFour = limitToFour;
  }
  
  @Override
  public int getCount() {
    // For example, 7 photos give 4 with limitToFour and 7 without; because the count never exceeds
    // photos.size(), getView always gets a non-null item.
    return limitToFour && photos.size() > 4? 4 : photos.size();
  }

  @Override
  public Object getItem(int position) {
    return position < photos.size()? photos.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }


  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    View view = null;
    TeacherPhotoImageAdapter$ViewHolder viewHolder = null;

    if (convertView != null) {
      view = convertView;
      // A recycled view already carries its holder as its tag, set by the inflate branch below.
      viewHolder = (TeacherPhotoImageAdapter$ViewHolder) view.getTag();
    } else {
      view = inflater.inflate(2130903245, parent, false);
      viewHolder = new TeacherPhotoImageAdapter$ViewHolder(view);
      view.setTag(viewHolder);
    }
    
    if(itemSize <= 0) {
      if(limitToFour) {
        // Takes the screen width minus three 2 dp gaps and two 15 dp margins and splits it four
        // ways: if 2 dp is 6 px and 15 dp is 45 px on a 1080 px screen, the result is (1080 - 18 -
        // 90) / 4 = 243 px.
        itemSize = (AppInfo.screenWidth - Methods.dipToPx(AppInfo.getContext(), 2) * 3 - Methods.dipToPx(AppInfo.getContext(), 15) * 2) / 4;
      } else {
        // Uses two gaps across three columns instead: (1080 - 12 - 90) / 3 = 326 px on the same
        // screen.
        itemSize = (AppInfo.screenWidth - Methods.dipToPx(AppInfo.getContext(), 2) * 2 - Methods.dipToPx(AppInfo.getContext(), 15) * 2) / 3;
      }
    }
    if(itemSize != -1) {
      ViewGroup.LayoutParams lp = viewHolder.mTeacherPhotoImageItemLl.getLayoutParams();
      lp.width = itemSize;
      lp.height = itemSize;
      viewHolder.mTeacherPhotoImageItemLl.setLayoutParams(lp);
    }
    TeacherPhotoItem data = (TeacherPhotoItem) getItem(position);
    LoadOptions lo = new LoadOptions();
    lo.loadingImageRes = lo.failImageRes = 2130837839;
    lo.setImageSize(itemSize, itemSize);
    viewHolder.mTeacherPhotoImageItemAiv.loadImage(data.largeUrl, lo, new BaseImageLoadingListener() {
      
      @Override
      public void onLoadingComplete(String imageUri, RecyclingImageView view,
          LoadOptions loadOptions, Drawable bitmap, boolean fromCache) {
        view.setImageDrawable(null);
        super.onLoadingComplete(imageUri, view, loadOptions, bitmap, fromCache);
      }

      @Override
      public void onLoadingFailed(String imageUri, RecyclingImageView view,
          LoadOptions loadOptions, FailReason failReason) {
        view.setImageDrawable(null);
        super.onLoadingFailed(imageUri, view, loadOptions, failReason);
      }
      
    });
    return view;
  }

  public void setPhotos(List photos) {
    // Recreates the list if it was set to null, since the field is public; a null argument just
    // leaves it empty.
    if(this.photos == null) {
      this.photos = new ArrayList();
    }
    // Copies the entries into the existing list instead of keeping the caller's reference, so the
    // list object the fragment reads stays the same one.
    this.photos.clear();
    if(photos != null) {
      this.photos.addAll(photos);
    }
    notifyDataSetChanged();
  }
}
