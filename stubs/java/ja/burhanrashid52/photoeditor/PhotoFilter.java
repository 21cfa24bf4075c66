// Stand-in for the photo editor library, written for this project (a small working replacement).
package ja.burhanrashid52.photoeditor;

import android.graphics.ColorMatrixColorFilter;

/** Colour filters for the source image, each a 4x5 colour matrix (NONE has none). */
public enum PhotoFilter {
    NONE(null),
    GRAY_SCALE(new float[]{
            0.299f, 0.587f, 0.114f, 0, 0,
            0.299f, 0.587f, 0.114f, 0, 0,
            0.299f, 0.587f, 0.114f, 0, 0,
            0, 0, 0, 1, 0}),
    SEPIA(new float[]{
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0}),
    NEGATIVE(new float[]{
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0}),
    BRIGHTNESS(new float[]{
            1, 0, 0, 0, 50,
            0, 1, 0, 0, 50,
            0, 0, 1, 0, 50,
            0, 0, 0, 1, 0});

    private final float[] matrix;

    PhotoFilter(float[] matrix) {
        this.matrix = matrix;
    }

    /** The colour filter for this effect, or null for NONE. */
    ColorMatrixColorFilter toColorFilter() {
        return matrix == null ? null : new ColorMatrixColorFilter(matrix);
    }
}
