/*
 * Draws one vector icon obtained from pz3.a(yl5.a.a), tinted with colors.h() and sized from
 * x54.i(16.0F). FileRowContent registers it under 1703221012, the key that also appears in the
 * z73.m call here.
 */
package unnamed;

final class TertiaryIconContent implements v45 {
    final WorkbenchColors colors;

    TertiaryIconContent(WorkbenchColors colors) {
        this.colors = colors;
    }

    public final void drawIcon(w73 composer, int flags) {
        // Only flags whose low two bits are exactly 2 skip drawing: flags 2 sends D false and runs
        // composer.B(), while flags 3 gives 3 and draws.
        if (composer.D((flags & 3) != 2, flags & 1)) {
            if (z73.j()) {
                z73.m(1703221012, flags, -1, "com.norbelia.image.move.ui.VaultFolderDetailView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ArchiveVaultTab.kt:462)");
            }
            on5 vector = pz3.a(yl5.a.a);
            long tint = colors.h();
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
