/*
 * Scrolls a list to an item and pixel offset in two animation phases. The first phase animates
 * large strides in a fixed direction, feeds each frame's delta to scrollBy, and snaps closer when
 * the target is far away. Once the target item is visible, it throws ScrollInterruptedException,
 * which carries the item's distance and the animation state. The catch block then animates the
 * exact remaining distance, keeping that state's velocity, and finishes with snapToItem. Distances
 * are defined in dp and converted to pixels with the caller's density.
 */
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.copy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.max

public object AutoScrollHelper {

    private val EDGE_THRESHOLD = 50.dp // 最小滚动距离
    private val FAST_SCROLL_DISTANCE = 2500.dp // 单次动画的目标滚动距离
    private val SLOW_SCROLL_DISTANCE = 1500.dp // 超过该距离时取消当前动画

    /**
     * 自动滚动到指定位置（协程实现）
     */
    public suspend fun scrollToPosition(
        recycler: RecyclerViewLike,
        index: Int,
        yOffset: Int,
        scrollRatio: Int,
        density: Density
    ) {
        require(index >= 0) { "Index should be non-negative" }

        try {
            val fastScrollDistance = with(density) { FAST_SCROLL_DISTANCE.toPx() }
            val mSlowScrollDistance = with(density) { SLOW_SCROLL_DISTANCE.toPx() }
            val mEdgeThreshold = with(density) { EDGE_THRESHOLD.toPx() }
            // The frame callback clears isRunning when the list stops consuming scroll or the
            // target has been passed, and that ends the outer loop.
            var isRunning = true
            var animationState = AnimationState(initialValue = 0f)
            // A target that is already on screen skips the stride phase and goes straight to the
            // fine phase in the catch block.
            if (isPositionVisible(recycler, index)) {
                throw ScrollInterruptedException(recycler.distanceTo(index), animationState)
            }
            // 快速滚动到目标附近
            val scrollForward = index > recycler.firstVisibleIndex
            var loops = 1
            // The loop also ends at once when the list is empty.
            while (isRunning && recycler.itemCount > 0) {
                val expectedDistance = recycler.distanceTo(index) + yOffset
                // Example at density 2: strides are 5000 px, so an expected distance of 40 px
                // becomes the 100 px minimum and 8000 px becomes a 5000 px stride. The sign comes
                // from scrollForward, not from expectedDistance.
                val target = if (abs(expectedDistance) < fastScrollDistance) {
                    val distance = max(abs(expectedDistance.toFloat()), mEdgeThreshold)
                    if (scrollForward) distance else -distance
                } else {
                    if (scrollForward) fastScrollDistance else -fastScrollDistance
                }
                // Each stride restarts from value 0 but keeps the velocity, so value measures
                // distance within the current stride only.
                animationState = animationState.copy(value = 0f)
                var scrolledDistance = 0f
                animationState.animateTo(
                    target,
                    sequentialAnimation = animationState.velocity != 0f
                ) {
                    if (!isPositionVisible(recycler, index)) {
                        // Clamping value to the target and subtracting what has already been
                        // scrolled turns the animated total into a per-frame delta.
                        val delta = (if (target > 0f) value.coerceAtMost(target) else value.coerceAtLeast(target)) - scrolledDistance
                        val consumed = recycler.scrollBy(delta)
                        if (!isPositionVisible(recycler, index) && !isOvershot(scrollForward, recycler, index, yOffset)) {
                            // 列表无法继续滚动
                            if (delta != consumed) {
                                // When the list consumes fewer pixels than requested, it has
                                // reached its end. The loop then stops without a final snap.
                                cancelAnimation()
                                isRunning = false
                                return@animateTo
                            }
                            scrolledDistance += delta
                            if (scrollForward) {
                                // A stride is cut short after 1500 dp, which is 3000 px at density
                                // 2, and the next loop iteration recomputes the distance.
                                if (value > mSlowScrollDistance) {
                                    cancelAnimation()
                                }
                            } else if (value < -mSlowScrollDistance) {
                                cancelAnimation()
                            }
                            // 距离目标过远时直接跳到目标附近
                            if (scrollForward) {
                                // From the second stride on, a target more than scrollRatio items
                                // away is reached by snapping. For example, index 100, last
                                // visible 20 and ratio 10 snap to item 90.
                                if (loops >= 2 && index - recycler.lastVisibleIndex > scrollRatio) {
                                    recycler.snapToItem(index - scrollRatio, 0)
                                }
                            } else if (loops >= 2 && recycler.firstVisibleIndex - index > scrollRatio) {
                                recycler.snapToItem(scrollRatio + index, 0)
                            }
                        }
                    }
                    // Passing the target ends the stride phase with an exact snap and skips the
                    // fine phase.
                    if (isOvershot(scrollForward, recycler, index, yOffset)) {
                        recycler.snapToItem(index, yOffset)
                        isRunning = false
                        cancelAnimation()
                        return@animateTo
                    }
                    if (isPositionVisible(recycler, index)) {
                        throw ScrollInterruptedException(recycler.distanceTo(index), animationState)
                    }
                }
                loops++
            }
        } catch (e: ScrollInterruptedException) {
            // 目标已可见，平滑滚动到目标偏移
            val animationState = e.state.copy(value = 0f)
            // The fine target is the item's remaining distance plus the requested offset, and the
            // clamping below keeps each frame from going past it.
            val target = (e.itemOffset + yOffset).toFloat()
            var scrolledDistance = 0f
            animationState.animateTo(
                target,
                sequentialAnimation = animationState.velocity != 0f
            ) {
                var end = 0f
                if (target > 0f) {
                    end = value.coerceAtMost(target)
                } else if (target < 0f) {
                    end = value.coerceAtLeast(target)
                }
                val delta = end - scrolledDistance
                // The animation stops when the list consumes less than asked or when value has
                // moved beyond the target. The closing snapToItem then corrects any remaining gap.
                if (delta != recycler.scrollBy(delta) || end != value) {
                    cancelAnimation()
                }
                scrolledDistance += delta
            }
            // 最终精确定位
            recycler.snapToItem(index, yOffset)
        }
    }

    // 是否已越过目标位置
    private fun isOvershot(forward: Boolean, recycler: RecyclerViewLike, index: Int, offset: Int): Boolean {
        // Going forward, the target counts as passed once a later item is first visible, or once
        // the target item is first with an offset beyond the requested one. Going backward mirrors
        // this.
        if (forward) {
            if (recycler.firstVisibleIndex > index) {
                return true
            }
            return recycler.firstVisibleIndex == index && recycler.firstVisibleOffset > offset
        }
        if (recycler.firstVisibleIndex < index) {
            return true
        }
        return recycler.firstVisibleIndex == index && recycler.firstVisibleOffset < offset
    }

    /**
     * Both ends are inclusive, so an item counts as visible anywhere from the first to the last
     * visible index.
     */
    public fun isPositionVisible(recycler: RecyclerViewLike, position: Int): Boolean {
        val firstVisible = recycler.firstVisibleIndex
        return position <= recycler.lastVisibleIndex && firstVisible <= position
    }
}
