package app.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection state, for screens that skip network work while offline
 * (BaseActivity.ensureConnected, BaseFragment.isNetworkAvailable).
 */
public class SessionManager {

    private final Context context;

    public SessionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * True when the active network is connected; false with no active network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
