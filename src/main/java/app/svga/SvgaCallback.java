package app.svga;

/**
 * Told of an SVGA animation's progress: each frame shown (percentage from 0 to 1 over the movie),
 * each repeat, and its end with the key it was started under.
 */
public interface SvgaCallback {
    void onAnimFrame(int frame, double percentage);

    void onAnimRepeat();

    void onAnimEnd(String animId);
}
