/*
 * Stand-in for Tencent YSDK: an anti-addiction instruction (type 1/2 a notice to show, 3 a page to
 * open; modal 1 means the player must leave once it is closed).
 */
package com.tencent.ysdk.module.AntiAddiction.model;

public class AntiAddictRet {
    public int ret;
    public String ruleFamily = "";
    public int type;
    public int modal;
    public String title = "";
    public String content = "";
    public String url = "";

    @Override
    public String toString() {
        return "AntiAddictRet{ret=" + ret + ", ruleFamily=" + ruleFamily + ", type=" + type + ", modal=" + modal
                + ", title=" + title + ", content=" + content + ", url=" + url + "}";
    }
}
