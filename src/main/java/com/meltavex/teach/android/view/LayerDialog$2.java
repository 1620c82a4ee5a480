/*
 * OK-button handler that forwards the click to okListener when set; it leaves the dialog open, so
 * closing it is up to that listener.
 */
package com.meltavex.teach.android.view;

import android.view.View;

class LayerDialog$2
  implements View.OnClickListener
{

  public void onClick(View view)
  {
    if (dialog.okListener != null)
      dialog.okListener.onClick(view);
  }

  LayerDialog$2(LayerDialog layerDialog)
  {
    dialog = layerDialog;
  }

  final LayerDialog dialog;
}
