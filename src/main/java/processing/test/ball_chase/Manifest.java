/*
 * Exposes the app's permission name as a constant string.
 */
package processing.test.ball_chase;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="processing.test.ball_chase.permission.C2D_MESSAGE";
    }
}
