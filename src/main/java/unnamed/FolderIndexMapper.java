/*
 * Maps a list position to the callback's result for the element there; invoke unboxes any Number,
 * and an out-of-range position makes List.get throw.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FolderIndexMapper implements Function1 {
    final Function1 callback;
    final List items;

    public FolderIndexMapper(Function1 cb, List items) {
        this.callback = cb;
        this.items = items;
    }

    public final Object mapItem(int i) {
        return callback.invoke(items.get(i));
    }

    @Override
    public Object invoke(Object obj) {
        return mapItem(((Number) obj).intValue());
    }
}
