/*
 * Runnable posted one second after a login tap that enables the three auth buttons again, whatever
 * the login outcome.
 */
package com.meltavex.teach.android.view;

class OtherAppAuthLoginContainer$2
  implements Runnable
{

  public void run()
  {
    container.wxAuth.setEnabled(true);
    container.qqAuth.setEnabled(true);
    container.renrenAuth.setEnabled(true);
  }

  OtherAppAuthLoginContainer$2(OtherAppAuthLoginContainer loginContainer)
  {
    container = loginContainer;
  }

  final OtherAppAuthLoginContainer container;
}
