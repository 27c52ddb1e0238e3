// Stand-in for the scan library's ScanActivity (com.scanlibrary, not in the project): shows a
// picture with its document area framed (ContentBounds: what differs from the background colour;
// the whole picture when nothing does), and on "Done" returns that area cropped, as a JPEG under
// cacheDir/scanlibrary/, by a content Uri of com.scanlibrary.ScanLibraryFileProvider in the result
// extra "scannedResult" (RESULT_OK). Back gives RESULT_CANCELED.
// The picture stands for the camera shot or gallery pick that the extra "selectContent" asks for
// (4 camera, 5 gallery): a run gives it with setPicture(bitmap) or the system property
// "scanlibrary.picture" naming an image file. Without a picture the screen ends at once with
// RESULT_CANCELED.
package com.scanlibrary;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.cylatra.standin.image.ContentBounds;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ScanActivity extends Activity {

    public static final String OPEN_INTENT_PREFERENCE = "selectContent";
    public static final String SCANNED_RESULT = "scannedResult";
    public static final String PICTURE_PROPERTY = "scanlibrary.picture";

    private static final String TAG = "ScanActivity";
    private static final String PROVIDER_CLASS = "com.scanlibrary.ScanLibraryFileProvider";

    private static Bitmap picture;

    private CropImageView cropImageView;

    /** For the host: the picture the next scan works on (null: use the system property). */
    public static void setPicture(Bitmap bitmap) {
        picture = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap source = loadPicture();
        if (source == null) {
            Log.w(TAG, "no picture given (setPicture or -D" + PICTURE_PROPERTY + ")");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        root.addView(cropImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> onDone());
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        cropImageView.setImageBitmap(source);
        Rect document = ContentBounds.of(source);
        if (document != null) {
            cropImageView.setCropRect(document);
        }
    }

    private Bitmap loadPicture() {
        if (picture != null) {
            return picture;
        }
        String path = System.getProperty(PICTURE_PROPERTY);
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    private void onDone() {
        Bitmap cropped = cropImageView.getCroppedImage();
        try {
            File dir = new File(getCacheDir(), "scanlibrary");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, "scanned-" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            String authority = getPackageManager()
                    .getProviderInfo(new ComponentName(this, PROVIDER_CLASS), 0).authority;
            Uri uri = FileProvider.getUriForFile(this, authority, file);
            Intent data = new Intent();
            data.putExtra(SCANNED_RESULT, uri);
            data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            setResult(RESULT_OK, data);
        } catch (IOException | PackageManager.NameNotFoundException | IllegalArgumentException e) {
            Log.e(TAG, "cannot hand out the scanned picture", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
