/*
 * Counts the application's started activities and tells each added CallBack when the app goes to
 * the background (the last one stops) or comes to the foreground (the first one starts).
 */
package com.ms.sdk.plugin.dlog.mannager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final LifecycleManager INSTANCE = new LifecycleManager();

    private final List<CallBack> callBacks = new ArrayList<>();
    private Application application;
    private int started;

    public interface CallBack {
        void background();

        void foreground();
    }

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Follows the given application's activities. The hooks added before belong to the earlier
     * registration and are dropped, so registering again and adding the hooks again keeps one set.
     */
    public synchronized void register(Application app) {
        callBacks.clear();
        if (application == app) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        started = 0;
        app.registerActivityLifecycleCallbacks(this);
    }

    public synchronized void addCallBack(CallBack callBack) {
        callBacks.add(callBack);
    }

    private synchronized List<CallBack> callBacks() {
        return new ArrayList<>(callBacks);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (CallBack callBack : callBacks()) {
                callBack.foreground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (CallBack callBack : callBacks()) {
                callBack.background();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
