/*
 * Gathers device and environment details for a login event, like the start event, but keeps the
 * gathering in update so the same instance can be re-read later. The constructor passes the event
 * name to DlogBean and then calls update. That method stamps the client time and overwrites each
 * device field from ContextCache, ContextUtil, DensityUtil, Build, DeviceUtils and ParamMannager.
 * login_type and reg_flag are never set in this class and remain null until a caller sets them.
 */
package com.ms.sdk.plugin.dlog.modle;

import android.content.Context;
import android.os.Build;

import com.ms.sdk.plugin.dlog.mannager.ParamMannager;
import com.ms.sdk.plugin.dlog.utils.ContextCache;
import com.ms.sdk.plugin.dlog.utils.ContextUtil;
import com.ms.sdk.plugin.dlog.utils.DensityUtil;
import com.ms.sdk.utils.DeviceUtils;
import com.ms.sdk.utils.TimeUtils;

/**
 * 描述：登陆
 *
 */
public class PlayerLoginBean extends DlogBean {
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
    private String ua;
    /**
     * These two are the only fields that update leaves alone, so a later update call keeps
     * whatever the caller stored in them.
     */
    private String login_type;
    private String reg_flag;

    public PlayerLoginBean(String eventName) {
        super(eventName);
        // Running update here means a new instance is already filled in, apart from login_type and
        // reg_flag, with no extra call needed.
        update();
    }

    /**
     * Reads fresh values on every call and returns this for chaining. Calling it again just before
     * use brings client time, network state and the other fields up to date without building a new
     * object.
     */
    public PlayerLoginBean update() {

        Context mContext = ContextCache.get();
        // setClient_time is inherited from DlogBean, and the text comes from
        // TimeUtils.getNowString, so every update restamps the record with the current time.
        setClient_time(TimeUtils.getNowString());
        setTerml_os_version(ContextUtil.getOsVersion());
        setTerml_model(Build.MODEL);
        setTerml_operator(ContextUtil.getSimCardTypeDesc(mContext));
        setTerml_network(String.valueOf(ContextUtil.isConnected(mContext).value()));
        int[] screenSize = DensityUtil.getInstance().getScreenSize(mContext);
        // Because update can run more than once, a read that does not return exactly two entries
        // keeps the previous width and height, or 0 on the first run.
        if (screenSize != null && screenSize.length == 2) {
            setScreen_width(screenSize[0]);
            setScreen_hight(screenSize[1]);
        }
        //单位M
        setTerml_memory_mb(ContextUtil.getTotalMemory());
        // The ID comes from DeviceUtils.getAndroidID and is stored as returned. The start and
        // logout events instead query Settings.Secure with the cached Context.
        setAndroid_id(DeviceUtils.getAndroidID());
        setSys_lang(ContextUtil.getLanguage());
        setTerml_brand(Build.BRAND);
        setWifi_name("");//TODO 获取最新的wifi
        setUa(ParamMannager.getInstance().getUserAgent());
        return this;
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

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getReg_flag() {
        return reg_flag;
    }

    public void setReg_flag(String reg_flag) {
        this.reg_flag = reg_flag;
    }
}
