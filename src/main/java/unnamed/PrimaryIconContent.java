/*
 * Draws one vector icon obtained from OpenInNewKt.getOpenInNew(Icons.Rounded.INSTANCE), tinted
 * with colors.getPrimary() and sized 16 dp. FileRowContent registers it under -1925201908, the
 * same key used in the traceEventStart call
 * here.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.rounded.OpenInNewKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PrimaryIconContent implements Function2 {
    final WorkbenchColors colors;

    PrimaryIconContent(WorkbenchColors colors) {
        this.colors = colors;
    }

    public final void drawIcon(Composer composer, int flags) {
        // Example: flags 2 gives 2 & 3 = 2, so a skipping composer runs skipToGroupEnd() instead of
        // drawing; flags 0 or 1 draw the icon.
        if ((flags & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1925201908, flags, -1, "com.norbelia.image.move.ui.VaultFolderDetailView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ArchiveVaultTab.kt:456)");
            }
            ImageVector vector = OpenInNewKt.getOpenInNew(Icons.Rounded.INSTANCE);
            long tint = colors.getPrimary();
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
