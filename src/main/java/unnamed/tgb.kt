/*
 * Kotlin's Unit under the short name the Java composables return.
 */
package unnamed

object tgb {
    @JvmField
    val a = Unit
}
