package app.splitinstall;

/**
 * State that owns a ServiceHolder.
 */
final class SplitInstallState {
}
