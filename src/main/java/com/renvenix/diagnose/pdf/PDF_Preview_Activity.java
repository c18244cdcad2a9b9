/*
 * Renders page one of a PDF file into a single image view; newInstance puts the path and title
 * into the Intent extras, and onCreate reads them back.
 */
package com.renvenix.diagnose.pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * Shows the first page of a PDF report kept on the phone.
 */
public class PDF_Preview_Activity extends Activity {
    public static final String EXTRA_PATH = "path", EXTRA_TITLE = "title";

    public static void newInstance(Context context, String path, String title) {
        context.startActivity(new Intent(context, PDF_Preview_Activity.class).putExtra(EXTRA_PATH, path).putExtra(EXTRA_TITLE, title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        ImageView page = new ImageView(this);
        setContentView(page);
        File file = new File(getIntent().getStringExtra(EXTRA_PATH));
        // Try-with-resources closes the page before the renderer; openPage(0) throws on a PDF with
        // no pages, and the catch logs that.
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
             PdfRenderer.Page first = renderer.openPage(0)) {
            // The bitmap takes the page's own size in points, so a 612×792 page gives a 612×792
            // bitmap, not scaled to the screen.
            Bitmap bitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
            first.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.setImageBitmap(bitmap);
        } catch (IOException | RuntimeException e) {
            // Any failure is only logged, and the view then stays empty.
            Log.w("PDF_Preview", e);
        }
    }
}
