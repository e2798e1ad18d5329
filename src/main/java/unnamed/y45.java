/*
 * Kotlin's Function4 under the short name the Java composables use; raw, so that it passes where
 * Compose asks for a typed one.
 */
package unnamed;

import kotlin.jvm.functions.Function4;

public interface y45 extends Function4 {
}
