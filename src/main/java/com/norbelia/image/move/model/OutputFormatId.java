/*
 * Identifies output formats (ORIGINAL, JPEG, PNG or WEBP), with an entry list built once from
 * values() at class load.
 */
package com.norbelia.image.move.model;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

public enum OutputFormatId {
    ORIGINAL,
    JPEG,
    PNG,
    WEBP;

    private static final EnumEntryList entries = EnumEntryLists.fromArray(values());

    public static EnumEntryList getEntries() {
        return entries;
    }
}
