/*
 * Reports debug mode: isDebugBuild always returns false.
 */
package ads.runtime;

public abstract class DebugFlags {
    public static final boolean isDebugBuild() {
        return false;
    }
}
