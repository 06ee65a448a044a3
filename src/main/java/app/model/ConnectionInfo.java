package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parsed from JSON. Both getters return null when their key is missing.
 */
public final class ConnectionInfo {

    @Expose
    @SerializedName("connectionstring")
    private String connectionstring;
    @Expose
    @SerializedName("container")
    private String container;

    public final String getConnectionString() {
        return connectionstring;
    }

    public final String getContainer() {
        return container;
    }
}
