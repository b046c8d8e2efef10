/*
 * Item purchase event: the item and count bought and the currency paid.
 */
package com.ms.sdk.plugin.dlog.modle;

/**
 * The bean only gains state through these setters. Each call replaces the previous value, and a
 * field that is never set stays null.
 */
public class ItemMoneyFlowBean extends DlogBean {
    private String opt_id;
    private String item_type;
    private String item_id;
    /**
     * item_num and currency_num are NumberString, so a count given as text can be read back by
     * toNumber: "3" becomes the Long 3, "1.5" the Double 1.5, and "abc" gives null.
     */
    private NumberString item_num;
    private NumberString currency_num;
    private String currency_type;
    private String mall_type;
    private String shop_id;

    /**
     * eventName goes straight to DlogBean's constructor, and this class keeps no copy of it.
     */
    public ItemMoneyFlowBean(String eventName) {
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

    public void setItem_num(NumberString item_num) {
        this.item_num = item_num;
    }

    public void setCurrency_num(NumberString currency_num) {
        this.currency_num = currency_num;
    }

    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }

    public void setMall_type(String mall_type) {
        this.mall_type = mall_type;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
