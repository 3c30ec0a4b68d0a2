// Stand-in for Google Mobile Vision (com.google.android.gms.vision): no on-device engine runs here.
package com.google.android.gms.vision;

import android.util.SparseArray;

/** Finds items in each camera frame and hands them to its processor. */
public abstract class Detector<T> {
    private Processor<T> processor;

    /** Finds the items in one frame; the stand-in camera's frame is text. */
    protected abstract SparseArray<T> detect(String frame);

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    void receiveFrame(String frame) {
        if (processor != null) {
            processor.receiveDetections(new Detections<>(detect(frame)));
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
