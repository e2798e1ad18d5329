/*
 * Lists the three kinds of history entry, with an entry list built once from values() when the
 * enum class loads.
 */
package com.norbelia.image.move.model;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

public enum HistoryKind {
    ARCHIVE,
    ZIP,
    EXTERNAL_TREE;

    private static final EnumEntryList entries = EnumEntryLists.fromArray(values());

    public static EnumEntryList getEntries() {
        return entries;
    }
}
