/*
 * Holds the identity and environment values shared across log records: game and platform keys,
 * player and character details, zone and channel, build, device and network identifiers, session,
 * uid, package name and SDK version. Each member is a private field reached only through a public
 * setter and getter that assign or return it directly, with no validation, trimming, defaults or
 * copying. No constructor is declared, so every field starts as null and stays so until its setter
 * runs. Callers must set what they need before reading it back.
 */
package com.ms.sdk.plugin.dlog.modle;

public class CommonParamBean {
    private String game_id;
    private String game_appkey;
    private String plat_id;
    private String player_id;
    private String open_id;
    private String character_id;
    private String character_name;
    /**
     * The two level fields use NumberString instead of String; the accessors only pass that
     * reference in and out, so anything about its format is decided by NumberString itself.
     */
    private NumberString character_level;
    private NumberString vip_level;
    private String zone_id;
    private String channel_id;
    private String channel_open_id;
    private String game_version;
    private String build_number;//build号
    private String device_id;
    private String imei_idfa;//设备imei->idfa
    private String oaid;
    private String mac_addr;
    private String client_ip;
    private String session_id;//客户端 session id
    private String uid;
    private String pkg_name;
    private String sdk_version;

    /**
     * Every setter simply overwrites its field, so a second call keeps only the latest value and
     * passing null clears it; nothing here rejects empty strings or duplicates.
     */
    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_appkey(String game_appkey) {
        this.game_appkey = game_appkey;
    }

    public void setPlat_id(String plat_id) {
        this.plat_id = plat_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setCharacter_id(String character_id) {
        this.character_id = character_id;
    }

    public void setCharacter_name(String character_name) {
        this.character_name = character_name;
    }

    /**
     * Keeps the caller's NumberString reference without copying it, so this bean and the caller
     * hold the same object.
     */
    public void setCharacter_level(NumberString character_level) {
        this.character_level = character_level;
    }

    public void setVip_level(NumberString vip_level) {
        this.vip_level = vip_level;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    /**
     * Sits among the setters rather than with the other getters, but like them returns the stored
     * uid unchanged, or null if setUid was never called.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_open_id(String channel_open_id) {
        this.channel_open_id = channel_open_id;
    }

    public void setGame_version(String game_version) {
        this.game_version = game_version;
    }

    public void setBuild_number(String build_number) {
        this.build_number = build_number;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setImei_idfa(String imei_idfa) {
        this.imei_idfa = imei_idfa;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    /**
     * From here on each getter returns its field exactly as last set, never a computed or fallback
     * value, so an identifier that was never set reads back as null.
     */
    public String getGame_id() {
        return game_id;
    }

    public String getGame_appkey() {
        return game_appkey;
    }

    public String getPlat_id() {
        return plat_id;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getCharacter_id() {
        return character_id;
    }

    public String getCharacter_name() {
        return character_name;
    }

    public NumberString getCharacter_level() {
        return character_level;
    }

    public NumberString getVip_level() {
        return vip_level;
    }

    public String getZone_id() {
        return zone_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_open_id() {
        return channel_open_id;
    }

    public String getGame_version() {
        return game_version;
    }

    public String getBuild_number() {
        return build_number;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getImei_idfa() {
        return imei_idfa;
    }

    public String getOaid() {
        return oaid;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public String getSdk_version() {
        return sdk_version;
    }
}
