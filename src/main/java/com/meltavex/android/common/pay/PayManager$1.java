/*
 * Builds the default pay-method list, which holds a single AlipayDescriptor that PayManager wraps
 * as an unmodifiable list.
 */
package com.meltavex.android.common.pay;

import com.meltavex.android.common.pay.alipay.AlipayDescriptor;

import java.util.ArrayList;

final class PayManager$1 extends ArrayList
{

    PayManager$1()
    {
        add(new AlipayDescriptor());
    }
}
