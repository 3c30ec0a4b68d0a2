// Stand-in for Google Mobile Vision (com.google.android.gms.vision): no on-device engine runs here.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

/** Reads a frame of text: each non-empty line is one TextBlock. */
public class TextRecognizer extends Detector<TextBlock> {
    private TextRecognizer() {
    }

    @Override
    protected SparseArray<TextBlock> detect(String frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        for (String line : frame.split("\\R")) {
            if (!line.trim().isEmpty()) {
                blocks.append(blocks.size(), new TextBlock(line.trim()));
            }
        }
        return blocks;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
