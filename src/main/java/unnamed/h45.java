/*
 * Kotlin's Function1 under the short name the Java composables use; raw, so that it passes where
 * Compose asks for a typed one.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface h45 extends Function1 {
}
