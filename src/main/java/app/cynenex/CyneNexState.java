package app.cynenex;

/**
 * State that owns a ServiceHolder.
 */
final class CyneNexState {
}
