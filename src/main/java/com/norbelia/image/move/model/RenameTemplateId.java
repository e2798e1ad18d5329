/*
 * Identifies four rename templates, with an entry list built once from values() when the enum
 * class loads.
 */
package com.norbelia.image.move.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenameTemplateId {
    DATE_SEQ,
    PREFIX_SEQ,
    PREFIX_DATE_SEQ,
    DIM_SEQ;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
