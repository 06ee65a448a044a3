/*
 * Writes the supplied ServiceContainer into a BaseFragment's appComponent field as given,
 * including null.
 */
package app.ui.base;

import app.model.ServiceContainer;

public final class FragmentDependencyInjector {
    public static void injectDependencies(BaseFragment fragment,
                                          ServiceContainer appComponent) {
        fragment.appComponent = appComponent;
    }
}
