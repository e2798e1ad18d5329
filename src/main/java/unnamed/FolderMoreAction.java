/*
 * Wraps a one-argument callback and a fixed folder as a no-argument action whose invoke forwards
 * the folder and returns Unit.INSTANCE, discarding the callback's result.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFolderInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class FolderMoreAction implements Function0 {
    final Function1 callback;
    final ArchivedFolderInfo folder;

    FolderMoreAction(Function1 cb, ArchivedFolderInfo folder) {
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
