package consent;

import android.content.Context;

/**
 * Decides whether ads may be requested. The app shows no consent form, so nothing withholds
 * consent and requests are allowed.
 */
public class ConsentManager {
    private static ConsentManager instance;

    private ConsentManager() {
    }

    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    public boolean canRequestAds() {
        return true;
    }
}
