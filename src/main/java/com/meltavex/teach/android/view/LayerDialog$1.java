/*
 * Cancel-button handler that only dismisses the owning LayerDialog.
 */
package com.meltavex.teach.android.view;

import android.view.View;

class LayerDialog$1
  implements View.OnClickListener
{

  public void onClick(View view)
  {
    dialog.dismiss();
  }

  LayerDialog$1(LayerDialog layerDialog)
  {
    dialog = layerDialog;
  }

  final LayerDialog dialog;
}
