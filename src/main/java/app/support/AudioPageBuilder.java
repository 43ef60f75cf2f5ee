package app.support;

import java.io.File;

/**
 * Builds the HTML page of a test's audio: an audio player for the local copy of the file when it
 * exists, otherwise for the file on the file host, and buttons that move the playback 5 seconds
 * back or forward. The page's runAudio() starts playback; the buttons also tell the app through
 * the "Android" interface (WebAppInterface).
 */
public class AudioPageBuilder {

    public static String build(String mediaLink, String mediaLinkLocal) {
        String source;
        if (mediaLinkLocal != null && !mediaLinkLocal.isEmpty() && new File(mediaLinkLocal).exists()) {
            source = "file://" + mediaLinkLocal;
        } else if (mediaLink.contains("://")) {
            source = mediaLink;
        } else {
            // A file id, served like the test's other files.
            source = FormatUtils.getFileHost() + "uc?id=" + mediaLink + "&export=download";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;padding:4px;font-family:sans-serif;}"
                + "audio{width:100%;}"
                + ".controls{display:flex;justify-content:space-between;}"
                + "button{padding:6px 12px;}</style></head><body>"
                + "<audio id=\"player\" controls preload=\"auto\" src=\"" + escape(source) + "\"></audio>"
                + "<div class=\"controls\">"
                + "<button type=\"button\" onclick=\"rewind()\">&#171; 5s</button>"
                + "<button type=\"button\" onclick=\"fastForward()\">5s &#187;</button>"
                + "</div>"
                + "<script>"
                + "var player = document.getElementById('player');"
                + "function runAudio() { player.play(); }"
                + "function rewind() {"
                + " player.currentTime = Math.max(0, player.currentTime - 5);"
                + " if (window.Android) { Android.rewind(); } }"
                + "function fastForward() {"
                + " var end = isNaN(player.duration) ? player.currentTime + 5 : player.duration;"
                + " player.currentTime = Math.min(end, player.currentTime + 5);"
                + " if (window.Android) { Android.fastForward(); } }"
                + "</script></body></html>";
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
