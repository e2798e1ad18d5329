/*
 * One shared instance whose invoke accepts any argument, even null, and returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class NullCallback implements Function1 {
    public static final NullCallback instance = new NullCallback();

    @Override
    public final Void invoke(Object obj) {
        return null;
    }
}
