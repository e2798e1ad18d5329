/*
 * Ties a callback to one archived file: invoke sends that file through dispatch and yields tgb.a,
 * discarding the callback's return value.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFileItem;

final class FileDeleteAction implements f45 {
    final h45 callback;
    final ArchivedFileItem file;

    FileDeleteAction(h45 cb, ArchivedFileItem file) {
        this.callback = cb;
        this.file = file;
    }

    public final void dispatch() {
        callback.invoke(file);
    }

    @Override
    public Object invoke() {
        dispatch();
        return tgb.a;
    }
}
