package app.work;

/**
 * The current state of a given constraint, either indicating that the constraint is currently met,
 * or it has not been met for a specific reason.
 */
abstract public class ConstraintState {

  /**
   * A private constructor limits subclasses to the two nested classes below.
   */
  private ConstraintState() {
  }

  /**
   * Constraint is currently met.
   */
  final public static class ConstraintsMet extends ConstraintState {

    /** Singleton instance. */
    public final static ConstraintsMet instance = new ConstraintsMet();

    /**
     * Only one instance exists, so identity comparison is enough and equals is not overridden.
     */
    private ConstraintsMet() {}
  }

  /**
   * Constraint has *not* been met, for the given {@code reason}.
   */
  final public static class ConstraintsNotMet extends ConstraintState {

    private final int reason;

    public ConstraintsNotMet(int reason) {
      this.reason = reason;
    }

    public final int getReason() {
      return reason;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof ConstraintsNotMet)) {
        return false;
      } else {
        ConstraintsNotMet notMet = (ConstraintsNotMet)other;
        // Equality and hashCode depend only on reason, so two instances with the same reason are
        // interchangeable.
        return this.reason == notMet.reason;
      }
    }

    @Override
    public int hashCode() {
      return this.reason;
    }

    @Override
    public String toString() {
      return "ConstraintsNotMet(reason=" + this.reason + ')';
    }
  }
}
