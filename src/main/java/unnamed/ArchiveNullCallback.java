/*
 * Shared no-op callback: invoke takes any argument and returns null without using it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ArchiveNullCallback implements Function1 {
    public static final ArchiveNullCallback instance = new ArchiveNullCallback();

    @Override
    public final Void invoke(Object obj) {
        return null;
    }
}
