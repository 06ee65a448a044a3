/*
 * Flags work that requires a METERED network type when the tracked network state does not satisfy
 * it, and falls back to a plain connectivity check on older platforms.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import app.executor.TaskExecutor;
import app.network.NetworkState;
import app.spec.WorkSpec;
import app.trackers.Trackers;
import app.work.Logger;
import app.work.NetworkType;

/**
 * Controller for tracking a the connection state and the metered state.
 */
public class NetworkMeteredController extends ConstraintController<NetworkState> {

    private static final String LOG_TAG = Logger.createTag("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    boolean matchesNetworkState(NetworkState networkState) {
        // Before API 26 the metered flag is ignored and each call writes a log line; from API 26 a
        // connected, unmetered network still returns true, since isMetered() is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.get().log(LOG_TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !networkState.isConnected();
        }
        return !(networkState.isConnected() && networkState.isMetered());
    }
}
