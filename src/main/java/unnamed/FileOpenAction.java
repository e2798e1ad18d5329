/*
 * Captures a callback and the file it belongs to; invoke forwards that file and returns tgb.a,
 * which is how FileRowContent hands it to IconButton.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFileItem;

final class FileOpenAction implements f45 {
    final h45 callback;
    final ArchivedFileItem file;

    FileOpenAction(h45 cb, ArchivedFileItem file) {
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
