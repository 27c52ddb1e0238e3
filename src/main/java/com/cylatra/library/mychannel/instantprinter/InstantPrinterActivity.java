/*
 * Turns an HTML document into printed output in one of two ways. On create it reads the HTML from
 * the HtmlDocument singleton and the orientation and printer-address extras. It splits the HTML at
 * each "<hr>" into pages, loading the whole document into a visible WebView and each page into its
 * own invisible WebView. The print button either opens the system print dialog for the visible
 * view, or draws each page view into a bitmap, wraps each in a one-page PDF and streams the files
 * to the printer socket in a background task. The page array, bitmaps array and tempFile path are
 * shared with that task.
 */
package com.cylatra.library.mychannel.instantprinter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;
import com.cylatra.library.mychannel.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Holds the state of one print session; all of it is filled in during onCreate and read when the
 * print button is tapped.
 */
public class InstantPrinterActivity extends AppCompatActivity {

    /**
     * Keys of the intent extras read in getIntentExtra.
     */
    public static final String ORIENTATION = "orientation";
    public static final String HTML_DOCUMENT = "html_document";
    public static final String IP_PRINTER = "ip_printer";
    public static final String FLAG_DIRECT_PRINTER = "flag_direct_printer";

    /**
     * Absolute path of the PDF for the page currently being sent. setupFile must set it before
     * createTempPDF writes to it, and after the print task it holds the path of the last page
     * attempted.
     */
    private String tempFile;

    private Toolbar toolbar;
    private FrameLayout webViewPlaceHolder;
    private FloatingActionButton fabPrint;

    private WebView webView = null;
    private WebView webViewPage1 = null;
    private WebView webViewPage2 = null;
    /**
     * Views for pages from the third onward; slot k holds page k + 2, and the array stays empty
     * when there are two pages or fewer.
     */
    private WebView[] webViewExtraPages = new WebView[0];

    private String htmlDoc;

    /**
     * One slot per page, filled by onPrint from the page views and read by TaskPrintFile at the
     * same index.
     */
    private Bitmap[] bitmaps;
    /**
     * Snapshot of the full-document view taken by TaskCaptureScreen.
     */
    private Bitmap bitmap;

    private String orientation = "";

    private String ipaddr;
    private boolean flagDirectPrinter;

    /**
     * HTML pieces produced by splitting on "<hr>". Its length is the page count that sizes bitmaps
     * and drives both page loops.
     */
    private String[] page;

    /**
     * getIntentExtra runs first because setupWebView splits htmlDoc. bindView must precede
     * setupView, which uses the toolbar, button and placeholder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instant_printer);

        getIntentExtra();
        bindView();
        setupView();
    }

    /**
     * orientation stays null when the extra is missing, and every check uses "2".equals, which is
     * false for null. flagDirectPrinter defaults to false, so the system print dialog is used
     * unless the caller sets it.
     */
    private void getIntentExtra() {
        htmlDoc = HtmlDocument.getInstance().getBase64();

        orientation = getIntent().getStringExtra(ORIENTATION);

        ipaddr = getIntent().getStringExtra(IP_PRINTER);
        flagDirectPrinter = getIntent().getBooleanExtra(FLAG_DIRECT_PRINTER, false);
    }

    private void bindView() {
        toolbar = findViewById(R.id.my_channel_library__instant_printer_toolbar);
        fabPrint = findViewById(R.id.my_channel_library__instant_printer_fab);
        webViewPlaceHolder = findViewById(R.id.my_channel_library__instant_printer_webview_place_holder);
    }

    private void setupFile(int i) {
        // Each page gets its own file at the external storage root, e.g. i = 1 gives
        // _html_view1.pdf; a later print overwrites the same names.
        File destinationFolder = new File(Environment.getExternalStorageDirectory(), "_html_view" + i + ".pdf");
        tempFile = destinationFolder.getAbsolutePath();
    }

