/*
 * Renders one migration history entry in a lazy list. It picks the record at the given index,
 * wraps the open, long-press, more and delete handlers in actions bound to that record, and hands
 * everything to ArchiveVaultTab.drawHistoryRecordCard. invoke unboxes index and flags and
 * delegates to renderItem.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import com.norbelia.image.move.model.MigrationHistoryRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class HistoryItemContent implements Function4 {
    final List records;
    final WorkbenchColors colors;
    final Function1 onOpen;
    final Function1 onLongPress;
    final Function1 onMore;
    final Function1 onDelete;

    public HistoryItemContent(List records, WorkbenchColors colors, Function1 onOpen, Function1 onLongPress, Function1 onMore, Function1 onDelete) {
        this.records = records;
        this.colors = colors;
        this.onOpen = onOpen;
        this.onLongPress = onLongPress;
        this.onMore = onMore;
        this.onDelete = onDelete;
    }

    /**
     * Bits are only OR-ed into flags1, never cleared. Example: flags 0 with changedInstance(items)
     * false and changed(index) true gives 2 | 32 = 34; 34 & 147 = 2, which differs from 146, so
     * the record is drawn.
     */
    public final void renderItem(LazyItemScope items, int index, Composer composer, int flags) {
        int flags1 = flags;
        if ((flags & 6) == 0) {
            flags1 |= composer.changedInstance(items) ? 4 : 2;
        }
        if ((flags & 48) == 0) {
            flags1 |= composer.changed(index) ? 32 : 16;
        }
        // The masked value can reach 146 only when the caller already set bit 128. With flags 146,
        // for instance, neither fill applies, and a skipping composer takes the else branch, which
        // calls composer.skipToGroupEnd().
        if ((flags1 & 147) != 146 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, flags1, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // An index outside the list makes List.get throw IndexOutOfBoundsException, and an
            // element that is not a MigrationHistoryRecord fails the cast.
            MigrationHistoryRecord record = (MigrationHistoryRecord) records.get(index);
            // This startReplaceGroup call is paired with the endReplaceGroup call that follows
            // drawHistoryRecordCard.
            composer.startReplaceGroup(1730483710);
            // Each callback is remembered and rebuilt only when its handler or the record changes
            boolean openChanged = composer.changedInstance(onOpen) | composer.changed(record);
            Object openObj = composer.rememberedValue();
            if (openChanged || openObj == Composer.Companion.getEmpty()) {
                openObj = new HistoryClickAction(onOpen, record);
                composer.updateRememberedValue(openObj);
            }
            Function0 onClick = (Function0) openObj;
            boolean longPressChanged = composer.changedInstance(onLongPress) | composer.changed(record);
            Object longPressObj = composer.rememberedValue();
            if (longPressChanged || longPressObj == Composer.Companion.getEmpty()) {
                longPressObj = new HistoryLongClickAction(onLongPress, record);
                composer.updateRememberedValue(longPressObj);
            }
            Function0 onLongClick = (Function0) longPressObj;
            boolean moreChanged = composer.changedInstance(onMore) | composer.changed(record);
            Object moreObj = composer.rememberedValue();
            if (moreChanged || moreObj == Composer.Companion.getEmpty()) {
                moreObj = new HistoryMoreAction(onMore, record);
                composer.updateRememberedValue(moreObj);
            }
            Function0 onMoreClick = (Function0) moreObj;
            boolean deleteChanged = composer.changedInstance(onDelete) | composer.changed(record);
            Object deleteObj = composer.rememberedValue();
            if (deleteChanged || deleteObj == Composer.Companion.getEmpty()) {
                deleteObj = new HistoryDeleteAction(onDelete, record);
                composer.updateRememberedValue(deleteObj);
            }
            ArchiveVaultTab.drawHistoryRecordCard(record, colors, onClick, onLongClick, onMoreClick, (Function0) deleteObj, composer, MigrationHistoryRecord.$stable);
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
