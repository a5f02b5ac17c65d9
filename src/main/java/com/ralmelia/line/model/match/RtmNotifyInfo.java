/*
 * Generic envelope of an event type string and a payload whose type T the caller chooses.
 */
package com.ralmelia.line.model.match;

public class RtmNotifyInfo<T> {
    private String eventType;
    private T payload;

    public String getEventType() {
        return eventType;
    }

    public T getPayload() {
        return payload;
    }
}
