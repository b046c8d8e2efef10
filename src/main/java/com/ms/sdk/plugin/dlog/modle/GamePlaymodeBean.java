/*
 * Play mode event: a mode's state, type, parameters, time used and result.
 */
package com.ms.sdk.plugin.dlog.modle;

/**
 * ReportManager writes every field under its own name; only use_duration is a NumberString and
 * goes out as a number.
 */
public class GamePlaymodeBean extends DlogBean {
    /**
     * opt_id, like the other fields, is null until set and is then left out of the report.
     */
    private String opt_id;
    private String playmode_status;
    private String playmode_type;
    private String sub_param;
    /**
     * Held as a NumberString so the report holds a number, not text.
     */
    private NumberString use_duration;
    private String playmode_id;
    private String playmode_name;
    private String main_param;
    private String difficult_degree;
    private String fail_reason;

    /**
     * The event name decides whether FilterManager lets the report through; client_time is stamped
     * here, so a report held until wake still carries this moment.
     */
    public GamePlaymodeBean(String eventName) {
        super(eventName);
    }

    public void setOpt_id(String opt_id) {
        this.opt_id = opt_id;
    }

    public void setPlaymode_status(String playmode_status) {
        this.playmode_status = playmode_status;
    }

    public void setPlaymode_type(String playmode_type) {
        this.playmode_type = playmode_type;
    }

    public void setSub_param(String sub_param) {
        this.sub_param = sub_param;
    }

    public void setUse_duration(NumberString use_duration) {
        this.use_duration = use_duration;
    }

    public void setPlaymode_id(String playmode_id) {
        this.playmode_id = playmode_id;
    }

    public void setPlaymode_name(String playmode_name) {
        this.playmode_name = playmode_name;
    }

    public void setMain_param(String main_param) {
        this.main_param = main_param;
    }

    public void setDifficult_degree(String difficult_degree) {
        this.difficult_degree = difficult_degree;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }
}
