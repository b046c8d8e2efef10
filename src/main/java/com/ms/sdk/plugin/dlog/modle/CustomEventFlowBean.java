/*
 * Custom event: an event id with one parameter and its value.
 */
package com.ms.sdk.plugin.dlog.modle;

/**
 * The three fields are sent as strings under their own names; any left unset is omitted, as
 * JSONObject.put drops nulls.
 */
public class CustomEventFlowBean extends DlogBean {
    private String event_id;
    private String event_param;
    private String event_param_value;

    /**
     * The event name given here is the one FilterManager can switch off.
     */
    public CustomEventFlowBean(String eventName) {
        super(eventName);
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setEvent_param(String event_param) {
        this.event_param = event_param;
    }

    public void setEvent_param_value(String event_param_value) {
        this.event_param_value = event_param_value;
    }
}
