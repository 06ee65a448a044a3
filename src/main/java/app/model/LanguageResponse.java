/*
 * Gson model of the language-list reply. The reply has a message and a statuscode at the top
 * level, and its response object holds a languages array that is read into Language items.
 */
package app.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parsed language list. getData() is null when the response key is missing.
 */
public class LanguageResponse {

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Reads 0 when the statuscode key is absent.
     */
    @Expose
    @SerializedName("statuscode")
    private int statusCode;

    @Expose
    @SerializedName("response")
    private LanguageData data;

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public LanguageData getData() {
        return data;
    }

    public static class LanguageData {

        /**
         * This list is null when the response object has no languages key.
         */
        @Expose
        private List<Language> languages;

        public List<Language> getLanguages() {
            return languages;
        }
    }
}
