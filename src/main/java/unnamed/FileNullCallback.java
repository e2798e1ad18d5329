/*
 * Single shared callback that ignores whatever it receives and always answers null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FileNullCallback implements Function1 {
    public static final FileNullCallback instance = new FileNullCallback();

    @Override
    public final Void invoke(Object obj) {
        return null;
    }
}
