/*
 * Money flow event: a currency change, the balance after it and its reasons.
 */
package com.ms.sdk.plugin.dlog.modle;

/**
 * A currency change record. The setters may be called in any order, each overwrites its earlier
 * value, and unset fields stay null.
 */
public class MoneyFlowBean extends DlogBean {
    private String opt_id;
    /**
     * The three NumberString fields trim their text in toNumber, so " 250 " gives the Long 250.
     * "NaN" or "Infinity" give null rather than a non-finite Double.
     */
    private NumberString after_currency_num;
    private NumberString currency_change_num;
    private String currency_change_reason;
    private String currency_change_sub_reason;
    /**
     * The change type is numeric text like the amounts, unlike currency_type, which stays a plain
     * String.
     */
    private NumberString currency_change_type;
    private String currency_type;

    /**
     * The event name is handed to DlogBean unchanged.
     */
    public MoneyFlowBean(String eventName) {
        super(eventName);
    }

    public void setOpt_id(String opt_id) {
        this.opt_id = opt_id;
    }

    public void setAfter_currency_num(NumberString after_currency_num) {
        this.after_currency_num = after_currency_num;
    }

    public void setCurrency_change_num(NumberString currency_change_num) {
        this.currency_change_num = currency_change_num;
    }

    public void setCurrency_change_reason(String currency_change_reason) {
        this.currency_change_reason = currency_change_reason;
    }

    public void setCurrency_change_sub_reason(String currency_change_sub_reason) {
        this.currency_change_sub_reason = currency_change_sub_reason;
    }

    public void setCurrency_change_type(NumberString currency_change_type) {
        this.currency_change_type = currency_change_type;
    }

    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }
}
