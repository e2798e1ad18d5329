/*
 * Resolves an index to a record in the stored list and passes it to the callback, returning the
 * result; the list is read on every call, so later changes to it show through.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MigrationIndexMapper implements Function1 {
    final Function1 callback;
    final List records;

    public MigrationIndexMapper(Function1 cb, List records) {
        this.callback = cb;
        this.records = records;
    }

    public final Object mapItem(int i) {
        return callback.invoke(records.get(i));
    }

    @Override
    public Object invoke(Object obj) {
        return mapItem(((Number) obj).intValue());
    }
}
