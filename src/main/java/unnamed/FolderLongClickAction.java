/*
 * Holds a callback and the folder it was created for; invoke passes that folder to the callback,
 * ignores the callback's return value and answers tgb.a.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFolderInfo;

final class FolderLongClickAction implements f45 {
    final h45 callback;
    final ArchivedFolderInfo folder;

    FolderLongClickAction(h45 cb, ArchivedFolderInfo folder) {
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
