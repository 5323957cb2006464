package res;

import com.knockknock.live.R;

/**
 * The attribute sets of the core widgets, as declared in res/values/attrs_uikit.xml.
 */
public final class Styleable {
    public static final int[] CompoundDrawableTextView = R.styleable.CompoundDrawableTextView;
    public static final int[] LimitRatioImageView = R.styleable.LimitRatioImageView;
    public static final int[] RoundedCornerImageView = R.styleable.RoundedCornerImageView;
    public static final int[] TabLayoutEx = R.styleable.TabLayoutEx;

    private Styleable() {
    }
}
