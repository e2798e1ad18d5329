/*
 * A no-argument action tied to one folder: invoke calls dispatch, which feeds the folder to the
 * callback, then returns Unit.INSTANCE instead of the callback's value.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFolderInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class FolderDeleteAction implements Function0 {
    final Function1 callback;
    final ArchivedFolderInfo folder;

    FolderDeleteAction(Function1 cb, ArchivedFolderInfo folder) {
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
