/*
 * Offers three preset thresholds for duplicate detection. Each pairs a maximum Hamming distance
 * with a maximum color difference, and both limits rise from STRICT to RELAXED.
 */
package com.norbelia.image.move.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DedupSensitivity {
    STRICT(5, 22),
    STANDARD(8, 28),
    RELAXED(12, 36);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final int maxColorDiff;
    private final int maxHammingDistance;

    /**
     * The Hamming distance comes first and the color difference second, so STANDARD(8, 28) means a
     * distance of 8 and a color difference of 28.
     */
    DedupSensitivity(int maxHammingDistance, int maxColorDiff) {
        this.maxHammingDistance = maxHammingDistance;
        this.maxColorDiff = maxColorDiff;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getMaxColorDiff() {
        return this.maxColorDiff;
    }

    public final int getMaxHammingDistance() {
        return this.maxHammingDistance;
    }
}
