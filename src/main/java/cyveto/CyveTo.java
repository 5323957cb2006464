package cyveto;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

/**
 * Helpers for locating and sampling a square module grid in a binary image.
 */
public final class CyveTo {

    public final BitMatrix image;
    public final WhiteRectangleDetector alignmentFinder;

    /**
     * Sets up a white rectangle search starting at the center of the image.
     *
     * @throws NotFoundException if the detector cannot be created for the image
     */
    public CyveTo(BitMatrix image) throws NotFoundException {
        this.image = image;
        // The search starts from a 10-pixel square centred on the image. An image too small to
        // hold that square makes the WhiteRectangleDetector constructor throw NotFoundException.
        alignmentFinder = new WhiteRectangleDetector(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    public static int distance(ResultPoint a, ResultPoint b) {
        // Euclidean distance rounded to the nearest whole pixel.
        return MathUtils.round(MathUtils.distance(a.getX(), a.getY(), b.getX(), b.getY()));
    }

    public boolean isInside(ResultPoint pt) {
        // Accepts x in [0, width) and y in (0, height). A point with y exactly 0 counts as
        // outside.
        return !((pt.getX() < 0) || (pt.getX() >= image.getWidth()) || (pt.getY() <= 0) || (pt.getY() >= image.getHeight()));
    }

    /**
     * Counts the black/white changes along the line from start to end.
     */
    public Transitions countTransitions(ResultPoint start, ResultPoint end) {
        // Float coordinates are truncated toward zero to pick the pixel.
        int x0 = (int) start.getX(), x1 = (int) end.getX();
        int y0 = (int) start.getY(), y1 = (int) end.getY();

        // Bresenham's line algorithm

        boolean steep = Math.abs(y1 - y0) > Math.abs(x1 - x0);

        // Swapping axes makes the loop always walk the longer axis, one pixel per step. This way
        // no pixel along the line is skipped.
        int tmp;
        if (steep) {
            tmp = x0;
            x0 = y0;
            y0 = tmp;

            tmp = x1;
            x1 = y1;
            y1 = tmp;
        }

        int dx = Math.abs(x1 - x0), dy = Math.abs(y1 - y0);
        // Starting at -dx/2 makes y step at the midpoint between rows rather than at the first
        // pixel.
        int error = -dx / 2;
        int yStep = y0 < y1 ? 1 : -1;
        int xStep = x0 < x1 ? 1 : -1;

        // Seeding with the start pixel keeps the first pixel from counting as a transition.
        boolean lastImageVal = image.get(steep ? y0 : x0, steep ? x0 : y0);

        int transitions = 0;
        // The end pixel itself is never read. Identical start and end points yield a count of 0.
        for (; x0 != x1; x0 += xStep) {
            boolean moduleValue = image.get(steep ? y0 : x0, steep ? x0 : y0);
            if (moduleValue != lastImageVal) {
                transitions++;
                lastImageVal = moduleValue;
            }
            error += dy;
            if (error > 0) {
                // Leaves the loop early once y has reached its target and would overshoot.
                if (y0 == y1) {
                    break;
                }
                y0 += yStep;
                error -= dx;
            }
        }

        return new Transitions(start, end, transitions);
    }

    /**
     * Samples a grid of <code>dimensionX</code> by <code>dimensionY</code> modules from the region
     * bounded by the four given corners.
     *
     * @param image       barcode image
     * @param topLeft     top left corner of region
     * @param bottomLeft  bottom left corner of region
     * @param bottomRight bottom right corner of region
     * @param topRight    top right corner of region
     * @param dimensionX  number of modules across
     * @param dimensionY  number of modules down
     * @return {@link BitMatrix} representing a grid of points sampled from the barcode image
     */
    public static BitMatrix sampleGrid(BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint bottomRight, ResultPoint topRight, int dimensionX, int dimensionY) throws NotFoundException {
        GridSampler sampler = GridSampler.getInstance();

        // Corners are mapped to module centres, not module edges. With dimensionX 21, maxX is
        // 20.5, so the corner points land on the centres of modules 0 and 20.
        float maxX = dimensionX - 0.5f;
        float maxY = dimensionY - 0.5f;
        // Both quadrilaterals are listed clockwise from top-left: TL, TR, BR, BL. The destination
        // therefore takes topRight before bottomRight, unlike the parameter order.
        return sampler.sampleGrid(image, dimensionX, dimensionY, PerspectiveTransform.quadrilateralToQuadrilateral(
                0.5f, 0.5f,
                maxX, 0.5f,
                maxX, maxY,
                0.5f, maxY,
                topLeft.getX(), topLeft.getY(),
                topRight.getX(), topRight.getY(),
                bottomRight.getX(), bottomRight.getY(),
                bottomLeft.getX(), bottomLeft.getY()));

    }

    /**
     * A key not yet in the table counts as 0, so its first increment stores 1.
     */
    public static void increment(Map<ResultPoint, Integer> table, ResultPoint key) {
        Integer value = table.get(key);
        table.put(key, value == null ? 1 : value + 1);
    }

    /**
     * Immutable result of countTransitions: the two endpoints and the number of colour changes
     * between them.
     */
    public static final class Transitions {
        public final ResultPoint from;
        public final ResultPoint to;
        public final int transitionCount;

        public Transitions(ResultPoint from, ResultPoint to, int transitionCount) {
            this.from = from;
            this.to = to;
            this.transitionCount = transitionCount;
        }

        @Override
        public String toString() {
            return from + "/" + to + '/' + transitionCount;
        }
    }

    /**
     * Orders {@link Transitions} by ascending transition count.
     */
    public static final class ScoreComparator implements Serializable, Comparator {
        /**
         * A raw Comparator: any argument that is not a Transitions throws ClassCastException.
         */
        @Override
        public int compare(Object o1, Object o2) {
            Transitions t1 = (Transitions) o1;
            Transitions t2 = (Transitions) o2;
            // Subtraction cannot overflow while both counts are non-negative, as countTransitions
            // produces.
            return t1.transitionCount - t2.transitionCount;
        }
    }
}
