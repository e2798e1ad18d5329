/*
 * Draws one vector icon obtained from ShareKt.getShare(Icons.Rounded.INSTANCE), tinted
 * with colors.getText() and sized 16 dp. FileRowContent registers it under -2049442827, the
 * key repeated in the traceEventStart call
 * below.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.rounded.ShareKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class SecondaryIconContent implements Function2 {
    final WorkbenchColors colors;

    SecondaryIconContent(WorkbenchColors colors) {
        this.colors = colors;
    }

    public final void drawIcon(Composer composer, int flags) {
        // With flags 6, the value 6 & 3 = 2 lets a skipping composer take the else branch, which calls
        // composer.skipToGroupEnd(); flags 4 gives 0 and the icon is drawn.
        if ((flags & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2049442827, flags, -1, "com.norbelia.image.move.ui.VaultFolderDetailView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ArchiveVaultTab.kt:459)");
            }
            ImageVector vector = ShareKt.getShare(Icons.Rounded.INSTANCE);
            long tint = colors.getText();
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
