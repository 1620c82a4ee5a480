/*
 * Subtracts doubles through their decimal string forms, so 0.3 - 0.1 gives 0.2 instead of
 * 0.19999999999999998.
 */
package com.meltavex.teach.android.utils;

import java.math.BigDecimal;

public class NumberUtils
{
  public static double subtract(double minuend, double subtrahend)
  {
    BigDecimal bigMinuend = new BigDecimal(Double.toString(minuend));
    BigDecimal bigSubtrahend = new BigDecimal(Double.toString(subtrahend));
    return bigMinuend.subtract(bigSubtrahend).doubleValue();
  }
}
