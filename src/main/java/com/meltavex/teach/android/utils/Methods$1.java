/*
 * Scrolls the held ListView smoothly back to its first item when run.
 */
package com.meltavex.teach.android.utils;

import android.widget.ListView;

final class Methods$1
  implements Runnable
{
  ListView listView;

  public final void run()
  {
    this.listView.smoothScrollToPosition(0);
  }
}
