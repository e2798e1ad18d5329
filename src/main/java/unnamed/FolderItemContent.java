/*
 * Renders the lazy-list entry at one index. It reads the folder at that position, wraps each of
 * the four handlers in a per-folder action, and passes the folder, colors and actions to
 * ArchiveVaultTab.drawArchivedFolderCard. invoke is the four-argument entry point that unboxes
 * index and flags.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import com.norbelia.image.move.model.ArchivedFolderInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class FolderItemContent implements Function4 {
    final List folders;
    final WorkbenchColors colors;
    final Function1 onOpen;
    final Function1 onLongPress;
    final Function1 onMore;
    final Function1 onDelete;

    public FolderItemContent(List folders, WorkbenchColors colors, Function1 onOpen, Function1 onLongPress, Function1 onMore, Function1 onDelete) {
        this.folders = folders;
        this.colors = colors;
        this.onOpen = onOpen;
        this.onLongPress = onLongPress;
        this.onMore = onMore;
        this.onDelete = onDelete;
    }

    /**
     * flags1 starts as the caller's flags, and bits are only ever added to it. Example: flags 0
     * with changedInstance(items) true and changed(index) false gives 4 | 16 = 20; 20 & 147 = 16,
     * which is not 146, so the item is drawn.
     */
    public final void renderItem(LazyItemScope items, int index, Composer composer, int flags) {
        int flags1 = flags;
        if ((flags & 6) == 0) {
            flags1 |= composer.changedInstance(items) ? 4 : 2;
        }
        if ((flags & 48) == 0) {
            flags1 |= composer.changed(index) ? 32 : 16;
        }
        // Only an incoming flags value with bit 128 set can make the masked value equal 146,
        // because the fills above add only 2, 4, 16 or 32. For example, flags 146 leaves flags1 at
        // 146, and a skipping composer runs only composer.skipToGroupEnd().
        if ((flags1 & 147) != 146 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, flags1, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // List.get throws IndexOutOfBoundsException for an index outside the list, and the
            // cast fails if the element is not an ArchivedFolderInfo.
            ArchivedFolderInfo folder = (ArchivedFolderInfo) folders.get(index);
            // This startReplaceGroup call is paired with the endReplaceGroup call after the card is drawn.
            composer.startReplaceGroup(-1438532450);
            // Each callback is remembered and rebuilt only when its handler or the folder changes
            boolean folderChanged = composer.changedInstance(onOpen) | composer.changed(folder);
            Object folderObj = composer.rememberedValue();
            if (folderChanged || folderObj == Composer.Companion.getEmpty()) {
                folderObj = new FolderClickAction(onOpen, folder);
                composer.updateRememberedValue(folderObj);
            }
            Function0 onClick = (Function0) folderObj;
            boolean longPressChanged = composer.changedInstance(onLongPress) | composer.changed(folder);
            Object longPressObj = composer.rememberedValue();
            if (longPressChanged || longPressObj == Composer.Companion.getEmpty()) {
                longPressObj = new FolderLongClickAction(onLongPress, folder);
                composer.updateRememberedValue(longPressObj);
            }
            Function0 onLongClick = (Function0) longPressObj;
            boolean moreChanged = composer.changedInstance(onMore) | composer.changed(folder);
            Object moreObj = composer.rememberedValue();
            if (moreChanged || moreObj == Composer.Companion.getEmpty()) {
                moreObj = new FolderMoreAction(onMore, folder);
                composer.updateRememberedValue(moreObj);
            }
            Function0 onMoreClick = (Function0) moreObj;
            boolean deleteChanged = composer.changedInstance(onDelete) | composer.changed(folder);
            Object deleteObj = composer.rememberedValue();
            if (deleteChanged || deleteObj == Composer.Companion.getEmpty()) {
                deleteObj = new FolderDeleteAction(onDelete, folder);
                composer.updateRememberedValue(deleteObj);
            }
            ArchiveVaultTab.drawArchivedFolderCard(folder, colors, onClick, onLongClick, onMoreClick, (Function0) deleteObj, composer, ArchivedFolderInfo.$stable);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object o1, Object o2, Object o3, Object o4) {
        renderItem((LazyItemScope) o1, ((Number) o2).intValue(), (Composer) o3, ((Number) o4).intValue());
        return Unit.INSTANCE;
    }
}
