/*
 * Character acts event: what a character did, with its career and gender.
 */
package com.ms.sdk.plugin.dlog.modle;

/**
 * Fields are sent by ReportManager under their own names; a NumberString one such as opt_type goes
 * as a number, the rest as strings.
 */
public class CharacterActsBean extends DlogBean {
    private NumberString opt_type;
    private String career_id;
    private String career_name;
    private String gender;

    /**
     * Unset fields stay null and are left out of the report, since JSONObject.put drops null
     * values.
     */
    public CharacterActsBean(String eventName) {
        super(eventName);
    }

    public void setOpt_type(NumberString opt_type) {
        this.opt_type = opt_type;
    }

    public void setCareer_id(String career_id) {
        this.career_id = career_id;
    }

    public void setCareer_name(String career_name) {
        this.career_name = career_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
