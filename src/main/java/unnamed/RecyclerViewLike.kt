/*
 * What AutoScrollHelper needs of a scrolling list: its visible window, pixel scrolling and a
 * jump to an item. Distances and offsets are in pixels.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState

interface RecyclerViewLike {
    val firstVisibleIndex: Int
    val lastVisibleIndex: Int
    val firstVisibleOffset: Int
    val itemCount: Int

    /** How far the item's top lies below the list's top; estimated when it is off screen. */
    fun distanceTo(index: Int): Int

    /** Scrolls by delta and returns what the list consumed. */
    fun scrollBy(delta: Float): Float

    fun snapToItem(index: Int, offset: Int)
}

/** A Compose lazy list as a RecyclerViewLike. */
class LazyListRecycler(private val state: LazyListState) : RecyclerViewLike {
    override val firstVisibleIndex: Int get() = state.firstVisibleItemIndex
    override val lastVisibleIndex: Int get() = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
    override val firstVisibleOffset: Int get() = state.firstVisibleItemScrollOffset
    override val itemCount: Int get() = state.layoutInfo.totalItemsCount

    // Off screen, every item is taken to be as tall as the visible ones are on average
    override fun distanceTo(index: Int): Int {
        val visible = state.layoutInfo.visibleItemsInfo
        visible.firstOrNull { it.index == index }?.let { return it.offset }
        val average = if (visible.isEmpty()) 0 else visible.sumOf { it.size } / visible.size
        return (index - state.firstVisibleItemIndex) * average - state.firstVisibleItemScrollOffset
    }

    override fun scrollBy(delta: Float): Float = state.dispatchRawDelta(delta)

    override fun snapToItem(index: Int, offset: Int) = state.requestScrollToItem(index, offset)
}
