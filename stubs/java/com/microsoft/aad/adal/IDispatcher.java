// Stand-in for ADAL (Azure Active Directory Authentication Library for Android), which no registry serves:
// a receiver of telemetry events (one map of names to values per event).
package com.microsoft.aad.adal;

import java.util.Map;

public interface IDispatcher {

    void dispatchEvent(Map<String, String> events);
}
