/*
 * Builds one file entry: a column holding the image read from the item's path, the item's name, its
 * size text, and a nested group with three buttons bound to open, share and delete actions for
 * this item. The column and the inner row are each built with the same node sequence, and the two
 * composer.endNode() calls at the end close them. invoke is the two-argument entry point that unboxes
 * the flags.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import com.norbelia.image.move.model.ArchivedFileItem;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final class FileRowContent implements Function2 {
    final ArchivedFileItem item;
    final WorkbenchColors colors;
    final Function1 onOpen;
    final Function1 onShare;
    final Function1 onDelete;

    FileRowContent(ArchivedFileItem item, WorkbenchColors colors, Function1 onOpen, Function1 onShare, Function1 onDelete) {
        this.item = item;
        this.colors = colors;
        this.onOpen = onOpen;
        this.onShare = onShare;
        this.onDelete = onDelete;
    }

    public final void renderFileRow(Composer composer, int flags) {
        // flags & 3 equal to 2, as with flags 2 or 6, lets a skipping composer run only
        // composer.skipToGroupEnd(); flags 0 or 1 render the row.
        if ((flags & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1928008316, flags, -1, "com.norbelia.image.move.ui.VaultFolderDetailView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ArchiveVaultTab.kt:427)");
            }
            Modifier outerModifier = ComposeJava.padding(Modifier.Companion, 8.0F);
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.HorizontalOrVertical spacing = ComposeJava.spacedBy(6.0F);
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(spacing, alignment.getStart(), composer, 6);
            int columnCompositeKey = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, outerModifier);
            ComposeUiNode.Companion composeUiNode = ComposeUiNode.Companion;
            Function0<ComposeUiNode> columnFactory = composeUiNode.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // When composer.getInserting() is true, the node is created from columnFactory through
            // composer.createNode; otherwise composer.useNode() is called. The setters below run on both paths.
            if (composer.getInserting()) {
                composer.createNode(columnFactory);
            } else {
                composer.useNode();
            }
            // The policy, local map, composite key and the modifier are applied in this order, and
            // the inner group repeats the same order.
            ComposeJava.set(composer, columnPolicy, composeUiNode.getSetMeasurePolicy());
            ComposeJava.set(composer, columnLocalMap, composeUiNode.getSetResolvedCompositionLocals());
            ComposeJava.set(composer, columnCompositeKey, composeUiNode.getSetCompositeKeyHash());
            ComposeJava.set(composer, columnModifier, composeUiNode.getSetModifier());
            // A new File is built from getPath() on every pass; java.io.File throws
            // NullPointerException if the path is null.
            File imageFile = new File(item.getPath());
            String imageName = item.getName();
            ContentScale contentScale = ContentScale.Companion.getCrop();
            ComposeJava.AsyncImage(imageFile, imageName, ComposeJava.background(ClipKt.clip(AspectRatioKt.aspectRatio(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 1.1F, false), ComposeJava.RoundedCornerShape(10.0F)), colors.getPlaceholder()), contentScale, composer, 0);
            String nameText = item.getName();
            long nameFontSize = TextUnitKt.getSp(12);
            FontWeight nameFontWeight = FontWeight.Companion.getMedium();
            ComposeJava.Text(nameText, colors.getText(), nameFontSize, nameFontWeight, 1, composer, 0);
            // The raw byte count from getSizeBytes() becomes display text through Sharing.formatBytes,
            // and is drawn at 10 sp where the name used 12 sp.
            String sizeText = Sharing.formatBytes(item.getSizeBytes());
            long sizeFontSize = TextUnitKt.getSp(10);
            ComposeJava.Text(sizeText, colors.getTextSecondary(), sizeFontSize, null, Integer.MAX_VALUE, composer, 0);
            Modifier innerModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            // The inner row uses arrangement.getSpaceBetween() and alignment.getCenterVertically()
            // in place of the column's spacing and alignment.getStart().
            MeasurePolicy innerPolicy = RowKt.rowMeasurePolicy(arrangement.getSpaceBetween(), alignment.getCenterVertically(), composer, 6);
            int innerCompositeKey = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap innerLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier innerModifierResolved = ComposedModifierKt.materializeModifier(composer, innerModifier);
            Function0<ComposeUiNode> innerFactory = composeUiNode.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(innerFactory);
            } else {
                composer.useNode();
            }
            ComposeJava.set(composer, innerPolicy, composeUiNode.getSetMeasurePolicy());
            ComposeJava.set(composer, innerLocalMap, composeUiNode.getSetResolvedCompositionLocals());
            ComposeJava.set(composer, innerCompositeKey, composeUiNode.getSetCompositeKeyHash());
            ComposeJava.set(composer, innerModifierResolved, composeUiNode.getSetModifier());
            // Button callbacks are remembered and rebuilt only when the handler or the item changes
            boolean openChanged = composer.changedInstance(onOpen) | composer.changed(item);
            Object openObj = composer.rememberedValue();
            if (openChanged || openObj == Composer.Companion.getEmpty()) {
                openObj = new FileOpenAction(onOpen, item);
                composer.updateRememberedValue(openObj);
            }
            Function0 onOpenCallback = (Function0) openObj;
            Modifier buttonModifier = ComposeJava.size(Modifier.Companion, 30.0F);
            // The key -1925201908 given to rememberComposableLambda equals the one PrimaryIconContent
            // passes to traceEventStart. The share and delete buttons follow the same pattern with
            // SecondaryIconContent and TertiaryIconContent.
            IconButtonKt.IconButton(onOpenCallback, buttonModifier, false, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-1925201908, true, new PrimaryIconContent(colors), composer, 54), composer, 196656, 28);
            boolean shareChanged = composer.changedInstance(onShare) | composer.changed(item);
            Object shareObj = composer.rememberedValue();
            if (shareChanged || shareObj == Composer.Companion.getEmpty()) {
                shareObj = new FileShareAction(onShare, item);
                composer.updateRememberedValue(shareObj);
            }
            Function0 onShareCallback = (Function0) shareObj;
            IconButtonKt.IconButton(onShareCallback, ComposeJava.size(Modifier.Companion, 30.0F), false, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-2049442827, true, new SecondaryIconContent(colors), composer, 54), composer, 196656, 28);
            boolean deleteChanged = composer.changedInstance(onDelete) | composer.changed(item);
            Object deleteObj = composer.rememberedValue();
            if (deleteChanged || deleteObj == Composer.Companion.getEmpty()) {
                deleteObj = new FileDeleteAction(onDelete, item);
                composer.updateRememberedValue(deleteObj);
            }
            IconButtonKt.IconButton((Function0) deleteObj, ComposeJava.size(Modifier.Companion, 30.0F), false, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(1703221012, true, new TertiaryIconContent(colors), composer, 54), composer, 196656, 28);
            // These two composer.endNode() calls match the two composer.startReusableNode() calls
            // above, one for the inner row and one for the column.
            composer.endNode();
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        // Unboxes the flags from any Number and returns Unit.INSTANCE once renderFileRow finishes.
        renderFileRow((Composer) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
