/*
 * Kotlin's Function0 under the short name the Java composables use; raw, so that it passes where
 * Compose asks for a typed one.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface f45 extends Function0 {
}
