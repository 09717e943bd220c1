/*
 * Enumerates six surface scaling modes, whose ordinals follow declaration order.
 */
package app.zalvino.com.ui.live;

public enum SurfaceScale {
    SURFACE_BEST_FIT,
    SURFACE_FIT_SCREEN,
    SURFACE_FILL,
    SURFACE_16_9,
    SURFACE_4_3,
    SURFACE_ORIGINAL,
    ;
}
