/*
 * Click handler for the confirm text: it dismisses the owning dialog first, then forwards the
 * click to confirmListener if one is set.
 */
package com.meltavex.teach.android.view;

import android.view.View;

class GuideDialog$1
  implements View.OnClickListener
{

  public void onClick(View view)
  {
    dialog.dismiss();
    if (null != dialog.confirmListener)
      dialog.confirmListener.onClick(view);
  }

  GuideDialog$1(GuideDialog guideDialog)
  {
    dialog = guideDialog;
  }

  final GuideDialog dialog;
}
