/*
 * Base of every Dlog event: the event name, the client time it was made at, and the two reserved
 * fields most events carry. ReportManager sends a bean's fields, these included, under their names.
 */
package com.ms.sdk.plugin.dlog.modle;

import com.ms.sdk.utils.TimeUtils;

public class DlogBean {
    private String event_name;
    private String client_time;
    private String ext_str1;
    private String ext_map;

    public DlogBean(String eventName) {
        this.event_name = eventName;
        this.client_time = TimeUtils.getNowString();
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setClient_time(String client_time) {
        this.client_time = client_time;
    }

    public void setExt_str1(String ext_str1) {
        this.ext_str1 = ext_str1;
    }

    public void setExt_map(String ext_map) {
        this.ext_map = ext_map;
    }
}
