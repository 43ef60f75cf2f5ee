package app.cynenex;

import app.splitinstall.ServiceConnectionCallback;

/** Callback that keeps a reference to its owning {@link CyneNexState}. */
final class ServiceHolder implements ServiceConnectionCallback {
    /**
     * Fixed at construction; the holder never points to a different owner.
     */
    final CyneNexState owner;

    ServiceHolder(CyneNexState owner) {
        this.owner = owner;
    }
}
