/*
 * Lists the three kinds of history entry, with an entry list built once from values() when the
 * enum class loads.
 */
package com.norbelia.image.move.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HistoryKind {
    ARCHIVE,
    ZIP,
    EXTERNAL_TREE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
