/*
 * Flags work that requires a NOT_ROAMING network type when the tracked network state does not
 * satisfy it, with a connectivity-only fallback on older platforms.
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
 * Controller for tracking a the connection state and the roaming state.
 */
public class NetworkNotRoamingController extends ConstraintController<NetworkState> {

    private static final String LOG_TAG = Logger.createTag("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    boolean matchesNetworkState(NetworkState networkState) {
        // Before API 24 roaming is not checked and each call logs that; from API 24 a connected
        // but roaming network gives !(true && false), so the method returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.get().log(LOG_TAG, "Not-roaming network constraint is not supported before API 24,"
                    + " only checking for connected state.");
            return !networkState.isConnected();
        }
        return !(networkState.isConnected() && networkState.isNotRoaming());
    }
}
