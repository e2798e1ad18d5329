/*
 * Converts a numeric index into the callback's value for the file at that index; any boxed Number
 * works, since only intValue is read.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FileIndexMapper implements Function1 {
    final Function1 callback;
    final List files;

    public FileIndexMapper(Function1 cb, List files) {
        this.callback = cb;
        this.files = files;
    }

    public final Object mapItem(int i) {
        return callback.invoke(files.get(i));
    }

    @Override
    public Object invoke(Object obj) {
        return mapItem(((Number) obj).intValue());
    }
}
