/*
 * Flags work that requires a CONNECTED network whenever the current network state falls short,
 * reading that state from the shared network-state tracker obtained through Trackers.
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
 * Controller for tracking the connection state.
 */
public class NetworkConnectedController extends ConstraintController<NetworkState> {

    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    /**
     * Returns true when the state fails the requirement; e.g. on API 26 a connected but
     * unvalidated network gives !(true && false), so true.
     */
    @Override
    boolean matchesNetworkState(NetworkState networkState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 on, a connected network must also be validated.
            return !(networkState.isConnected() && networkState.isValidated());
        }
        return !networkState.isConnected();
    }
}
