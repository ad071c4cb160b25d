/*
 * Stand-in for the uCrop library (not served): does the crop that UCrop describes and returns.
 */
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(UCrop.EXTRA_TITLE));
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // No crop screen appears here: the centred crop is taken at once, while uCrop lets the
        // user frame the image first.
        try (InputStream in = getContentResolver().openInputStream(intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            Bitmap source = BitmapFactory.decodeStream(in);
            float ratio = intent.getFloatExtra(UCrop.EXTRA_ASPECT_X, 1) / intent.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 1);
            int width = Math.min(source.getWidth(), Math.round(source.getHeight() * ratio));
            int height = Math.round(width / ratio);
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            float scale = Math.min(1f, Math.min(intent.getIntExtra(UCrop.EXTRA_MAX_X, width) / (float) width,
                    intent.getIntExtra(UCrop.EXTRA_MAX_Y, height) / (float) height));
            Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                // Always PNG here, unlike uCrop, which saves JPEG by default.
                result.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
