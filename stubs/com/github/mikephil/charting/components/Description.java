// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which is published on JitPack only, not on
// Maven Central, so it can't be had here: the text drawn in the chart's bottom right corner while enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public String getText() {
        return "Description Label";
    }
}
