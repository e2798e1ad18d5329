/*
 * Looks up the folder at the given position and returns the callback applied to it; a Double index
 * is truncated by intValue, so 2.9 reads element 2.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ArchiveIndexMapper implements Function1 {
    final Function1 callback;
    final List folders;

    public ArchiveIndexMapper(Function1 cb, List folders) {
        this.callback = cb;
        this.folders = folders;
    }

    public final Object mapItem(int i) {
        return callback.invoke(folders.get(i));
    }

    @Override
    public Object invoke(Object obj) {
        return mapItem(((Number) obj).intValue());
    }
}
