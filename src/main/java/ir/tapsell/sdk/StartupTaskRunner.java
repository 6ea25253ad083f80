package ir.tapsell.sdk;

import android.content.Context;

public class StartupTaskRunner {

    private Context context;

    /**
     * Synchronized so overlapping calls on the same instance run the tasks one after another.
     */
    synchronized void runStartupTasks() {
        if (PermissionChecker.isPrimaryPermissionGranted(context)) {
            new StartupTaskOne(context).run();
        }
        // StartupTaskTwo needs the primary or secondary permission, plus all three remaining
        // permissions.
        if (PermissionChecker.isSecondaryPermissionGranted(context) || PermissionChecker.isPrimaryPermissionGranted(context)) {
            if (PermissionChecker.isTertiaryPermissionGranted(context) &&
                    PermissionChecker.isQuaternaryPermissionGranted(context) &&
                    PermissionChecker.isQuinaryPermissionGranted(context)) {
                new StartupTaskTwo(context).execute();
            }
        }

        // Runs regardless of the permission checks above.
        new LocationCollector(context).collectLocations();

    }


    StartupTaskRunner(Context context) {
        this.context = context;
    }
}
