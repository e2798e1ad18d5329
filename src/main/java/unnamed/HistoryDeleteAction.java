/*
 * Binds a history record to a callback as a no-argument action; calling invoke delivers the record
 * through dispatch and returns Unit.INSTANCE, ignoring the callback's value.
 */
package unnamed;

import com.norbelia.image.move.model.MigrationHistoryRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class HistoryDeleteAction implements Function0 {
    final Function1 callback;
    final MigrationHistoryRecord record;

    HistoryDeleteAction(Function1 cb, MigrationHistoryRecord record) {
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
