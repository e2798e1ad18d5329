/*
 * Ties a callback to one archived file: invoke sends that file through dispatch and yields Unit.INSTANCE,
 * discarding the callback's return value.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFileItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class FileDeleteAction implements Function0 {
    final Function1 callback;
    final ArchivedFileItem file;

    FileDeleteAction(Function1 cb, ArchivedFileItem file) {
        this.callback = cb;
        this.file = file;
    }

    public final void dispatch() {
        callback.invoke(file);
    }

    @Override
    public Object invoke() {
        dispatch();
        return Unit.INSTANCE;
    }
}
