/*
 * Holds one formatted stack trace string in a lazily created shared instance. captureStackTrace
 * stores the frames one per line. getStackTraceIfEnabled returns the stored trace only when
 * ConfigHolder's config enables stack traces, and otherwise returns an empty string.
 */
package ir.tapsell.sdk;

public class StackTraceStore {

    private static StackTraceStore instance;

    private String stackTrace;

    public StackTraceStore() {
        stackTrace = "";
    }

    public static synchronized StackTraceStore getInstance(){
        if(instance == null){
            instance = new StackTraceStore();
        }
        return instance;
    }

    private String formatStackTrace(StackTraceElement[] st){
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement e : st) {
            sb.append(e.toString());
            sb.append("\n");
        }
        return sb.toString();
    }
    public void setStackTrace(String stackTrace){
        this.stackTrace = stackTrace;
    }

    public String getStackTrace(){
        // A null passed to setStackTrace reads back as an empty string.
        return this.stackTrace == null ? "" : this.stackTrace;
    }

    public void captureStackTrace(StackTraceElement[] st) {
        stackTrace = formatStackTrace(st);
    }
    public String getStackTraceIfEnabled() {
        // A missing config is treated the same as stack traces being disabled.
        if (ConfigHolder.getConfig() != null && ConfigHolder.getConfig().isStackTraceEnabled()) {
            return getStackTrace();
        }
        return "";
    }
}
