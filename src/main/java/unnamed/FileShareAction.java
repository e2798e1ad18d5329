/*
 * Holds a file and a callback; each invoke passes the same file to the callback and returns Unit.INSTANCE,
 * whatever the callback returned.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFileItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class FileShareAction implements Function0 {
    final Function1 callback;
    final ArchivedFileItem file;

    FileShareAction(Function1 cb, ArchivedFileItem file) {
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
