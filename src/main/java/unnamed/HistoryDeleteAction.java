/*
 * Binds a history record to a callback as a no-argument action; calling invoke delivers the record
 * through dispatch and returns tgb.a, ignoring the callback's value.
 */
package unnamed;

import com.norbelia.image.move.model.MigrationHistoryRecord;

final class HistoryDeleteAction implements f45 {
    final h45 callback;
    final MigrationHistoryRecord record;

    HistoryDeleteAction(h45 cb, MigrationHistoryRecord record) {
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
