/*
 * Thrown by AutoScrollHelper once the target item is visible: carries the item's distance and the
 * animation state, so the fine phase keeps the stride's velocity.
 */
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D

class ScrollInterruptedException(
    val itemOffset: Int,
    val state: AnimationState<Float, AnimationVector1D>,
) : Exception()
