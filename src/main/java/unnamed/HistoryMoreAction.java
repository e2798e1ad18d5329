/*
 * Stores a callback and a record at construction; each invoke hands that same record to the
 * callback and returns tgb.a in place of the callback's result.
 */
package unnamed;

import com.norbelia.image.move.model.MigrationHistoryRecord;

final class HistoryMoreAction implements f45 {
    final h45 callback;
    final MigrationHistoryRecord record;

    HistoryMoreAction(h45 cb, MigrationHistoryRecord record) {
        this.callback = cb;
        this.record = record;
    }

    public final void dispatch() {
        callback.invoke(record);
    }

    @Override
    public Object invoke() {
        dispatch();
        return tgb.a;
    }
}
