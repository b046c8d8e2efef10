/*
 * Activity flow event: a step of an in-game activity.
 */
package com.ms.sdk.plugin.dlog.modle;

/**
 * Write-only: ReportManager reads these fields by reflection, so each field name is its JSON key
 * and renaming one changes the report.
 */
public class ActivityFlowBean extends DlogBean {
    /**
     * A field never set stays null, and JSONObject.put drops a null value, so its key is left out
     * of the report.
     */
    private String opt_id;
    private String activity_type;
    private String action_type;
    private String activity_id;
    private String activity_sub_id;
    private String activity_scene_id;

    /**
     * The event name goes to DlogBean, which also stamps client_time now; FilterManager matches on
     * that name.
     */
    public ActivityFlowBean(String eventName) {
        super(eventName);
    }

    public void setOpt_id(String opt_id) {
        this.opt_id = opt_id;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setActivity_sub_id(String activity_sub_id) {
        this.activity_sub_id = activity_sub_id;
    }

    public void setActivity_scene_id(String activity_scene_id) {
        this.activity_scene_id = activity_scene_id;
    }
}
