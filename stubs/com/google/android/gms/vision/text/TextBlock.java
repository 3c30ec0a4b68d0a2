// Stand-in for Google Mobile Vision (com.google.android.gms.vision): no on-device engine runs here.
package com.google.android.gms.vision.text;

/** One block of text found in a frame. */
public class TextBlock {
    private final String value;

    TextBlock(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
