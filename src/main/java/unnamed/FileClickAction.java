/*
 * Turns a file into a no-argument action: invoke passes the stored file to the callback through
 * dispatch and returns Unit.INSTANCE, dropping the callback's result.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFileItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class FileClickAction implements Function0 {
    final Function1 callback;
    final ArchivedFileItem file;

    FileClickAction(Function1 cb, ArchivedFileItem file) {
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
