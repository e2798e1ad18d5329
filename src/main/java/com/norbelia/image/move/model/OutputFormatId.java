/*
 * Identifies output formats (ORIGINAL, JPEG, PNG or WEBP), with an entry list built once from
 * values() at class load.
 */
package com.norbelia.image.move.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OutputFormatId {
    ORIGINAL,
    JPEG,
    PNG,
    WEBP;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
