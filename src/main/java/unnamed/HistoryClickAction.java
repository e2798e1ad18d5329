/*
 * Pairs a callback with one migration history record; invoke forwards that record through dispatch
 * and returns tgb.a, so the callback's own result is never used.
 */
package unnamed;

import com.norbelia.image.move.model.MigrationHistoryRecord;

final class HistoryClickAction implements f45 {
    final h45 callback;
    final MigrationHistoryRecord record;

    HistoryClickAction(h45 cb, MigrationHistoryRecord record) {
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
