/*
 * Stops the shared HttpProviderWrapper when a dialog is cancelled; createDialog attaches this
 * listener to each loading dialog it builds.
 */
package com.meltavex.teach.android.utils;

import android.content.DialogInterface;

import com.meltavex.teach.android.net.http.HttpProviderWrapper;

final class Methods$2
  implements DialogInterface.OnCancelListener
{
  public final void onCancel(DialogInterface dialogInterface)
  {
    HttpProviderWrapper.getInstance().stop();
  }
}
