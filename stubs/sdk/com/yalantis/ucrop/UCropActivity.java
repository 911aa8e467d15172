// Stand-in for uCrop's crop screen (com.yalantis:ucrop, not served). It shows no editor: it cuts
// the largest centred area of the requested aspect ratio out of the input image, scales it down to
// the requested maximum width, writes it as JPEG to the output uri and returns RESULT_OK with that
// uri; an unreadable input returns RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri input = in.getParcelableExtra(EXTRA_INPUT_URI);
        Uri output = in.getParcelableExtra(EXTRA_OUTPUT_URI);
        float ax = in.getFloatExtra(EXTRA_ASPECT_RATIO_X, 1f), ay = in.getFloatExtra(EXTRA_ASPECT_RATIO_Y, 1f);
        int maxWidth = in.getIntExtra(EXTRA_MAX_SIZE_X, 0);
        try (InputStream is = getContentResolver().openInputStream(input)) {
            Bitmap src = BitmapFactory.decodeStream(is);
            int w = src.getWidth(), h = src.getHeight();
            int cw = w, ch = Math.round(w * ay / ax);
            if (ch > h) {
                ch = h;
                cw = Math.round(h * ax / ay);
            }
            Bitmap out = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
            if (maxWidth > 0 && cw > maxWidth) {
                out = Bitmap.createScaledBitmap(out, maxWidth, Math.round(ch * (float) maxWidth / cw), true);
            }
            try (OutputStream os = getContentResolver().openOutputStream(output)) {
                out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
