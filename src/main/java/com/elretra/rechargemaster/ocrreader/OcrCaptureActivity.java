/*
 * Shows a live camera preview and passes its frames to a text recognizer, whose processor rewrites
 * the list with the text of each detected block on every pass. The list adapter is shared by that
 * processor and the click handler. The camera is built in onCreate, started in onResume, stopped
 * in onPause and released in onDestroy, so it runs only while the screen is in the foreground.
 */
package com.elretra.rechargemaster.ocrreader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.elretra.rechargemaster.R;

import java.io.IOException;

/**
 * Camera screen that MainActivityOCR starts for a result. It lists the lines of text the camera
 * reads; tapping one returns it under the "String" extra with CommonStatusCodes.SUCCESS.
 */
public class OcrCaptureActivity extends Activity {

    private static final String TAG = "OcrCaptureActivity";

    /**
     * Built once in onCreate; each lifecycle method below assumes it is non-null.
     */
    CameraSource cameraSource;
    private SurfaceView preview;
    private ArrayAdapter<String> lines;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ocr_capture);

        preview = findViewById(R.id.preview);
        // Starts empty and is filled only by the recognizer's processor, so a tap is possible only
        // after some text has been read.
        lines = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView linesView = findViewById(R.id.lines);
        linesView.setAdapter(lines);
        linesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("String", lines.getItem(position));
                setResult(CommonStatusCodes.SUCCESS, data);
                finish();
            }
        });

        TextRecognizer textRecognizer = new TextRecognizer.Builder(this).build();
        textRecognizer.setProcessor(new Detector.Processor<TextBlock>() {
            @Override
            public void receiveDetections(Detector.Detections<TextBlock> detections) {
                final SparseArray<TextBlock> blocks = detections.getDetectedItems();
                // Detections may come from the camera's thread; the list belongs to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes the list show only the latest pass; a pass that
                        // finds no text leaves the list empty.
                        lines.clear();
                        // valueAt walks the stored entries by position, whatever keys the
                        // SparseArray uses.
                        for (int i = 0; i < blocks.size(); i++) {
                            lines.add(blocks.valueAt(i).getValue());
                        }
                    }
                });
            }
        });

        // Both options come from the launching intent, and a missing extra turns the option off.
        cameraSource = new CameraSource.Builder(this, textRecognizer)
                .setAutoFocusEnabled(getIntent().getBooleanExtra("AutoFocus", false))
                .setFlashEnabled(getIntent().getBooleanExtra("UseFlash", false))
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A failed start is only logged; the screen stays open with a blank preview and no
            // result.
            cameraSource.start(preview.getHolder());
        } catch (IOException e) {
            Log.e(TAG, "Unable to start the camera", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here frees the camera while the screen is hidden; onResume starts it again.
        cameraSource.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the camera source must not be started again.
        cameraSource.release();
    }
}
