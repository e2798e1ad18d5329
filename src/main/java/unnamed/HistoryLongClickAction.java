/*
 * Adapts a one-argument callback into a no-argument action for a fixed record: invoke runs
 * dispatch, which passes the record on, then returns Unit.INSTANCE.
 */
package unnamed;

import com.norbelia.image.move.model.MigrationHistoryRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class HistoryLongClickAction implements Function0 {
    final Function1 callback;
    final MigrationHistoryRecord record;

    HistoryLongClickAction(Function1 cb, MigrationHistoryRecord record) {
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
