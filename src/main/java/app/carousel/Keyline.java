package app.carousel;

/**
 * A carousel keyline; CarouselDebugDecoration draws one line for each, at its position along the
 * carousel and coloured by its mask, the fraction from 0 to 1 that hides an item there.
 */
public final class Keyline {
    /**
     * 0 leaves an item fully shown and 1 hides it completely.
     */
    public final float mask;
    public final float position;

    public Keyline(float mask, float position) {
        this.mask = mask;
        this.position = position;
    }
}
