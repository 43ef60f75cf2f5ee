// Stand-in for AndroidPdfViewer's scroll handle (com.github.barteksc.pdfviewer): the served fork
// com.github.mhiew:android-pdf-viewer needs pdfium's native library, which cannot run here.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

/** The handle beside the pages; the stand-in view shows the page number itself. */
public class DefaultScrollHandle {
    private final Context context;

    public DefaultScrollHandle(Context context) {
        this.context = context;
    }
}
