/*
 * Holds only public static int arrays and no methods; within every array the values rise strictly,
 * and lengths run from one element to twenty-three.
 */
package app.tracking;

public final class ThemeAttrs {

    /**
     * final fixes only the array reference; an element written through it changes the array for
     * every reader, since all of them share this one instance.
     */
    public static final int[] chipAttrs = {2130968661, 2130968663, 2130968664, 2130968667, 2130968668, 2130969615,
            2130969621, 2130969745, 2130969778, 2130969779, 2130969780, 2130969781, 2130969785};

    public static final int[] tabAttrs = {2130968715, 2130968722};

    public static final int[] buttonAttrs = {2130968710, 2130968714, 2130968716, 2130968718, 2130968723};

    public static final int[] cardAttrs = {2130969096, 2130969098, 2130969674, 2130969675};

    public static final int[] sliderAttrs = {2130968725, 2130968726, 2130968728, 2130968729};

    public static final int[] switchAttrs = {2130969120, 2130969479, 2130969885};

    public static final int[] toolbarAttrs = {2130968730};

    public static final int[] bannerAttrs = {2130968719, 2130968721};

    public static final int[] badgeAttrs = {2130969566};

    public static final int[] dialogAttrs = {2130968731};

    public static final int[] textAttrs = {2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839,
            2130968840, 2130968841, 2130969464, 2130969740, 2130969895};

    public static final int[] imageAttrs = {2130969417};

    public static final int[] menuAttrs = {2130969179, 2130969462};

    public static final int[] rangeAttrs = {2130969486};

    public static final int[] progressAttrs = {2130969520, 2130969522, 2130969527, 2130969769, 2130969770, 2130969782};

    public static final int[] checkAttrs = {2130969523, 2130969524, 2130969528, 2130969530};

    public static final int[] spinnerAttrs = {2130968686, 2130968687, 2130968688, 2130968689, 2130968690};

    /**
     * The longest array here at twenty-three entries; keeping ascending order means a new value
     * goes at its sorted place, which moves every later entry up by one index.
     */
    public static final int[] searchAttrs = {2130968986, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535,
            2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544,
            2130969545, 2130969546, 2130969547, 2130969548, 2130969597, 2130969732, 2130969736, 2130969851};

    public static final int[] avatarAttrs = {2130968727, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095};

    public static final int[] dividerAttrs = {2130969607, 2130969608, 2130969609, 2130969610, 2130969611};

    /**
     * Seven consecutive values, each exactly one above the one before it, like the runs inside
     * several other arrays here.
     */
    public static final int[] ratingAttrs = {2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867,
            2130969868};
}
