/*
 * Holds two public static int tables: ratioIds has three consecutive values and controlIds has
 * thirteen, continuing the same sequence.
 */
package quadavia;

/**
 * Resource id arrays used by the crop screen.
 */
public final class CropIds {
    public static final int ratioIds[] = new int[]{
            2130969869, 2130969870, 2130969871
    };
    public static final int controlIds[] = new int[]{
            2130969872, 2130969873, 2130969874, 2130969875,
            2130969876, 2130969877, 2130969878, 2130969879,
            2130969880, 2130969881, 2130969882, 2130969883,
            2130969884
    };
}
