/*
 * Adds one call to IPayConfig; the List it returns is raw, so the compiler does not check its
 * element type.
 */
package com.meltavex.android.common.pay.cfg;

import com.meltavex.android.common.pay.IPayConfig;

import java.util.List;

/**
 * A pay config that also names the pay methods (IPayDescriptor) to offer instead of the defaults.
 */
public interface IPayMethodsCfg extends IPayConfig {
    List getPayMethods();
}
