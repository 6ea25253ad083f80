/*
 * Holds the single shared MoshiFactory, which AppComponent wraps in DoubleCheck.
 */
package ads.runtime;

public abstract class MoshiHolder {
    public static final MoshiFactory moshiFactory = new MoshiFactory();
}
