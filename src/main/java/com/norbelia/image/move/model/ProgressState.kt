/*
 * Immutable progress snapshot; its defaults describe an idle state with nothing counted.
 */
package com.norbelia.image.move.model

data class ProgressState(
    val isRunning: Boolean = false,
    val current: Int = 0,
    val total: Int = 0,
    val note: String = ""
)
