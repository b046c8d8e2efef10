/*
 * Funnel analysis event: the step of a funnel a player reached.
 */
package com.ms.sdk.plugin.dlog.modle;

/**
 * All three step fields are plain strings sent under their field names; renaming a field renames
 * its report key.
 */
public class FunnelAnalysisBean extends DlogBean {
    private String funnel_type;
    private String funnel_main_step_id;
    private String funnel_sub_step_id;

    /**
     * client_time is stamped at construction, so the report carries when the bean was made, not
     * when it was sent.
     */
    public FunnelAnalysisBean(String eventName) {
        super(eventName);
    }

    public void setFunnel_type(String funnel_type) {
        this.funnel_type = funnel_type;
    }

    public void setFunnel_main_step_id(String funnel_main_step_id) {
        this.funnel_main_step_id = funnel_main_step_id;
    }

    public void setFunnel_sub_step_id(String funnel_sub_step_id) {
        this.funnel_sub_step_id = funnel_sub_step_id;
    }
}
