/*
 * Turns a file into a no-argument action: invoke passes the stored file to the callback through
 * dispatch and returns tgb.a, dropping the callback's result.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFileItem;

final class FileClickAction implements f45 {
    final h45 callback;
    final ArchivedFileItem file;

    FileClickAction(h45 cb, ArchivedFileItem file) {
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
