/*
 * Flags work needing an unmetered network whenever the tracked network is disconnected or metered,
 * and treats TEMPORARILY_UNMETERED work the same way on newer platforms.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import app.executor.TaskExecutor;
import app.network.NetworkState;
import app.spec.WorkSpec;
import app.trackers.Trackers;
import app.work.NetworkType;

/**
 * Controller for tracking a the connection state and the metered state.
 */
public class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesConstraint(WorkSpec workSpec) {
        boolean unmeteredNetwork = workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED;
        // 30 is compared as an SDK level; below it a TEMPORARILY_UNMETERED request does not match
        // this controller at all.
        if (Build.VERSION.SDK_INT >= 30) {
            return unmeteredNetwork
                    || workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED;
        }
        return unmeteredNetwork;
    }

    /**
     * E.g. connected and metered gives false || true, so true; only a connected, unmetered network
     * yields false.
     */
    @Override
    boolean matchesNetworkState(NetworkState networkState) {
        // In this context, "!unmetered" is equivalent to metered.
        return !networkState.isConnected() || networkState.isMetered();
    }
}
