// Replacement for the activity-tracking library: keeps the Application and the resumed activity.
package c.i.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class b implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    /**
     * The activity now resumed, or null while none is.
     */
    public Activity currentActivity;

    public b(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
