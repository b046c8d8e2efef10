/*
 * Builds a snapshot of the device and runtime environment for the event named by the constructor
 * argument, which is handed to DlogBean first. The constructor reads a Context from ContextCache
 * and uses the matching setters to fill OS version, model, operator, network state, screen size,
 * total memory, Android ID, language, brand and user agent. ContextCache must therefore hold a
 * Context before an instance is created. Nothing refreshes these values afterwards, and the other
 * members are plain accessors.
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
 * 描述：游戏启动
 *
 */
public class DeviceStartBean extends DlogBean {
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

    public DeviceStartBean(String eventName) {
        super(eventName);

        // One Context serves every lookup below, and getContentResolver is called on it directly,
        // so a null Context fails construction with a NullPointerException at that call if nothing
        // earlier has already failed.
        final Context mContext = ContextCache.get();
        setTerml_os_version(ContextUtil.getOsVersion());
        setTerml_model(Build.MODEL);
        setTerml_operator(ContextUtil.getSimCardTypeDesc(mContext));
        // String.valueOf turns the result of value() into text, so the field holds that value's
        // string form, not the object that isConnected returned.
        setTerml_network(String.valueOf(ContextUtil.isConnected(mContext).value()));
        int[] screenSize = DensityUtil.getInstance().getScreenSize(mContext);
        // Index 0 is stored as width and index 1 as height only when exactly two entries come
        // back; a null or wrongly sized array leaves both at the int default 0.
        if (screenSize != null && screenSize.length == 2) {
            setScreen_width(screenSize[0]);
            setScreen_hight(screenSize[1]);
        }
        //单位M
        setTerml_memory_mb(ContextUtil.getTotalMemory());
        // Prefixing with an empty string means a null result from Settings.Secure becomes the
        // four-letter text null, so the field itself is never null.
        setAndroid_id("" + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        setSys_lang(ContextUtil.getLanguage());
        setTerml_brand(Build.BRAND);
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
}
