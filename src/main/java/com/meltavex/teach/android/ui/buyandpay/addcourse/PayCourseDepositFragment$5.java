/*
 * Confirm button of the payment password dialog. The button is made unclickable at once and made
 * clickable again on every rejection, so only an accepted password keeps it disabled until the
 * server replies. Rapid repeat clicks, and clicks while the progress dialog shows, are ignored. A
 * password must be 6 to 20 characters with no Chinese. A zero payAmount goes to the free prepay
 * path, and any other amount goes to the wallet prepay path.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.TeachDialog;

class PayCourseDepositFragment$5 implements
View.OnClickListener
{
	final PayCourseDepositFragment fragment;
	final TeachDialog dialog;

	PayCourseDepositFragment$5(final PayCourseDepositFragment fragment, TeachDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v)
	{
		v.setClickable(false);
		String password = dialog.getInputText();
		int passSize = password.length();
		if (ClickUtil.isFastDoubleClick() || fragment.dialog.isShowing())
		{
			v.setClickable(true);
		}
		else
		{
			if (passSize > 0)
			{
				if (Methods.containsChinese(password))
				{
					AppMethods.showMessage(fragment.getResources().getString(2131428221));
					v.setClickable(true);
				}
				else if (passSize >= 6 && passSize <= 20)
				{
					if (fragment.payAmount == 0)
					{
						fragment.payFreeWithPassword(password, dialog, v);
					} else {
						fragment.payWithPassword(password, dialog, v);
					}
				}
				else
				{
					AppMethods.showMessage("支付密码长度：6-20个");
					v.setClickable(true);
				}
			}
			else
			{
				AppMethods.showMessage("请输入支付密码");
				v.setClickable(true);
			}
		}
	}
}
