/*
 * Turns a folder tap into a no-argument action: invoke passes the stored folder to the stored
 * callback through dispatch, drops the callback's result, and returns tgb.a.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFolderInfo;

final class FolderClickAction implements f45 {
    final h45 callback;
    final ArchivedFolderInfo folder;

    FolderClickAction(h45 cb, ArchivedFolderInfo folder) {
        this.callback = cb;
        this.folder = folder;
    }

    public final void dispatch() {
        callback.invoke(folder);
    }

    @Override
    public Object invoke() {
        dispatch();
        return tgb.a;
    }
}
