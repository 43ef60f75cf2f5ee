package start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Shadows that robolectric.properties registers for every run, as part of the host. */
public final class RealTabHostShadows {
    /** Lets the framework's TabHost run (Robolectric's own shadow adds no tab views and never selects a tab). */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
