// Shared by the stand-ins for image libraries (Firebase ML Vision, the scan library): finds the
// part of a picture that is not background. The background is the colour of the top-left pixel;
// the content is the smallest rectangle holding every pixel whose colour differs from it by more
// than TOLERANCE (sum of the R, G and B differences). A picture of one colour has no content.
package com.cylatra.standin.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

public final class ContentBounds {
    public static final int TOLERANCE = 48;

    private ContentBounds() {
    }

    /** The content rectangle in pixels, or null when the picture is empty or of one colour. */
    public static Rect of(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int background = bitmap.getPixel(0, 0);
        int[] row = new int[width];
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (differs(row[x], background)) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    bottom = y;
                }
            }
        }
        return right < 0 ? null : new Rect(left, top, right + 1, bottom + 1);
    }

    private static boolean differs(int a, int b) {
        int d = Math.abs(Color.red(a) - Color.red(b))
                + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
        return d > TOLERANCE;
    }
}
