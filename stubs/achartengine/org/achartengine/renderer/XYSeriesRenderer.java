// Stand-in for the AChartEngine library, written for this app.
package org.achartengine.renderer;

import android.graphics.Color;

/** How one series is drawn: its colour. */
public class XYSeriesRenderer {

    int color = Color.BLUE;

    public void setColor(int color) {
        this.color = color;
    }
}
