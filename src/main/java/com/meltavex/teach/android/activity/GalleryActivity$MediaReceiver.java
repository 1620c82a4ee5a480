/*
 * Reacts to media broadcasts for file URIs that the activity registers it for. A finished media
 * scan refreshes the photo grid once its adapter exists. An eject shows a toast when external
 * storage is no longer mounted.
 */
package com.meltavex.teach.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;

class GalleryActivity$MediaReceiver extends BroadcastReceiver {

    final GalleryActivity activity;

    GalleryActivity$MediaReceiver(GalleryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("android.intent.action.MEDIA_SCANNER_FINISHED")) {
            if(this.activity.imageAdapter != null) {
                Log.d("Gallery", "refresh view reason: receive broadcast refresh");
                this.activity.imageAdapter.notifyDataSetChanged();
            }
        } else if(intent.getAction().equals("android.intent.action.MEDIA_EJECT")) {
            // mounted is the value of Environment.MEDIA_MOUNTED, so any other storage state shows
            // the toast.
            if(!Environment.getExternalStorageState().equals("mounted")) {
                AppMethods.showToast(R.string.gallery_activity_17, true, true);
                return;
            }
        }

    }
}
