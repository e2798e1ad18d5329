/*
 * Converts a numeric index into the callback's value for the file at that index; any boxed Number
 * works, since only intValue is read.
 */
package unnamed;

import java.util.List;

public final class FileIndexMapper implements h45 {
    final h45 callback;
    final List files;

    public FileIndexMapper(h45 cb, List files) {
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
