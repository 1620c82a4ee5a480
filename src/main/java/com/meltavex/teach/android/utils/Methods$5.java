/*
 * Shows the held message as a toast through AppMethods; showErrorMessage posts it to the main
 * handler.
 */
package com.meltavex.teach.android.utils;

import com.meltavex.mobile.android.utils.AppMethods;

final class Methods$5
  implements Runnable
{
  final String message;

  Methods$5(String message)
  {
    this.message = message;
  }

  public final void run()
  {
    AppMethods.showToast(this.message);
  }
}
