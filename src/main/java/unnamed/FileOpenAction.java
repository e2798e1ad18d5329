/*
 * Captures a callback and the file it belongs to; invoke forwards that file and returns Unit.INSTANCE,
 * which is how FileRowContent hands it to IconButton.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFileItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class FileOpenAction implements Function0 {
    final Function1 callback;
    final ArchivedFileItem file;

    FileOpenAction(Function1 cb, ArchivedFileItem file) {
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
