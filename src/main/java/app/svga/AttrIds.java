package app.svga;

public final class AttrIds {
    /**
     * Eleven ids in one shared array, so a change made through any caller is seen by all.
     */
    public static final int[] attrIds = new int[]{2130968631, 2130968640, 2130968787, 2130968867, 2130968868, 2130969097, 2130969362, 2130969367, 2130969487, 2130969645, 2130969919};
}
