/*
 * Character level-up event: level, phase and experience before and after, time used and reasons.
 */
package com.ms.sdk.plugin.dlog.modle;

/**
 * Each field name is its JSON key in the report, so renaming one changes what the server receives.
 */
public class CharacterLevelupBean extends DlogBean {
    /**
     * The four NumberString fields are written as numbers through toNumber; phase_id and the two
     * reasons stay strings.
     */
    private NumberString before_level;
    private String phase_id;
    private NumberString before_exp;
    private NumberString after_exp;
    private NumberString use_duration;
    private String reason;
    private String sub_reason;

    /**
     * client_time is stamped here by DlogBean; fields left unset are null and do not appear in the
     * report.
     */
    public CharacterLevelupBean(String eventName) {
        super(eventName);
    }

    public void setBefore_level(NumberString before_level) {
        this.before_level = before_level;
    }

    public void setPhase_id(String phase_id) {
        this.phase_id = phase_id;
    }

    public void setBefore_exp(NumberString before_exp) {
        this.before_exp = before_exp;
    }

    public void setAfter_exp(NumberString after_exp) {
        this.after_exp = after_exp;
    }

    public void setUse_duration(NumberString use_duration) {
        this.use_duration = use_duration;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSub_reason(String sub_reason) {
        this.sub_reason = sub_reason;
    }
}
