/*
 * Holds fixed limits and credit costs shared across the app as static constants. The private
 * constructor makes INSTANCE the only instance.
 */
package com.norbelia.image.move.model;

/**
 * Shared constants for Image Move.
 */
public final class MoveConstants {
    public static final int $stable = 0;

    public static final MoveConstants INSTANCE = new MoveConstants();

    public static final int MAX_QUEUE_COUNT = 200;
    public static final int LIGHT_ARCHIVE_MAX_COUNT = 5;

    /**
     * Credit costs range from 300 to 600, with the ZIP package the highest and single external
     * save and light archive the lowest.
     */
    public static final int CREDITS_LIGHT_ARCHIVE = 300;
    public static final int CREDITS_PRO_ARCHIVE = 500;
    public static final int CREDITS_EXTERNAL_SAVE = 300;
    public static final int CREDITS_EXTERNAL_TREE = 500;
    public static final int CREDITS_ZIP_PACKAGE = 600;
    public static final int CREDITS_SMART_DEDUP = 300;
    public static final int CREDITS_GALLERY_EXPORT_SINGLE = 300;
    public static final int CREDITS_GALLERY_EXPORT_BATCH = 500;

    public static final int MAX_HISTORY_COUNT = 50;

    private MoveConstants() {
    }
}
