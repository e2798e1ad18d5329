/*
 * Wraps a one-argument callback and a fixed folder as a no-argument action whose invoke forwards
 * the folder and returns tgb.a, discarding the callback's result.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFolderInfo;

final class FolderMoreAction implements f45 {
    final h45 callback;
    final ArchivedFolderInfo folder;

    FolderMoreAction(h45 cb, ArchivedFolderInfo folder) {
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
