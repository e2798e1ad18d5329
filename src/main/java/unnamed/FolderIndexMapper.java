/*
 * Maps a list position to the callback's result for the element there; invoke unboxes any Number,
 * and an out-of-range position makes List.get throw.
 */
package unnamed;

import java.util.List;

public final class FolderIndexMapper implements h45 {
    final h45 callback;
    final List items;

    public FolderIndexMapper(h45 cb, List items) {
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
