/*
 * Describes the Alipay method: key "alipay", a display name, the logo drawable, pay type 2, and a
 * shared executor.
 */
package com.meltavex.android.common.pay.alipay;

import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayExecutor;
import com.meltavex.android.common.pay.R;

public class AlipayDescriptor
    implements IPayDescriptor
{

    @Override
    public String getKey()
    {
        return "alipay";
    }

    @Override
    public String getName()
    {
        return "\u652F\u4ED8\u5B9D\u652F\u4ED8";
    }

    @Override
    public int getIconRes()
    {
        return R.drawable.ali_logo;
    }

    @Override
    public IPayExecutor getExecutor()
    {
        // Every call, from every descriptor instance, returns the same executor, so its activity
        // and app data are shared as well.
        return AlipayDescriptor$LazyLoader.getInstance();
    }

    @Override
    public int getPayType()
    {
        return 2;
    }

    public AlipayDescriptor()
    {
    }
}
