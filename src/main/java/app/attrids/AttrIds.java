/*
 * Holds int arrays of attribute ids for reading styled attributes, where each value read back sits
 * at the same index as its id in the array. The static block fills every array from literal ids
 * when the class is first initialised, except BlsLevelProgressBar, which comes from the generated
 * styleable table.
 */
package app.attrids;

/**
 * Attribute id arrays used to read styled attributes.
 */
public final class AttrIds {
    public final static int[] buttonAttrs;
    public final static int[] badgeAttrs;
    public final static int[] cardAttrs;
    /**
     * Holds only the first and last ids of cardAttrs, so a lookup with it returns those two values
     * at indices 0 and 1 rather than 0 and 6.
     */
    public final static int[] cardMinimalAttrs;
    public final static int[] dividerAttrs;
    public final static int[] fabAttrs;
    public final static int[] headerAttrs;
    public final static int[] inputAttrs;
    public final static int[] listAttrs;
    public final static int[] menuAttrs;
    public final static int[] navAttrs;
    public final static int[] progressAttrs;
    // The level progress bar's attributes (attrs_profile.xml), in the order BlsLevelProgressBar reads them
    public final static int[] BlsLevelProgressBar = com.knockknock.live.R.styleable.BlsLevelProgressBar;

    static {
        // Runs once at class initialisation; each array lists its ids in ascending numeric order.
        buttonAttrs = new int[]{2130968698, 2130968699, 2130968701, 2130968702, 2130968705, 2130968712, 2130968724};
        // One-element arrays, here and in progressAttrs, give a single value at index 0.
        badgeAttrs = new int[]{2130968805};
        cardAttrs = new int[]{2130968660, 2130968980, 2130969140, 2130969141, 2130969426, 2130969474, 2130969918};
        cardMinimalAttrs = new int[]{2130968660, 2130969918};
        dividerAttrs = new int[]{2130969523, 2130969524, 2130969525, 2130969526, 2130969528};
        fabAttrs = new int[]{2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148};
        headerAttrs = new int[]{2130969177, 2130969178, 2130969185, 2130969460, 2130969461, 2130969773};
        inputAttrs = new int[]{2130968626, 2130968844, 2130968845, 2130969003, 2130969004, 2130969050, 2130969189, 2130969190, 2130969223, 2130969337, 2130969338, 2130969886};
        listAttrs = new int[]{2130968576, 2130968577, 2130969639};
        menuAttrs = new int[]{2130968612, 2130968613, 2130968614, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130969195, 2130969196, 2130969624, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650};
        navAttrs = new int[]{2130968738, 2130968870, 2130969008, 2130969331, 2130969570, 2130969626, 2130969837};
        progressAttrs = new int[]{2130969923};
    }
}
