/*
 * Holds a callback and the folder it was created for; invoke passes that folder to the callback,
 * ignores the callback's return value and answers Unit.INSTANCE.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFolderInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class FolderLongClickAction implements Function0 {
    final Function1 callback;
    final ArchivedFolderInfo folder;

    FolderLongClickAction(Function1 cb, ArchivedFolderInfo folder) {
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
