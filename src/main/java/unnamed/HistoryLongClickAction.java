/*
 * Adapts a one-argument callback into a no-argument action for a fixed record: invoke runs
 * dispatch, which passes the record on, then returns tgb.a.
 */
package unnamed;

import com.norbelia.image.move.model.MigrationHistoryRecord;

final class HistoryLongClickAction implements f45 {
    final h45 callback;
    final MigrationHistoryRecord record;

    HistoryLongClickAction(h45 cb, MigrationHistoryRecord record) {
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
