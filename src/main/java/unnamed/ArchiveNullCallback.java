/*
 * Shared no-op callback: invoke takes any argument and returns null without using it.
 */
package unnamed;

public final class ArchiveNullCallback implements h45 {
    public static final ArchiveNullCallback instance = new ArchiveNullCallback();

    @Override
    public final Void invoke(Object obj) {
        return null;
    }
}
