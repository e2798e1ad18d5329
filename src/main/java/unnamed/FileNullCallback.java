/*
 * Single shared callback that ignores whatever it receives and always answers null.
 */
package unnamed;

public final class FileNullCallback implements h45 {
    public static final FileNullCallback instance = new FileNullCallback();

    @Override
    public final Void invoke(Object obj) {
        return null;
    }
}
