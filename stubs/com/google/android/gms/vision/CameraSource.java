// Stand-in for Google Mobile Vision (com.google.android.gms.vision): there is no camera here.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The stand-in camera sees the text of the file that the system property camera.frame names: each
 * start hands that one frame to the detector. No file: an empty frame.
 */
public class CameraSource {
    private final Detector<?> detector;
    private final boolean autoFocusEnabled;
    private final boolean flashEnabled;

    private CameraSource(Builder builder) {
        detector = builder.detector;
        autoFocusEnabled = builder.autoFocusEnabled;
        flashEnabled = builder.flashEnabled;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        String path = System.getProperty("camera.frame");
        File frame = path == null ? null : new File(path);
        detector.receiveFrame(frame != null && frame.isFile()
                ? new String(Files.readAllBytes(frame.toPath()), StandardCharsets.UTF_8) : "");
        return this;
    }

    public void stop() {
    }

    public void release() {
    }

    public boolean isAutoFocusEnabled() {
        return autoFocusEnabled;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    public static class Builder {
        private final Detector<?> detector;
        private boolean autoFocusEnabled;
        private boolean flashEnabled;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            this.autoFocusEnabled = autoFocusEnabled;
            return this;
        }

        public Builder setFlashEnabled(boolean flashEnabled) {
            this.flashEnabled = flashEnabled;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }
}
