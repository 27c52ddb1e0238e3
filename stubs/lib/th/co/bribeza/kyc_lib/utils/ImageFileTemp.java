// Stand-in for the bribeza kyc_lib ImageFileTemp (not in the project): the last face picture taken.
package th.co.bribeza.kyc_lib.utils;

import android.graphics.Bitmap;

public class ImageFileTemp {
    public static Bitmap image_file_Face;
}
