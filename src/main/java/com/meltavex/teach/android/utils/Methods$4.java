/*
 * Dismisses the held dialog when run, skipping a null or hidden one; dismissDialog posts it
 * through runOnUiThread.
 */
package com.meltavex.teach.android.utils;

import android.app.Dialog;

final class Methods$4
  implements Runnable
{
  final Dialog dialog;

  Methods$4(Dialog dialog)
  {
    this.dialog = dialog;
  }

  public final void run()
  {
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.dismiss();
  }
}
