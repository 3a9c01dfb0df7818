/*
 * Formats amounts with two decimals in the US locale, so the separator is a dot.
 */
package com.talviren.commonlib.utils

import java.util.Locale

object MoneyUtils {
    /** Two decimals: 12.5 as "12.50". */
    fun format(v: Double): String = String.format(Locale.US, "%.2f", v)
}
