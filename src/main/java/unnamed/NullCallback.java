/*
 * One shared instance whose invoke accepts any argument, even null, and returns null.
 */
package unnamed;

public final class NullCallback implements h45 {
    public static final NullCallback instance = new NullCallback();

    @Override
    public final Void invoke(Object obj) {
        return null;
    }
}
