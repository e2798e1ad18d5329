/*
 * Turns a folder tap into a no-argument action: invoke passes the stored folder to the stored
 * callback through dispatch, drops the callback's result, and returns Unit.INSTANCE.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFolderInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class FolderClickAction implements Function0 {
    final Function1 callback;
    final ArchivedFolderInfo folder;

    FolderClickAction(Function1 cb, ArchivedFolderInfo folder) {
        this.callback = cb;
        this.folder = folder;
    }

    public final void dispatch() {
        callback.invoke(folder);
    }

    @Override
    public Object invoke() {
        dispatch();
        return Unit.INSTANCE;
    }
}
