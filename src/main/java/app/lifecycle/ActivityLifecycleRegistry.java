/*
 * Forwards chosen lifecycle events to one Callbacks object. register adds an ActivityEvents
 * listener to the Application. When any fragment event was requested, each activity creation also
 * attaches a FragmentEvents listener to that activity's fragment manager. Every event then passes
 * through activityEvent or fragmentEvent, which drop it unless callbacks is set and its type
 * string is in the matching list. Only activities created after register are seen.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports lifecycle events to one Callbacks object, by name: activity CREATE and DESTROY, fragment
 * VIEW_CREATE and VIEW_DESTROY. Only the names given to the builder are reported. Fragment events
 * come from activities that are FragmentActivity (AppCompat ones included), through the fragment
 * manager of each such activity.
 */
public class ActivityLifecycleRegistry {

    /**
     * type is CREATE, DESTROY, VIEW_CREATE or VIEW_DESTROY; bundle is the saved state for the two
     * creation events and null for both destroy events.
     */
    public interface Callbacks {
        void onActivityEvent(Activity activity, String type, Bundle bundle);

        void onFragmentEvent(Fragment fragment, Context context, String type, Bundle bundle);
    }

    private final Application application;
    /**
     * The builder's lists are kept as given, not copied, so a later change to a list passed to the
     * builder changes which events are reported.
     */
    private final List<String> activityEvents;
    private final List<String> fragmentEvents;
    private final Callbacks callbacks;

    private ActivityLifecycleRegistry(Builder builder) {
        this.application = builder.application;
        this.activityEvents = builder.activityEvents;
        this.fragmentEvents = builder.fragmentEvents;
        this.callbacks = builder.callbacks;
    }

    /**
     * Each call adds another listener, so calling it twice reports every event twice.
     */
    public void register() {
        application.registerActivityLifecycleCallbacks(new ActivityEvents());
    }

    private void activityEvent(Activity activity, String type, Bundle bundle) {
        // Matching is exact and case-sensitive through List.contains, so a list holding "create"
        // never matches "CREATE"; with no callbacks set, events are dropped without notice.
        if (callbacks != null && activityEvents.contains(type)) {
            callbacks.onActivityEvent(activity, type, bundle);
        }
    }

    private void fragmentEvent(Fragment fragment, Context context, String type, Bundle bundle) {
        if (callbacks != null && fragmentEvents.contains(type)) {
            callbacks.onFragmentEvent(fragment, context, type, bundle);
        }
    }

    private class ActivityEvents implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            // Fragment listening is decided once per activity, at its creation: if fragmentEvents
            // is empty then, that activity's fragments are never reported even if the list gains
            // entries later. The true flag also covers fragments nested in other fragments, and a
            // null fragmentEvents list makes this line throw.
            if (!fragmentEvents.isEmpty() && activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(new FragmentEvents(), true);
            }
            // savedInstanceState is null on a fresh start and non-null when the activity is
            // re-created from saved state.
            activityEvent(activity, "CREATE", savedInstanceState);
        }

        /**
         * Start, resume, pause, stop and state-save events are never reported, whatever the lists
         * hold.
         */
        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            activityEvent(activity, "DESTROY", null);
        }
    }

    private class FragmentEvents extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
            fragmentEvent(f, f.getContext(), "VIEW_CREATE", savedInstanceState);
        }

        @Override
        public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            fragmentEvent(f, f.getContext(), "VIEW_DESTROY", null);
        }
    }

    public static class Builder {
        private final Application application;
        /**
         * Both lists default to empty, so a builder given no lists reports nothing. With
         * setActivityEvents(["DESTROY"]) and setFragmentEvents(["VIEW_CREATE"]), it reports each
         * activity's destruction and each fragment view creation, nested ones included, and
         * nothing else.
         */
        private List<String> activityEvents = new ArrayList<>();
        private List<String> fragmentEvents = new ArrayList<>();
        private Callbacks callbacks;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setActivityEvents(List<String> activityEvents) {
            this.activityEvents = activityEvents;
            return this;
        }

        public Builder setFragmentEvents(List<String> fragmentEvents) {
            this.fragmentEvents = fragmentEvents;
            return this;
        }

        public Builder setCallbacks(Callbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public ActivityLifecycleRegistry build() {
            return new ActivityLifecycleRegistry(this);
        }
    }
}
