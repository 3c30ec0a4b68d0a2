/*
 * Runs OcrCaptureActivity with a CameraSource that, on each start, hands the text of the file
 * named by the camera.frame system property to the recognizer, whose lines then fill the list. One
 * test taps a line and checks the result; the other backs out. noCamera clears the property after
 * every test, so later tests read an empty frame.
 */
package com.elretra.rechargemaster.ocrreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.elretra.rechargemaster.R;
import com.google.android.gms.common.api.CommonStatusCodes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OcrCaptureActivityTest {

    @After
    public void noCamera() {
        System.clearProperty("camera.frame");
    }

    private static OcrCaptureActivity capture() {
        // Both extras set to true let the test check that they reach the camera builder.
        Intent intent = new Intent().putExtra("AutoFocus", true).putExtra("UseFlash", true);
        return Robolectric.buildActivity(OcrCaptureActivity.class, intent).setup().get();
    }

    @Test
    public void capture_lists_the_lines_the_camera_reads_and_returns_the_tapped_one() throws Exception {
        File frame = File.createTempFile("frame", ".txt");
        // Four lines, one of them blank; the list is expected to hold three entries, the blank
        // dropped and the spaces around the middle one trimmed.
        Files.write(frame.toPath(), "Safaricom\n\n  1234 5678 9012  \nScratch here\n".getBytes());
        // Set before capture() because setup runs onResume, which starts the camera and reads the
        // file then.
        System.setProperty("camera.frame", frame.getPath());
        OcrCaptureActivity capture = capture();
        assertTrue(capture.cameraSource.isAutoFocusEnabled());
        assertTrue(capture.cameraSource.isFlashEnabled());

        ListView lines = capture.findViewById(R.id.lines);
        assertEquals(3, lines.getCount());
        assertEquals("1234 5678 9012", lines.getItemAtPosition(1));
        // Tapping position 1 returns the trimmed middle line.
        shadowOf(lines).performItemClick(1);

        assertTrue(capture.isFinishing());
        assertEquals(CommonStatusCodes.SUCCESS, shadowOf(capture).getResultCode());
        assertEquals("1234 5678 9012", shadowOf(capture).getResultIntent().getStringExtra("String"));
    }

    @Test
    public void back_returns_no_data() {
        OcrCaptureActivity capture = capture();
        // Back finishes with RESULT_CANCELED and no result intent, since setResult is never
        // called.
        capture.onBackPressed();
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertNull(shadowOf(capture).getResultIntent());
    }
}
