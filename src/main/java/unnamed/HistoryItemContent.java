/*
 * Renders one migration history entry in a lazy list. It picks the record at the given index,
 * wraps the open, long-press, more and delete handlers in actions bound to that record, and hands
 * everything to ArchiveVaultTab.drawHistoryRecordCard. invoke unboxes index and flags and
 * delegates to renderItem.
 */
package unnamed;

import com.norbelia.image.move.model.MigrationHistoryRecord;

import java.util.List;

public final class HistoryItemContent implements y45 {
    final List records;
    final WorkbenchColors colors;
    final h45 onOpen;
    final h45 onLongPress;
    final h45 onMore;
    final h45 onDelete;

    public HistoryItemContent(List records, WorkbenchColors colors, h45 onOpen, h45 onLongPress, h45 onMore, h45 onDelete) {
        this.records = records;
        this.colors = colors;
        this.onOpen = onOpen;
        this.onLongPress = onLongPress;
        this.onMore = onMore;
        this.onDelete = onDelete;
    }

    /**
     * Bits are only OR-ed into flags1, never cleared. Example: flags 0 with U false and h true
     * gives 2 | 32 = 34; 34 & 147 = 2, which differs from 146, so the record is drawn.
     */
    public final void renderItem(ff6 items, int index, w73 composer, int flags) {
        int flags1 = flags;
        if ((flags & 6) == 0) {
            flags1 |= composer.U(items) ? 4 : 2;
        }
        if ((flags & 48) == 0) {
            flags1 |= composer.h(index) ? 32 : 16;
        }
        // The masked value can reach 146 only when the caller already set bit 128. With flags 146,
        // for instance, neither fill applies, D gets false, and the else branch calls
        // composer.B().
        if (composer.D((flags1 & 147) != 146, flags1 & 1)) {
            if (z73.j()) {
                z73.m(802480018, flags1, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // An index outside the list makes List.get throw IndexOutOfBoundsException, and an
            // element that is not a MigrationHistoryRecord fails the cast.
            MigrationHistoryRecord record = (MigrationHistoryRecord) records.get(index);
            // This composer.V call is paired with the composer.K call that follows
            // drawHistoryRecordCard.
            composer.V(1730483710);
            // Each callback is remembered and rebuilt only when its handler or the record changes
            boolean openChanged = composer.U(onOpen) | composer.k(record);
            Object openObj = composer.f();
            if (openChanged || openObj == w73.a_4.a()) {
                openObj = new HistoryClickAction(onOpen, record);
                composer.L(openObj);
            }
            f45 onClick = (f45) openObj;
            boolean longPressChanged = composer.U(onLongPress) | composer.k(record);
            Object longPressObj = composer.f();
            if (longPressChanged || longPressObj == w73.a_4.a()) {
                longPressObj = new HistoryLongClickAction(onLongPress, record);
                composer.L(longPressObj);
            }
            f45 onLongClick = (f45) longPressObj;
            boolean moreChanged = composer.U(onMore) | composer.k(record);
            Object moreObj = composer.f();
            if (moreChanged || moreObj == w73.a_4.a()) {
                moreObj = new HistoryMoreAction(onMore, record);
                composer.L(moreObj);
            }
            f45 onMoreClick = (f45) moreObj;
            boolean deleteChanged = composer.U(onDelete) | composer.k(record);
            Object deleteObj = composer.f();
            if (deleteChanged || deleteObj == w73.a_4.a()) {
                deleteObj = new HistoryDeleteAction(onDelete, record);
                composer.L(deleteObj);
            }
            ArchiveVaultTab.drawHistoryRecordCard(record, colors, onClick, onLongClick, onMoreClick, (f45) deleteObj, composer, MigrationHistoryRecord.$stable);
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
