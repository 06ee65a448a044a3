package config;

import java.util.Date;

/**
 * When this version of the app was last updated (the date of its source), shown on the About
 * screen.
 */
public final class DateHolder {

    public static final Date lastUpdated = new Date(1785542400000L);

    private DateHolder() {
    }
}
