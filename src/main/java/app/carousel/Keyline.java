package app.carousel;

/**
 * A carousel keyline; CarouselDebugDecoration draws one line for each.
 */
public final class Keyline {
}
