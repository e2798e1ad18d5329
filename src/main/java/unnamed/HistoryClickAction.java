/*
 * Pairs a callback with one migration history record; invoke forwards that record through dispatch
 * and returns Unit.INSTANCE, so the callback's own result is never used.
 */
package unnamed;

import com.norbelia.image.move.model.MigrationHistoryRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class HistoryClickAction implements Function0 {
    final Function1 callback;
    final MigrationHistoryRecord record;

    HistoryClickAction(Function1 cb, MigrationHistoryRecord record) {
        this.callback = cb;
        this.record = record;
    }

    public final void dispatch() {
        callback.invoke(record);
    }

    @Override
    public Object invoke() {
        dispatch();
        return Unit.INSTANCE;
    }
}
