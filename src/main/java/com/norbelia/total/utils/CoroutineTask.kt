/*
 * Runs fire-and-forget background work for the SDK in one process-wide scope.
 */
package com.norbelia.total.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object CoroutineTask {
    // A failed task does not cancel the others
    private val scope = CoroutineScope(SupervisorJob())

    fun runIOTask(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.IO, block = block)
}
