/*
 * Draws one vector icon obtained from yd8.a(yl5.a.a), tinted with colors.e() and sized from
 * x54.i(16.0F). FileRowContent registers it under -1925201908, the same key used in the z73.m call
 * here.
 */
package unnamed;

final class PrimaryIconContent implements v45 {
    final WorkbenchColors colors;

    PrimaryIconContent(WorkbenchColors colors) {
        this.colors = colors;
    }

    public final void drawIcon(w73 composer, int flags) {
        // Example: flags 2 gives 2 & 3 = 2, so D receives false and composer.B() runs instead of
        // drawing; flags 0 or 1 draw the icon.
        if (composer.D((flags & 3) != 2, flags & 1)) {
            if (z73.j()) {
                z73.m(-1925201908, flags, -1, "com.norbelia.image.move.ui.VaultFolderDetailView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ArchiveVaultTab.kt:456)");
            }
            on5 vector = yd8.a(yl5.a.a);
            long tint = colors.e();
            ul5.d(vector, null, i1a.p(ma7.a_4, x54.i(16.0F)), tint, composer, 432, 0);
            if (z73.j()) {
                z73.l();
            }
        } else {
            composer.B();
        }
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        drawIcon((w73) o1, ((Number) o2).intValue());
        return tgb.a;
    }
}
