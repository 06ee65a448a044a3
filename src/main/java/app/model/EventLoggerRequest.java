package app.model;

import java.util.List;

import com.velvetia.mcdnt.model.db.logger.EventLogger;
import com.google.gson.annotations.Expose;

/**
 * Body of the event upload: the stored events in one batch.
 */
public class EventLoggerRequest {

    @Expose
    private List<EventLogger> events;

    public void setEvents(List<EventLogger> events) {
        this.events = events;
    }
}
