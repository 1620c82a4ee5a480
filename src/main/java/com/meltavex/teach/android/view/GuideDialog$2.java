/*
 * Click handler for the skip text: it dismisses the owning dialog, then passes the click to
 * skipListener if one is set.
 */
package com.meltavex.teach.android.view;

import android.view.View;

class GuideDialog$2
  implements View.OnClickListener
{

  public void onClick(View view)
  {
    dialog.dismiss();
    if (null != dialog.skipListener)
      dialog.skipListener.onClick(view);
  }

  GuideDialog$2(GuideDialog guideDialog)
  {
    dialog = guideDialog;
  }

  final GuideDialog dialog;
}
