// Stand-in for ADAL (Azure Active Directory Authentication Library for Android), which no registry serves:
// telemetry; AuthenticationContext hands the registered dispatcher one event per token request.
package com.microsoft.aad.adal;

import java.util.HashMap;
import java.util.Map;

public final class Telemetry {

    private static final Telemetry INSTANCE = new Telemetry();

    private IDispatcher dispatcher;

    private Telemetry() {
    }

    public static Telemetry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerDispatcher(IDispatcher dispatcher, boolean aggregationRequired) {
        this.dispatcher = dispatcher;
    }

    void dispatch(String apiId, boolean successful) {
        IDispatcher d;
        synchronized (this) {
            d = dispatcher;
        }
        if (d != null) {
            Map<String, String> event = new HashMap<>();
            event.put("Microsoft.ADAL.api_id", apiId);
            event.put("Microsoft.ADAL.is_successful", String.valueOf(successful));
            d.dispatchEvent(event);
        }
    }
}
