/*
 * Full-screen viewer for one image. start passes a remote url and an optional local path in the
 * Intent. onCreate loads the local path when it is non-empty, otherwise the remote url. A single
 * tap closes the viewer, and finish plays the exit animation.
 */
package com.meltavex.teach.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.teach.android.activity.base.BaseActivity;
import com.meltavex.teach.android.view.photo.RenrenPhotoBaseView;

public class SingleIMGViewer extends BaseActivity
{
    String imageUrl;
    RenrenPhotoBaseView imageView;
    private String localUrl;

    public static void start(Context context, String photoUrl, String localUrl) {
        Intent intent = new Intent(context, SingleIMGViewer.class);
        intent.putExtra("url", photoUrl);
        intent.putExtra("local_url", localUrl);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so other contexts start the viewer
        // without the entry animation.
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(
                    2130968590, 0);
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(0, 2130968591);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903072);
        Intent intent = getIntent();
        if (intent == null)
            finish();
        this.imageUrl = intent.getStringExtra("url");
        this.localUrl = intent.getStringExtra("local_url");
        this.imageView = ((RenrenPhotoBaseView)findViewById(2131230848));
        this.imageView.setOnPhotoTapListener(new SingleIMGViewer$1(this));
        LoadOptions loadOptions = new LoadOptions();
        // The same drawable shows while loading and after a failure.
        loadOptions.loadingImageRes = 2130837702;
        loadOptions.failImageRes = 2130837702;
        if (!TextUtils.isEmpty(this.localUrl))
        {
            // Try the local copy first; the listener falls back to the remote url on failure
            loadOptions.fromLocalFile = true;
            this.imageView.loadImage(this.localUrl, loadOptions, new SingleIMGViewer$2(this));
        } else {
            // No listener is passed here, so a failed remote load gets no second attempt.
            this.imageView.loadImage(this.imageUrl, loadOptions, null);
        }
    }
}
