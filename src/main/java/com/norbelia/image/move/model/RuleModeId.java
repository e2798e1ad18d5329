/*
 * Identifies five rule modes, from YEAR_MONTH through CUSTOM, with an entry list built once from
 * values() at class load.
 */
package com.norbelia.image.move.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RuleModeId {
    YEAR_MONTH,
    DATE,
    FORMAT,
    ORIENTATION,
    CUSTOM;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
