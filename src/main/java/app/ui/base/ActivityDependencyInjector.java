/*
 * Writes the supplied ServiceContainer into a BaseActivity's appComponent field, with no check, so
 * null is stored as given.
 */
package app.ui.base;

import com.velvetia.mcdnt.activity.BaseActivity;

import app.model.ServiceContainer;

public final class ActivityDependencyInjector {
    public static void injectDependencies(BaseActivity activity,
                                          ServiceContainer appComponent) {
        activity.appComponent = appComponent;
    }
}
