/*
 * Contract for a location source: register a callback, then start and stop location requests.
 */
package com.torviren.timespace.presenter.location;

public interface LocationController {
    void setCallback(LocationCallback callback);

    void start();

    void stop();
}
