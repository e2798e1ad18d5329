/*
 * Unchecked cast used by the generated injection code.
 */
package unnamed

object CastUtils {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> cast(instance: Any?): T = instance as T
}
