/*
 * Builds one file entry: a row holding the image read from the item's path, the item's name, its
 * size text, and a nested group with three buttons bound to open, share and delete actions for
 * this item. The row and the inner group are each built with the same node sequence, and the two
 * composer.S() calls at the end close them. invoke is the two-argument entry point that unboxes
 * the flags.
 */
package unnamed;

import com.norbelia.image.move.model.ArchivedFileItem;

import java.io.File;

final class FileRowContent implements v45 {
    final ArchivedFileItem item;
    final WorkbenchColors colors;
    final h45 onOpen;
    final h45 onShare;
    final h45 onDelete;

    FileRowContent(ArchivedFileItem item, WorkbenchColors colors, h45 onOpen, h45 onShare, h45 onDelete) {
        this.item = item;
        this.colors = colors;
        this.onOpen = onOpen;
        this.onShare = onShare;
        this.onDelete = onDelete;
    }

    public final void renderFileRow(w73 composer, int flags) {
        // flags & 3 equal to 2, as with flags 2 or 6, sends D false, and then only composer.B()
        // runs; flags 0 or 1 render the row.
        if (composer.D((flags & 3) != 2, flags & 1)) {
            if (z73.j()) {
                z73.m(-1928008316, flags, -1, "com.norbelia.image.move.ui.VaultFolderDetailView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ArchiveVaultTab.kt:427)");
            }
            ma7 outerModifier = b48.m(ma7.a_4, x54.i(8.0F));
            pj1 arrangement = pj1.a;
            pj1.f spacing = arrangement.o(x54.i(6.0F));
            ArchivedFileItem itemValue = item;
            WorkbenchColors workbenchColors = colors;
            h45 openCallback = onOpen;
            h45 shareCallback = onShare;
            h45 deleteCallback = onDelete;
            zv0.a alignment = zv0.a_4;
            s17 rowPolicy = rl2.a(spacing, alignment.k(), composer, 6);
            // Long.hashCode folds the long into an int as its high half XOR its low half; for
            // example, 0x1_0000_0002 becomes 1 ^ 2 = 3.
            int rowCompositeKey = Long.hashCode(v53.b(composer, 0));
            b93 rowLocalMap = composer.H();
            ma7 rowModifier = v73.f(composer, outerModifier);
            i73.a composeUiNode = i73.u;
            f45 rowFactory = composeUiNode.k();
            if (composer.v() == null) {
                v53.d();
            }
            composer.s();
            // When composer.n() is true, the node is created from rowFactory through composer.l;
            // otherwise composer.J() is called. The vhb setters below run on both paths.
            if (composer.n()) {
                composer.l(rowFactory);
            } else {
                composer.J();
            }
            w73 rowComposer = vhb.b(composer);
            // The policy, local map, composite key, the vhb.d call and the modifier are applied in
            // this order, and the inner group repeats the same order.
            vhb.e(rowComposer, rowPolicy, composeUiNode.m());
            vhb.e(rowComposer, rowLocalMap, composeUiNode.o());
            vhb.e(rowComposer, rowCompositeKey, composeUiNode.l());
            vhb.d(rowComposer, composeUiNode.j());
            vhb.e(rowComposer, rowModifier, composeUiNode.n());
            vl2 rowScope = vl2.a;
            // A new File is built from getPath() on every pass; java.io.File throws
            // NullPointerException if the path is null.
            File imageFile = new File(itemValue.getPath());
            String imageName = itemValue.getName();
            xe3 colorFilter = xe3.a_4.a();
            w0a.a(imageFile, imageName, jr1.d(sg2.a(yk1.b(i1a.h(ma7.a_4, 0.0F, 1, null), 1.1F, false, 2, null), fa9.c(x54.i(10.0F))), workbenchColors.i(), null, 2, null), null, null, null, colorFilter, 0.0F, null, 0, false, null, composer, 1572864, 0, 4024);
            String nameText = itemValue.getName();
            long nameFontSize = d2b.f(12);
            ry4 nameFontWeight = ry4.b.f();
            mza.h(nameText, null, workbenchColors.q(), null, nameFontSize, null, nameFontWeight, null, 0L, null, null, 0L, r0b.a.b(), false, 1, 0, null, null, composer, 1597440, 24960, 241578);
            // The raw byte count from getSizeBytes() becomes display text through mc7.a.b, and is
            // drawn with d2b.f(10) where the name used d2b.f(12).
            String sizeText = mc7.a.b(itemValue.getSizeBytes());
            long sizeFontSize = d2b.f(10);
            mza.h(sizeText, null, workbenchColors.p(), null, sizeFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
            ma7 innerModifier = i1a.h(ma7.a_4, 0.0F, 1, null);
            // The inner group uses arrangement.f() and alignment.l() in place of the row's spacing
            // and alignment.k().
            s17 innerPolicy = qa9.b(arrangement.f(), alignment.l(), composer, 6);
            int innerCompositeKey = Long.hashCode(v53.b(composer, 0));
            b93 innerLocalMap = composer.H();
            ma7 innerModifierResolved = v73.f(composer, innerModifier);
            f45 innerFactory = composeUiNode.k();
            if (composer.v() == null) {
                v53.d();
            }
            composer.s();
            if (composer.n()) {
                composer.l(innerFactory);
            } else {
                composer.J();
            }
            w73 innerComposer = vhb.b(composer);
            vhb.e(innerComposer, innerPolicy, composeUiNode.m());
            vhb.e(innerComposer, innerLocalMap, composeUiNode.o());
            vhb.e(innerComposer, innerCompositeKey, composeUiNode.l());
            vhb.d(innerComposer, composeUiNode.j());
            vhb.e(innerComposer, innerModifierResolved, composeUiNode.n());
            ua9 columnScope = ua9.a;
            // Button callbacks are remembered and rebuilt only when the handler or the item changes
            boolean openChanged = composer.U(openCallback) | composer.k(itemValue);
            Object openObj = composer.f();
            if (openChanged || openObj == w73.a_4.a()) {
                openObj = new FileOpenAction(openCallback, itemValue);
                composer.L(openObj);
            }
            f45 onOpenCallback = (f45) openObj;
            ma7 buttonModifier = i1a.p(ma7.a_4, x54.i(30.0F));
            WorkbenchColors iconColors = workbenchColors;
            // The key -1925201908 given to to2.d equals the one PrimaryIconContent passes to
            // z73.m. The share and delete buttons follow the same pattern with
            // SecondaryIconContent and TertiaryIconContent.
            ml5.c(onOpenCallback, buttonModifier, false, null, null, null, to2.d(-1925201908, true, new PrimaryIconContent(iconColors), composer, 54), composer, 1572912, 60);
            boolean shareChanged = composer.U(shareCallback) | composer.k(itemValue);
            Object shareObj = composer.f();
            if (shareChanged || shareObj == w73.a_4.a()) {
                shareObj = new FileShareAction(shareCallback, itemValue);
                composer.L(shareObj);
            }
            f45 onShareCallback = (f45) shareObj;
            ml5.c(onShareCallback, i1a.p(ma7.a_4, x54.i(30.0F)), false, null, null, null, to2.d(-2049442827, true, new SecondaryIconContent(iconColors), composer, 54), composer, 1572912, 60);
            boolean deleteChanged = composer.U(deleteCallback) | composer.k(itemValue);
            Object deleteObj = composer.f();
            if (deleteChanged || deleteObj == w73.a_4.a()) {
                deleteObj = new FileDeleteAction(deleteCallback, itemValue);
                composer.L(deleteObj);
            }
            ml5.c((f45) deleteObj, i1a.p(ma7.a_4, x54.i(30.0F)), false, null, null, null, to2.d(1703221012, true, new TertiaryIconContent(iconColors), composer, 54), composer, 1572912, 60);
            // These two composer.S() calls match the two composer.s() calls above, one for the
            // inner group and one for the row.
            composer.S();
            composer.S();
            if (z73.j()) {
                z73.l();
            }
        } else {
            composer.B();
        }
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        // Unboxes the flags from any Number and returns tgb.a once renderFileRow finishes.
        renderFileRow((w73) o1, ((Number) o2).intValue());
        return tgb.a;
    }
}
