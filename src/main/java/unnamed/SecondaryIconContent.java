/*
 * Draws one vector icon obtained from cy9.a(yl5.a.a), tinted with colors.q() and sized from
 * x54.i(16.0F). FileRowContent registers it under -2049442827, the key repeated in the z73.m call
 * below.
 */
package unnamed;

final class SecondaryIconContent implements v45 {
    final WorkbenchColors colors;

    SecondaryIconContent(WorkbenchColors colors) {
        this.colors = colors;
    }

    public final void drawIcon(w73 composer, int flags) {
        // With flags 6, the value 6 & 3 = 2 makes D receive false and the else branch calls
        // composer.B(); flags 4 gives 0 and the icon is drawn.
        if (composer.D((flags & 3) != 2, flags & 1)) {
            if (z73.j()) {
                z73.m(-2049442827, flags, -1, "com.norbelia.image.move.ui.VaultFolderDetailView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ArchiveVaultTab.kt:459)");
            }
            on5 vector = cy9.a(yl5.a.a);
            long tint = colors.q();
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
