/*
 * Index-to-item adapter: invoke reads intValue from its Number argument, fetches that folder from
 * the list, and returns whatever the callback yields for it.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class VaultIndexMapper implements Function1 {
    final Function1 callback;
    final List folders;

    public VaultIndexMapper(Function1 cb, List folders) {
        this.callback = cb;
        this.folders = folders;
    }

    public final Object mapItem(int i) {
        return callback.invoke(folders.get(i));
    }

    @Override
    public Object invoke(Object obj) {
        return mapItem(((Number) obj).intValue());
    }
}