    private void setupView() {
        setupToolbar();
        setupWebView();
        fabPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClick_EXIT sits in finally so it always pairs with onClick_ENTER, even if
                // onPrint throws.
                Callback.onClick_ENTER(view);
                try {
                    onPrint();
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        });
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                try {
                    onBackPressed();
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        });
    }

    private void onPrint() {
        // Direct printing needs both the flag and a non-empty address; otherwise the system print
        // dialog is used with the full-document view. Every page has its own hidden view, so every
        // bitmaps slot is drawn here.
        if (flagDirectPrinter && ipaddr != null && ipaddr.length() > 0) {
            // The views must already be laid out, because a zero width or height makes
            // Bitmap.createBitmap throw IllegalArgumentException. Each bitmap copies the view at
            // its current on-screen size.
            bitmaps[0] = Bitmap.createBitmap(webViewPage1.getWidth(), webViewPage1.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmaps[0]);
            webViewPage1.draw(canvas);

            if (page.length > 1) {
                bitmaps[1] = Bitmap.createBitmap(webViewPage2.getWidth(), webViewPage2.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(bitmaps[1]);
                webViewPage2.draw(canvas2);
            }

            // Page p is held by webViewExtraPages[p - 2], so p = 2 maps to slot 0.
            for (int p = 2; p < page.length; p++) {
                WebView extra = webViewExtraPages[p - 2];
                bitmaps[p] = Bitmap.createBitmap(extra.getWidth(), extra.getHeight(), Bitmap.Config.ARGB_8888);
                extra.draw(new Canvas(bitmaps[p]));
            }

            // The file and socket work runs off the UI thread in TaskPrintFile, which reads the
            // bitmaps drawn above.
            TaskPrintFile task = new TaskPrintFile();
            task.execute();
        } else {
            createWebPrintJob(webView);
        }
    }

    private void setupWebView() {
        int apiVersion = Build.VERSION.SDK_INT;

        // The page views are built only while webView is still null; the placeholder add and the
        // page client below run on every call.
        if (webView == null) {
            webView = new WebView(this);

            webView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            setupWebViewSettings();

            // Splitting matches lowercase "<hr>" exactly, and a document without it yields one
            // page. String.split drops trailing empty pieces but keeps leading ones, so
            // "a<hr>b<hr>" gives 2 pages and "<hr>a" gives 2 with an empty first page.
            page = htmlDoc.split("<hr>");
            Log.e("setupWebView", "" + page.length);
            bitmaps = new Bitmap[page.length];
            webView.loadDataWithBaseURL(null, htmlDoc, "text/html", "UTF-8", null);

            webViewPage1 = new WebView(this);
            webViewPage1.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            webViewPage1.loadDataWithBaseURL(null, page[0], "text/html", "UTF-8", null);
            // Page views are INVISIBLE rather than GONE so they still get laid out and have a size
            // when onPrint draws them.
            webViewPage1.setVisibility(View.INVISIBLE);
            webViewPlaceHolder.addView(webViewPage1);

            if (page.length > 1) {
                webViewPage2 = new WebView(this);
                webViewPage2.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                webViewPage2.loadDataWithBaseURL(null, page[1], "text/html", "UTF-8", null);
                webViewPage2.setVisibility(View.INVISIBLE);
                webViewPlaceHolder.addView(webViewPage2);
            }

            // Math.max keeps the length at 0 for one or two pages instead of going negative.
            webViewExtraPages = new WebView[Math.max(0, page.length - 2)];
            for (int p = 2; p < page.length; p++) {
                WebView extra = new WebView(this);
                extra.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                extra.loadDataWithBaseURL(null, page[p], "text/html", "UTF-8", null);
                extra.setVisibility(View.INVISIBLE);
                webViewPlaceHolder.addView(extra);
                webViewExtraPages[p - 2] = extra;
            }
        }

        // Added after the page views, so as the last FrameLayout child it is drawn above them.
        webViewPlaceHolder.addView(webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The client is set only on webView, so the field passed to super is the same
                // object as view.
                super.onPageFinished(webView, url);

                // Capture the rendered page after a short delay when a printer address is set
                if (ipaddr != null && ipaddr.length() > 0) {
                    // TaskCaptureScreen waits 1.5 seconds off the UI thread, then draws this view
                    // into the bitmap field on the UI thread.
                    TaskCaptureScreen task = new TaskCaptureScreen();
                    task.execute();
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebViewSettings() {
        // Only the full-document view gets these settings; the page views keep WebView defaults,
        // including JavaScript being off.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        // A scale of 0 leaves the initial zoom to the WebView default.
        webView.setInitialScale(0);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
    }

    private void createWebPrintJob(WebView webView) {
        // Below API level 19 nothing happens, since PrintManager and the no-argument
        // createPrintDocumentAdapter need 19.
        if (Build.VERSION.SDK_INT >= 19) {
            //create object of print manager in your device
            PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

            //create object of print adapter
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

            //name of the print job
            String jobName = getString(R.string.app_name) + " Document";

            //open print dialog
            if (printManager != null) {
                // print opens the system dialog with default attributes, where the user picks the
                // printer and paper.
                PrintJob printJob = printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
                printManager.getPrintJobs().add(printJob);
            }
        }
    }

    /**
     * Each lifecycle override reports to Callback before delegating to super.
     */
    @Override
    protected void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

    /**
     * Sends each page as its own PDF. The result is 0 when all pages were sent, or the code of the
     * first failure: -1001 PDF not written, -1002 file missing, -1003 connection refused, -1004
     * host not resolved, -1005 other I/O error.
     */
    private class TaskPrintFile extends AsyncTask<Void, Void, Integer> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(InstantPrinterActivity.this);
            dialog.setMessage("กำลังพิมพ์ กรุณารอ...");
            dialog.setTitle("AIS Mobile Shop");
            // Touches outside cannot close the dialog; onPostExecute dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setIndeterminate(true);
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            Integer ret = 0;
            for (int i = 0; i < page.length; i++) {
                // A failure stops the loop at the next page, and earlier pages stay sent: with
                // three pages and page 1 refused, page 0 is printed, page 2 is skipped and -1003
                // is returned.
                if (ret != 0) return ret;
                setupFile(i);

                if (createTempPDF(bitmaps[i])) {
                    File file = new File(tempFile);

                    /* Cannot find file */
                    if (!file.exists()) {
                        ret = -1002;
                    }
                    /* File found */
                    else {
                        try {
                            /* Read file */
                            final FileInputStream fis = new FileInputStream(file);
                            // The buffer is sized from file.length, filled by one read call and
                            // written whole to the socket.
                            final byte[] buffer = new byte[(int) file.length()];
                            fis.read(buffer);
                            fis.close();

                            /* Create socket to connect printer */
                            final Socket socket = new Socket(ipaddr, 9100);
                            final PrintStream printStream = new PrintStream(socket.getOutputStream());
                            printStream.write(buffer);
                            printStream.close();
                            socket.close();
                        } catch (ConnectException e) {
                            e.printStackTrace();
                            ret = -1003;
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                            ret = -1004;
                        } catch (IOException e) {
                            e.printStackTrace();
                            ret = -1005;
                        }
                    }
                } else {
                    ret = -1001;
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Integer ret) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // On success the activity closes. Any nonzero code shows the printer-not-found dialog
            // and leaves the user on this screen.
            if (ret == 0) {
                Log.d("PDF file", tempFile);
                finish();
            } else {
                showNotFoundNetWorkPrinterDialog();
            }
        }
    }

    /**
     * Gives the loaded page 1.5 seconds before capture, then draws it in onPostExecute, which runs
     * on the UI thread as view drawing requires.
     */
    private class TaskCaptureScreen extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            webView.draw(canvas);
        }
    }

    private void showNotFoundNetWorkPrinterDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.my_channel_library_not_found_printer_message_dialog)
                .setPositiveButton(R.string.my_channel_library_close, null)
                .show();
    }

    /**
     * Writes one bitmap as a single-image, zero-margin PDF at tempFile with iText's default page
     * size. If any step throws, it prints the stack trace and returns false.
     */
    private boolean createTempPDF(Bitmap bitmap) {
        try {
            Document document = new Document();
            int targetWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int targetHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            document.setMargins(0.0f, 0.0f, 0.0f, 0.0f);
            PdfWriter.getInstance(document, new FileOutputStream(tempFile));
            document.open();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // When orientation is "2" the bitmap is rotated 90 degrees clockwise into a new
            // bitmap, swapping width and height. The parameter shadows the bitmap field, so only
            // the local reference changes.
            if ("2".equals(orientation)) {
                // Rotate bitmap
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                bitmap = Bitmap.createBitmap(
                        bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true
                );
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] imgData = bos.toByteArray();
            Image instance = com.itextpdf.text.Image.getInstance(imgData);
            // Scales the image to 98% of the page's usable width. With the default A4 width of 595
            // points, zero margins and a 1080-pixel image: 595 / 1080 × 98 ≈ 54 percent, about 583
            // points wide.
            instance.scalePercent((((document.getPageSize().getWidth() - document.leftMargin()) - document.rightMargin()) - 0.0f) / instance.getWidth() * 98.0f);
            document.add(instance);
            document.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (DocumentException e) {
            e.printStackTrace();

        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a one-page PDF sized to the full-document view with the Android PdfDocument API,
     * draws the bitmap at its top-left and writes it to tempFile. The result is true on every
     * path; a write IOException is only printed.
     */
    private boolean writePDF(Bitmap bitmap) {

        int targetWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int targetHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(webView.getWidth(), webView.getHeight(), 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);

        if ("2".equals(orientation)) {
            // The resize sets the height to the view width while keeping the aspect ratio, so
            // after rotation the width matches the page: view width 800 and a 400 × 1000 bitmap
            // give 320 × 800, rotated to 800 × 320. The passed bitmap is recycled.
            Bitmap widthBitmap = getResizedBitmap(bitmap, (int) ((double) webView.getWidth() * bitmap.getWidth() / bitmap.getHeight()), webView.getWidth());

            // Rotate bitmap
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(
                    widthBitmap, 0, 0,
                    widthBitmap.getWidth(), widthBitmap.getHeight(),
                    matrix, false
            );
        }

        page.getCanvas().drawBitmap(bitmap, 0, 0, null);
        document.finishPage(page);
        try {
            document.writeTo(new FileOutputStream(tempFile));
        } catch (IOException e) {
            e.printStackTrace();
        }
        document.close();

        return true;
    }

    /**
     * Scales bm to exactly newWidth × newHeight with independent x and y factors, e.g. 200 × 100
     * to 400 × 50 uses 2.0 and 0.5.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale((float) newWidth / width, (float) newHeight / height);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        // The source is recycled, so callers must not use bm after this call.
        bm.recycle();
        return resizedBitmap;
    }
}
