/*
 * Stores a callback and a record at construction; each invoke hands that same record to the
 * callback and returns Unit.INSTANCE in place of the callback's result.
 */
package unnamed;

import com.norbelia.image.move.model.MigrationHistoryRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class HistoryMoreAction implements Function0 {
    final Function1 callback;
    final MigrationHistoryRecord record;

    HistoryMoreAction(Function1 cb, MigrationHistoryRecord record) {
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
