/*
 * Captures the device and environment state for a logout event once, in the constructor, after
 * passing the event name to DlogBean. It reads the Context from ContextCache and, through each
 * setter, fills the same device fields as the start event plus wifi_name. Unlike the login event
 * there is no update method and no client time is set here, so the values stay as they were at
 * construction. The remaining members are plain accessors.
 */
package com.ms.sdk.plugin.dlog.modle;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.ms.sdk.plugin.dlog.mannager.ParamMannager;
import com.ms.sdk.plugin.dlog.utils.ContextCache;
import com.ms.sdk.plugin.dlog.utils.ContextUtil;
import com.ms.sdk.plugin.dlog.utils.DensityUtil;

/**
 * 描述：退出登陆
 *
 */
public class PlayerLogoutBean extends DlogBean {
    private String ua;
    private String terml_os_version;
    private String terml_model;
    private String terml_operator;
    private String terml_network;
    private int screen_width;
    private int screen_hight;
    private int terml_memory_mb;
    private String android_id;
    private String sys_lang;
    private String terml_brand;
    private String wifi_name;

    public PlayerLogoutBean(String eventName) {
        super(eventName);

        // getContentResolver below is called on this Context directly, so ContextCache must
        // already hold one or construction stops with a NullPointerException.
        final Context mContext = ContextCache.get();
        setTerml_os_version(ContextUtil.getOsVersion());
        setTerml_model(Build.MODEL);
        setTerml_operator(ContextUtil.getSimCardTypeDesc(mContext));
        // The field stores the text form of value(), produced by String.valueOf, not the object
        // that isConnected returned.
        setTerml_network(String.valueOf(ContextUtil.isConnected(mContext).value()));
        int[] screenSize = DensityUtil.getInstance().getScreenSize(mContext);
        // Only an array of exactly two entries is used, index 0 as width and index 1 as height;
        // anything else, null included, leaves both at 0.
        if (screenSize != null && screenSize.length == 2) {
            setScreen_width(screenSize[0]);
            setScreen_hight(screenSize[1]);
        }
        //单位M
        setTerml_memory_mb(ContextUtil.getTotalMemory());
        // The empty-string prefix turns a null from Settings.Secure into the text null, so
        // android_id is never null for this event.
        setAndroid_id("" + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        setSys_lang(ContextUtil.getLanguage());
        setTerml_brand(Build.BRAND);
        setWifi_name("");// TODO 获取最新的wifi
        // The user agent is read from the ParamMannager singleton once, at construction, so a
        // later change there does not reach this instance.
        setUa(ParamMannager.getInstance().getUserAgent());
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getTerml_os_version() {
        return terml_os_version;
    }

    public void setTerml_os_version(String terml_os_version) {
        this.terml_os_version = terml_os_version;
    }

    public String getTerml_model() {
        return terml_model;
    }

    public void setTerml_model(String terml_model) {
        this.terml_model = terml_model;
    }

    public String getTerml_operator() {
        return terml_operator;
    }

    public void setTerml_operator(String terml_operator) {
        this.terml_operator = terml_operator;
    }

    public String getTerml_network() {
        return terml_network;
    }

    public void setTerml_network(String terml_network) {
        this.terml_network = terml_network;
    }

    public int getScreen_width() {
        return screen_width;
    }

    public void setScreen_width(int screen_width) {
        this.screen_width = screen_width;
    }

    public int getScreen_hight() {
        return screen_hight;
    }

    public void setScreen_hight(int screen_hight) {
        this.screen_hight = screen_hight;
    }

    public int getTerml_memory_mb() {
        return terml_memory_mb;
    }

    public void setTerml_memory_mb(int terml_memory_mb) {
        this.terml_memory_mb = terml_memory_mb;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getSys_lang() {
        return sys_lang;
    }

    public void setSys_lang(String sys_lang) {
        this.sys_lang = sys_lang;
    }

    public String getTerml_brand() {
        return terml_brand;
    }

    public void setTerml_brand(String terml_brand) {
        this.terml_brand = terml_brand;
    }

    public String getWifi_name() {
        return wifi_name;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }
}
