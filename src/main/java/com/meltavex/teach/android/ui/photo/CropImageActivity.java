/*
 * Shows an image given by URI in a ScaleImageView with a crop frame and, on confirm, saves the
 * framed area as a JPEG and returns its file URI as the result. The start helper launches it from
 * a fragment for result with the square option on. onCreate reads the intent flags, but the bitmap
 * is decoded and the frame sized only on the first window focus change, once the crop view has its
 * measured size. Decoding also picks the output size, which sets the frame aspect and the width
 * passed to saveCroppedImage.
 */
package com.meltavex.teach.android.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.BaseActivity;
import com.meltavex.teach.android.utils.image.ImageUtil;
import com.meltavex.teach.android.view.ScaleImageView;

import java.io.File;

/**
 * 图片裁剪Activity
 */
public class CropImageActivity extends BaseActivity {

	private static final String EXTRA_IMAGE_URI = "extra_image_uri";
	private static final String IS_SQUARE_RECT = "is_square_rect";

	private static final String IS_CIRCLE = "is_circle";

	private Uri imageUri;

	private ScaleImageView cropView;
	private ImageView imageView;
	private View cancelButton;
	private View confirmButton;
	private Bitmap bitmap;
	private boolean squareRect;

	private boolean circle;
	/**
	 * The 640x640 defaults stay for square mode; loadBitmap replaces them with 640x480 or 480x640
	 * otherwise.
	 */
	private int outputWidth = 640;
	private int outputHeight = 640;
	private boolean initialized = false;

	public static void start(Fragment fragment, Uri imageUri) {
		Intent intent = new Intent(fragment.getActivity(), CropImageActivity.class);
		intent.putExtra(EXTRA_IMAGE_URI, imageUri);
		intent.putExtra(IS_SQUARE_RECT, true);
		intent.putExtra(IS_CIRCLE, false);
		// The caller gets the result under request code 1201, with the saved file URI in
		// EXTRA_IMAGE_URI.
		fragment.startActivityForResult(intent, 1201);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image_activity);
		readIntent(getIntent());
		initViews();
	}

	private void readIntent(Intent intent) {
		this.imageUri = intent.getParcelableExtra(EXTRA_IMAGE_URI);
		this.squareRect = intent.getBooleanExtra(IS_SQUARE_RECT, false);
		this.circle = intent.getBooleanExtra(IS_CIRCLE, false);
		// finish does not end onCreate, so initViews still runs after this.
		if (this.imageUri == null) {
			//没有传入上传图片路径
			finish();
		}
	}

	private void initViews() {
		cropView = (ScaleImageView) findViewById(R.id.crop_content);
		imageView = (ImageView) findViewById(R.id.image_view);

		LayoutParams lp = imageView.getLayoutParams();
		// Height set to the screen width; in square mode the view is hidden instead.
		lp.height = AppInfo.screenWidth;
		imageView.requestLayout();

		if (this.squareRect) {
			imageView.setVisibility(View.GONE);
		}

		cancelButton = findViewById(R.id.menu_cancel);
		cancelButton.setOnClickListener(clickListener);
		confirmButton = findViewById(R.id.menu_confirm);
		confirmButton.setOnClickListener(clickListener);
	}

	private void loadBitmap(Uri imageUri) {
		// Asks for a collection before decoding so a large image has more free memory to use.
		System.gc();
		// 解码图片，内存不足时放弃
		for (;;) {
			// An OutOfMemoryError leaves bitmap null and ends the loop.
			try {
				// The loop body runs once: every path, success or failure, ends in break.
				bitmap = ImageUtil.decodeFromFile(imageUri.getPath(), 100, false);

				if (bitmap == null) {
					AppMethods.logMessage("CropImageActivity:: decode from file failed, bitmap is null", false, true);
					Log.i("CropImageActivity", "decode from file failed, bitmap is null");
					break;
				}

				bitmap = ImageUtil.processExifTransform(imageUri.getPath(), bitmap);
				if (bitmap == null) {
					AppMethods.logMessage("CropImageActivity:: processExifTransform failed, bitmap is null", false, true);
					Log.i("CropImageActivity", "processExifTransform failed, bitmap is null");
					break;
				}

				if (!this.squareRect) {
					// For example, a 1600x1200 photo is wider than tall and gets 640x480, while a
					// 1200x1600 one gets 480x640.
					if (bitmap.getWidth() > bitmap.getHeight()) {
						outputWidth = 640;
						outputHeight = 480;
					} else {
						outputWidth = 480;
						outputHeight = 640;
					}
				}
				break;
			} catch (OutOfMemoryError e) {
				bitmap = null;
				AppMethods.logMessage("CropImageActivity:: out of memory while decoding, bitmap is null", false, true);
				Log.i("CropImageActivity", "out of memory while decoding, bitmap is null", e);
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus changes fire repeatedly, so the flag keeps decoding and frame setup to the first
		// one, when the view sizes are known.
		if (!this.initialized) {
			loadBitmap(imageUri);
			this.initialized = true;

			if (squareRect) {
				// Subtracting 1 keeps the frame edge inside the view's width and height.
				int size = Math.min(cropView.getWidth() - 1, cropView.getHeight() - 1);
				cropView.setCrop(size, size);
			} else if (this.circle) {
				int radius = Math.min(cropView.getWidth() - 1, cropView.getHeight() - 1);
				cropView.setCircle(radius); // 圆形裁剪框
			} else {
				int width;
				int height;
				// Fits the output aspect inside the view: for a 1080x1500 view and 640x480 output,
				// 640*1500 > 480*1080, so width is 1080 and height is 1080*480/640 = 810, giving a
				// 1079x809 frame.
				if (outputWidth * cropView.getHeight() > outputHeight * cropView.getWidth()) {
					width = cropView.getWidth();
					height = cropView.getWidth() * outputHeight / outputWidth;
				} else {
					height = cropView.getHeight();
					width = cropView.getHeight() * outputWidth / outputHeight;
				}
				cropView.setCrop(width - 1, height - 1);
			}

			cropView.setImageBitmap(bitmap);
			this.initialized = true;
		}
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.menu_cancel:
				finish();
				break;
			case R.id.menu_confirm:
				saveCroppedImage();
				break;
			default:
				break;
			}
		}
	};

	final void saveCroppedImage() {
		// The timestamp keeps each crop in a separate file in the UploadImage directory.
		String tmpPath = AppMethods.getDirectoryPath("UploadImage") + "/crop_" + System.currentTimeMillis() + ".jpg";

		// If saving fails, no result is set and the activity stays open.
		if (cropView.saveCroppedImage(tmpPath, outputWidth)) {
			final Intent result = new Intent();
			result.putExtra(EXTRA_IMAGE_URI, Uri.fromFile(new File(tmpPath)));
			setResult(Activity.RESULT_OK, result);
			finish();
		}
	}
}
