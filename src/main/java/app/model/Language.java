package app.model;

import com.google.gson.annotations.Expose;

/**
 * A language offered by the server. The list the user picks is kept as JSON in the preference
 * "listOfLanguageSelected". toString gives the name, which the spinners show.
 */
public class Language {

    @Expose
    private String id;

    @Expose
    private String name;

    @Expose
    private String code;

    @Expose
    private String key;

    public String getId() {
        return id;
    }

    /**
     * The id, under the name the download code uses for it.
     */
    public String getLanguageId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return name;
    }
}
