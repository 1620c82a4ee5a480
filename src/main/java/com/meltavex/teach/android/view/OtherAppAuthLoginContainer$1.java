/*
 * Handles login result messages for the container: codes 2 and 3 each show a toast and log out
 * through the login manager, while 1 and unknown codes do nothing.
 */
package com.meltavex.teach.android.view;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.ui.otherappauthlogin.ThirdPartyAuthLoginManager;

final class OtherAppAuthLoginContainer$1
  extends Handler
{

  public void handleMessage(Message msg)
  {
	  // Any exception is printed and swallowed, including a NullPointerException when the static
	  // fragment is unset or has no activity.
	  try
      {
          // Messages that arrive after the activity has started finishing are dropped.
          if(OtherAppAuthLoginContainer.fragment.getActivity().isFinishing())
              return;
          switch(msg.what)
          {
          case 1:
          default:
              break;

          case 2:
              AppMethods.showToast(2131427914);
              ThirdPartyAuthLoginManager.getInstance().logout2(OtherAppAuthLoginContainer.fragment.getActivity());
              break;

          case 3:
              AppMethods.showToast(2131427913);
              ThirdPartyAuthLoginManager.getInstance().logout2(OtherAppAuthLoginContainer.fragment.getActivity());
              break;
          }
      }
      catch(Exception exception)
      {
          exception.printStackTrace();
      }
  }

  OtherAppAuthLoginContainer$1()
  {
  }
}
