/*
 * Renders the lazy-list entry at one index. It reads the folder at that position, wraps each of
 * the four handlers in a per-folder action, and passes the folder, colors and actions to
 * ArchiveVaultTab.drawArchivedFolderCard. invoke is the four-argument entry point that unboxes
 * index and flags.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFolderInfo;

import java.util.List;

public final class FolderItemContent implements y45 {
    final List folders;
    final WorkbenchColors colors;
    final h45 onOpen;
    final h45 onLongPress;
    final h45 onMore;
    final h45 onDelete;

    public FolderItemContent(List folders, WorkbenchColors colors, h45 onOpen, h45 onLongPress, h45 onMore, h45 onDelete) {
        this.folders = folders;
        this.colors = colors;
        this.onOpen = onOpen;
        this.onLongPress = onLongPress;
        this.onMore = onMore;
        this.onDelete = onDelete;
    }

    /**
     * flags1 starts as the caller's flags, and bits are only ever added to it. Example: flags 0
     * with U true and h false gives 4 | 16 = 20; 20 & 147 = 16, which is not 146, so D receives
     * true.
     */
    public final void renderItem(ff6 items, int index, w73 composer, int flags) {
        int flags1 = flags;
        if ((flags & 6) == 0) {
            flags1 |= composer.U(items) ? 4 : 2;
        }
        if ((flags & 48) == 0) {
            flags1 |= composer.h(index) ? 32 : 16;
        }
        // Only an incoming flags value with bit 128 set can make the masked value equal 146,
        // because the fills above add only 2, 4, 16 or 32. For example, flags 146 leaves flags1 at
        // 146, D receives false, and only composer.B() runs.
        if (composer.D((flags1 & 147) != 146, flags1 & 1)) {
            if (z73.j()) {
                z73.m(802480018, flags1, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // List.get throws IndexOutOfBoundsException for an index outside the list, and the
            // cast fails if the element is not an ArchivedFolderInfo.
            ArchivedFolderInfo folder = (ArchivedFolderInfo) folders.get(index);
            // This composer.V call is paired with the composer.K call after the card is drawn.
            composer.V(-1438532450);
            // Each callback is remembered and rebuilt only when its handler or the folder changes
            boolean folderChanged = composer.U(onOpen) | composer.k(folder);
            Object folderObj = composer.f();
            if (folderChanged || folderObj == w73.a_4.a()) {
                folderObj = new FolderClickAction(onOpen, folder);
                composer.L(folderObj);
            }
            f45 onClick = (f45) folderObj;
            boolean longPressChanged = composer.U(onLongPress) | composer.k(folder);
            Object longPressObj = composer.f();
            if (longPressChanged || longPressObj == w73.a_4.a()) {
                longPressObj = new FolderLongClickAction(onLongPress, folder);
                composer.L(longPressObj);
            }
            f45 onLongClick = (f45) longPressObj;
            boolean moreChanged = composer.U(onMore) | composer.k(folder);
            Object moreObj = composer.f();
            if (moreChanged || moreObj == w73.a_4.a()) {
                moreObj = new FolderMoreAction(onMore, folder);
                composer.L(moreObj);
            }
            f45 onMoreClick = (f45) moreObj;
            boolean deleteChanged = composer.U(onDelete) | composer.k(folder);
            Object deleteObj = composer.f();
            if (deleteChanged || deleteObj == w73.a_4.a()) {
                deleteObj = new FolderDeleteAction(onDelete, folder);
                composer.L(deleteObj);
            }
            ArchiveVaultTab.drawArchivedFolderCard(folder, colors, onClick, onLongClick, onMoreClick, (f45) deleteObj, composer, ArchivedFolderInfo.$stable);
            composer.K();
            if (z73.j()) {
                z73.l();
            }
        } else {
            composer.B();
        }
    }

    @Override
    public Object invoke(Object o1, Object o2, Object o3, Object o4) {
        renderItem((ff6) o1, ((Number) o2).intValue(), (w73) o3, ((Number) o4).intValue());
        return tgb.a;
    }
}
