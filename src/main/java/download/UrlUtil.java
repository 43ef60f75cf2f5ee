package download;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decodes the %XX escapes (and '+') of a URL-encoded path.
 */
public class UrlUtil {
    public static String decodePath(String path) {
        try {
            return URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return path;
        }
    }
}
