/*
 * Stand-in for the third-party SDK registry the app joins once the user has agreed (not served):
 * it keeps which application is registered and talks to nothing.
 */
package registry;

import android.app.Application;

public class AppRegistry {
    private static Application registered;

    public static void register(Application application) {
        registered = application;
    }

    public static void unregister(Application application) {
        if (registered == application) registered = null;
    }
}
