package ir.tapsell.sdk.models.platform;

/**
 * Stand-in for the legacy ad SDK's shared holder of the host's development platform (an outside SDK, not
 * rebuilt). A name that matches no constant (case ignored) gives {@code Unknown}.
 */
public class PlatformHelper {
    public enum Platform { Android, Unity, ReactNative, Flutter, Cordova, Unknown }

    private static final PlatformHelper INSTANCE = new PlatformHelper();
    private volatile Platform platform = Platform.Android;

    public static PlatformHelper getInstance() {
        return INSTANCE;
    }

    public void setPlatform(String name) {
        Platform found = Platform.Unknown;
        for (Platform p : Platform.values()) if (p.name().equalsIgnoreCase(name)) found = p;
        platform = found;
    }

    public Platform getPlatform() {
        return platform;
    }
}
