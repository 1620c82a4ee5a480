/*
 * Shows one zoomable image full screen, opened through start or show with a remote url and an
 * optional local path in the intent. A non-empty local path is loaded first, and if that load
 * fails it is retried once with the remote url. Without a local path, the remote url is loaded
 * directly. A default drawable serves as both placeholder and failure image, and a single tap on
 * the photo closes the viewer with its exit animation.
 */
package com.meltavex.teach.android.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.BaseActivity;
import com.meltavex.teach.android.view.photo.PhotoViewAttacher;
import com.meltavex.teach.android.view.photo.RenrenPhotoBaseView;

public class SingleIMGViewer
  extends BaseActivity
{
  String url;
  RenrenPhotoBaseView photoView;
  private String localUrl;
  
  public static void start(Context context, String url, String localurl)
  {
	 Intent i = new Intent(context, SingleIMGViewer.class);
	 i.putExtra("url", url);
	 i.putExtra("local_url", localurl);
	 context.startActivity(i);
	 // overridePendingTransition exists only on Activity, so a plain Context starts the viewer
	 // without the enter animation.
	 if(context instanceof Activity)
	 {
		 ((Activity)context).overridePendingTransition(2130968590, 0);
	 }
  }

  public static void show(Context context, String url, String localurl)
  {
    start(context, url, localurl);
  }

   /**
    * Adds the closing animation to every finish, including the one triggered by a tap on the
    * photo.
    */
   public void finish()
   {
	   super.finish();
	   overridePendingTransition(0, 2130968591);
   }
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903072);
    Intent intent = getIntent();
    if (intent == null)
      finish();
    this.url = intent.getStringExtra("url");
    this.localUrl = intent.getStringExtra("local_url");
    this.photoView = ((RenrenPhotoBaseView)findViewById(R.id.url_pic));
    this.photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener(){
      public void onPhotoTap(View view, float x, float y)
      {
        SingleIMGViewer.this.finish();
      }
    });
    LoadOptions options = new LoadOptions();
    options.defaultImageRes = R.drawable.bg_image_default;
    options.failImageRes = R.drawable.bg_image_default;
    // TextUtils.isEmpty treats null and "" alike, so a missing local_url extra takes the remote
    // branch.
    if (!TextUtils.isEmpty(this.localUrl)) {
      options.localImage = true;
      this.photoView.loadImage(this.localUrl, options, new BaseImageLoadingListener() {
        public void onLoadingFailed(String imageUrl, RecyclingImageView imageView, LoadOptions loadOptions, FailReason failReason) {
          super.onLoadingFailed(imageUrl, imageView, loadOptions, failReason);
          // fall back to the remote url when the local image fails
          loadOptions.localImage = false;
          // Reuses the options handed to the listener with localImage switched off, and passes no
          // listener, so a failure of the remote load is not retried again.
          SingleIMGViewer.this.photoView.loadImage(url, loadOptions, null);
        }
      });
    } else {
      this.photoView.loadImage(this.url, options, null);
    }
  }
}
