package datacheck;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Tells BaseActivity when the stored data must not be kept: on a rooted device (a su binary in one
 * of the places root tools put it) or on a build signed with test keys.
 */
public class DataResetChecker {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
            "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    };

    private final Context context;

    public DataResetChecker(Context context) {
        this.context = context;
    }

    public boolean needsReset() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean isDataInvalid() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }
}
