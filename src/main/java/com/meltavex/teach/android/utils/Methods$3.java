/*
 * Shows a loading dialog when run, first giving its progressbar view the shared
 * Methods.sProgressDrawable. showDialog posts it through runOnUiThread, and a null or already
 * showing dialog is left alone.
 */
package com.meltavex.teach.android.utils;

import android.app.Dialog;
import android.widget.ProgressBar;

import com.meltavex.teach.android.R;

final class Methods$3
  implements Runnable
{
  final Dialog dialog;

  Methods$3(Dialog dialog)
  {
    this.dialog = dialog;
  }

  public final void run()
  {
    if ((this.dialog != null) && (!this.dialog.isShowing()))
    {
      ((ProgressBar)this.dialog.findViewById(R.id.progressbar)).setIndeterminateDrawable(Methods.sProgressDrawable);
      this.dialog.show();
    }
  }
}
