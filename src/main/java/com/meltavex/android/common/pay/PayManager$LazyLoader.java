/*
 * Holds the single PayManager, created when this class is first initialized, which happens on the
 * first getInstance call.
 */
package com.meltavex.android.common.pay;

class PayManager$LazyLoader
{

    public static PayManager getInstance()
    {
        return INSTANCE;
    }

    private static PayManager INSTANCE = new PayManager();

    private PayManager$LazyLoader()
    {
    }

}
