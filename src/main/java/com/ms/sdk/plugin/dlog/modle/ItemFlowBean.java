/*
 * Item flow event: an item gained, used or lost, with counts and reasons.
 */
package com.ms.sdk.plugin.dlog.modle;

/**
 * Fields go into the report by reflection under their own names; the four NumberString fields
 * become numbers and the rest strings.
 */
public class ItemFlowBean extends DlogBean {
    private String opt_id;
    private String item_type;
    private String item_id;
    /**
     * after_item_num, item_change_num, item_change_type and item_level are the fields written
     * through toNumber.
     */
    private NumberString after_item_num;
    private NumberString item_change_num;
    private String item_change_reason;
    private String item_change_sub_reason;
    private NumberString item_change_type;
    private NumberString item_level;
    /**
     * Unset fields, item_quality among them, stay null and are omitted, because JSONObject.put
     * drops a null value.
     */
    private String item_quality;

    /**
     * DlogBean stamps client_time at construction; FilterManager can switch the whole event off by
     * the name given here.
     */
    public ItemFlowBean(String eventName) {
        super(eventName);
    }

    public void setOpt_id(String opt_id) {
        this.opt_id = opt_id;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setAfter_item_num(NumberString after_item_num) {
        this.after_item_num = after_item_num;
    }

    public void setItem_change_num(NumberString item_change_num) {
        this.item_change_num = item_change_num;
    }

    public void setItem_change_reason(String item_change_reason) {
        this.item_change_reason = item_change_reason;
    }

    public void setItem_change_sub_reason(String item_change_sub_reason) {
        this.item_change_sub_reason = item_change_sub_reason;
    }

    public void setItem_change_type(NumberString item_change_type) {
        this.item_change_type = item_change_type;
    }

    public void setItem_level(NumberString item_level) {
        this.item_level = item_level;
    }

    public void setItem_quality(String item_quality) {
        this.item_quality = item_quality;
    }
}
