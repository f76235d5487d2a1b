/*
 * Keeps a static list of registered activities so they can all be finished together, and can end
 * the process after doing so. Activities are added and removed one at a time as they come and go.
 * finishAll finishes every non-null entry and then empties the list, and exit runs finishAll
 * before System.exit(0).
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityStack {
    private static ActivityStack instance = null;
    /**
     * The list is shared by all the static methods and is not synchronized.
     */
    private static List activities = new ArrayList();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    public static void addActivity(Activity activity) {
        if (activities == null)
            activities = new ArrayList();
        activities.add(activity);
    }

    public static void finishAll() {
        try {
            int size = activities.size();
            for (int j = 0; j < size; j++)
                if (activities.get(j) != null)
                    ((Activity) activities.get(j)).finish();
            // The list is cleared only after every finish call succeeds; an exception skips the
            // clear and is only logged.
            activities.clear();
            return;
        } catch (Exception finishError) {
            Logger2.logError(finishError);
        }
    }

    public static void clear() {
        activities.clear();
    }

    public static void removeActivity(Activity activity) {
        if (activity != null)
            activities.remove(activity);
    }

    public final void exit() {
        try {
            finishAll();
            System.exit(0);
            return;
        } catch (Exception exitError) {
            Logger2.logError(exitError);
        }
    }
}
