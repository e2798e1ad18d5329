/*
 * A no-argument action tied to one folder: invoke calls dispatch, which feeds the folder to the
 * callback, then returns tgb.a instead of the callback's value.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFolderInfo;

final class FolderDeleteAction implements f45 {
    final h45 callback;
    final ArchivedFolderInfo folder;

    FolderDeleteAction(h45 cb, ArchivedFolderInfo folder) {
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
