package cache;

import android.content.Context;

import java.io.File;

/**
 * Empties the FileCache: every list saved under the app's "file_cache" folder is deleted.
 */
public class CacheCleaner {

    private final Context context;

    public CacheCleaner(Context context) {
        this.context = context;
    }

    public void clear() {
        delete(new File(context.getFilesDir(), FileCache.FOLDER));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
