/*
 * Stand-in for the SDK's trial quota client: the quota server cannot be reached, so no snapshot
 * is ever cached and no trial runs are granted.
 */
package com.norbelia.total.utils

object AGTrialQuotaManager {

    /** The server's last answer: whether trials are on, and how many runs are left. */
    data class Snapshot(val enabled: Boolean, val remainingCount: Int)

    // Filled only by a server answer, which never comes here
    @Volatile
    private var cached: Snapshot? = null

    fun getCachedSnapshot(): Snapshot? = cached
}
