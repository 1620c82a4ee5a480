/*
 * Click listener for one star box that remembers the box and its position, then passes the box's
 * already toggled state and its index to onStarChecked.
 */
package com.meltavex.teach.android.view;

import android.view.View;
import android.widget.CheckBox;

class RateBarView$1
  implements android.view.View.OnClickListener
{

  public void onClick(View view)
  {
    rateBarView.onStarChecked(checkBox.isChecked(), index);
  }

  RateBarView$1(RateBarView barView, CheckBox box, int i)
  {
    rateBarView = barView;
    checkBox = box;
    index = i;
  }

  final RateBarView rateBarView;
  final CheckBox checkBox;
  final int index;
}
