/*
 * Extension event: a table the game names itself, with its extra log data.
 */
package com.ms.sdk.plugin.dlog.modle;

public class ExtensionBean extends DlogBean {
    private String log_map;

    public ExtensionBean(String eventName) {
        super(eventName);
    }

    public void setLog_map(String log_map) {
        this.log_map = log_map;
    }
}
