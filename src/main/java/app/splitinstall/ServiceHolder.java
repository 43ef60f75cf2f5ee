package app.splitinstall;

/** Callback that keeps a reference to its owning {@link SplitInstallState}. */
final class ServiceHolder implements ServiceConnectionCallback {
    /**
     * Fixed at construction; the holder never points to a different owner.
     */
    final SplitInstallState owner;

    ServiceHolder(SplitInstallState owner) {
        this.owner = owner;
    }
}
