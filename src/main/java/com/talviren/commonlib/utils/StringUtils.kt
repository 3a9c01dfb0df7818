/*
 * Null-or-empty checks as String? extensions, and number formatting through BigDecimal.valueOf,
 * which reads the double's shortest string, so 0.1 prints as "0.1".
 */
package com.talviren.commonlib.utils

import java.math.BigDecimal

object StringUtils {
    /** The number without trailing zeros: 2.50 as "2.5", 3.0 as "3". */
    fun formatNumber(v: Double): String = BigDecimal.valueOf(v).stripTrailingZeros().toPlainString()

    fun isEmpty(s: String?): Boolean = s.isEmptyOrNull()
}

fun String?.isEmptyOrNull(): Boolean = this == null || isEmpty()

fun String?.isNotNullAndEmpty(): Boolean = !isEmptyOrNull()
