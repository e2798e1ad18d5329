/*
 * Kotlin's Function2 under the short name the Java composables use; raw, so that it passes where
 * Compose asks for a typed one.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface v45 extends Function2 {
}
