/*
 * Identifies five rule modes, from YEAR_MONTH through CUSTOM, with an entry list built once from
 * values() at class load.
 */
package com.norbelia.image.move.model;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

public enum RuleModeId {
    YEAR_MONTH,
    DATE,
    FORMAT,
    ORIENTATION,
    CUSTOM;

    private static final EnumEntryList entries = EnumEntryLists.fromArray(values());

    public static EnumEntryList getEntries() {
        return entries;
    }
}
