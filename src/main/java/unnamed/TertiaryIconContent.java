/*
 * Draws one vector icon obtained from DeleteKt.getDelete(Icons.Rounded.INSTANCE), tinted with
 * colors.getDanger() and sized 16 dp. FileRowContent registers it under 1703221012, the key that
 * also appears in the traceEventStart call here.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.rounded.DeleteKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class TertiaryIconContent implements Function2 {
    final WorkbenchColors colors;

    TertiaryIconContent(WorkbenchColors colors) {
        this.colors = colors;
    }

    public final void drawIcon(Composer composer, int flags) {
        // Only flags whose low two bits are exactly 2 skip drawing: with flags 2 a skipping composer runs
        // composer.skipToGroupEnd(), while flags 3 gives 3 and draws.
        if ((flags & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1703221012, flags, -1, "com.norbelia.image.move.ui.VaultFolderDetailView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ArchiveVaultTab.kt:462)");
            }
            ImageVector vector = DeleteKt.getDelete(Icons.Rounded.INSTANCE);
            long tint = colors.getDanger();
            ComposeJava.Icon(vector, null, ComposeJava.size(Modifier.Companion, 16.0F), tint, composer, 432);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        drawIcon((Composer) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
