package cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Lists kept as JSON files under the app's files folder ("file_cache/<name>/<key>"), one folder per
 * cache name. CacheCleaner removes them all.
 */
public class FileCache<T> {

    static final String FOLDER = "file_cache";

    private final File folder;
    private final Gson gson = new Gson();

    public FileCache(Context context, String name) {
        folder = new File(new File(context.getFilesDir(), FOLDER), name);
    }

    /**
     * The list saved under key, or null when none was saved or it can't be read.
     */
    public List<T> load(String key, Class<T> type) {
        File file = new File(folder, key);
        if (!file.exists()) {
            return null;
        }
        Type listType = TypeToken.getParameterized(List.class, type).getType();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, listType);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    public void save(String key, List<T> list) {
        folder.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, key)), StandardCharsets.UTF_8)) {
            gson.toJson(list, writer);
        } catch (IOException ignored) {
        }
    }
}
