/*
 * Identifies four rename templates, with an entry list built once from values() when the enum
 * class loads.
 */
package com.norbelia.image.move.model;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

public enum RenameTemplateId {
    DATE_SEQ,
    PREFIX_SEQ,
    PREFIX_DATE_SEQ,
    DIM_SEQ;

    private static final EnumEntryList entries = EnumEntryLists.fromArray(values());

    public static EnumEntryList getEntries() {
        return entries;
    }
}
