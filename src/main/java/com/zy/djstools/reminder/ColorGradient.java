/*
 * Blends two colors by a ratio: the red, green and blue values of both ends are cached whenever an
 * end color is set, and interpolate mixes each channel linearly and returns an opaque color, since
 * Color.rgb sets alpha to 255.
 */
package com.zy.djstools.reminder;

import android.graphics.Color;

public class ColorGradient {
    private int startColor;
    private int endColor;

    private int startRed;
    private int startBlue;
    private int startGreen;

    private int endRed;
    private int endBlue;
    private int endGreen;

    public ColorGradient(int startColor, int endColor) {
        super();
        this.startColor = startColor;
        this.endColor = endColor;
        updateChannels();
    }

    /**
     * Must run after either end changes, because interpolate reads only these cached channels and
     * never the stored colors.
     */
    private void updateChannels() {
        this.startRed = Color.red(startColor);
        this.startBlue = Color.blue(startColor);
        this.startGreen = Color.green(startColor);
        this.endRed = Color.red(endColor);
        this.endBlue = Color.blue(endColor);
        this.endGreen = Color.green(endColor);
    }

    public int interpolate(float ratio) {
        // Adding 0.5 before the int cast rounds to nearest; e.g. start red 0, end red 255, ratio
        // 0.5 gives 127.5 + 0.5 = 128.
        int r = (int) (startRed + ((endRed - startRed) * ratio + 0.5));
        int g = (int) (startGreen + ((endGreen - startGreen) * ratio + 0.5));
        int b = (int) (startBlue + ((endBlue - startBlue) * ratio + 0.5));
        return Color.rgb(r, g, b);
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        updateChannels();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        updateChannels();
    }
}
