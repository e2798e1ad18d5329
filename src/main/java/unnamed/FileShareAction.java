/*
 * Holds a file and a callback; each invoke passes the same file to the callback and returns tgb.a,
 * whatever the callback returned.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFileItem;

final class FileShareAction implements f45 {
    final h45 callback;
    final ArchivedFileItem file;

    FileShareAction(h45 cb, ArchivedFileItem file) {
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
