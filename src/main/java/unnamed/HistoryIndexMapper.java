/*
 * Given an index, fetches that record from the list and returns what the callback makes of it; a
 * null or non-Number argument fails at the cast or unboxing.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class HistoryIndexMapper implements Function1 {
    final Function1 callback;
    final List records;

    public HistoryIndexMapper(Function1 cb, List records) {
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
