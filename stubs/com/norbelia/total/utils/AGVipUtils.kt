/*
 * Stand-in for the billing service behind the SDK's VIP state: nothing can be bought here, so
 * every answer is unpaid.
 */
package com.norbelia.total.utils

object AGVipUtils {
    // No purchase is ever recorded outside the tests
    @Volatile
    private var paid = false

    fun isVip(): Boolean = paid

    fun isPermanentVip(): Boolean = false
}
