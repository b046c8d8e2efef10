/*
 * Holds what every report carries: the common params set by init, the logged-in player and the
 * character params the game's events set, and the stored PlayerLoginBean of the session.
 */
package com.ms.sdk.plugin.dlog.mannager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ms.sdk.plugin.dlog.modle.CommonParamBean;
import com.ms.sdk.plugin.dlog.modle.NumberString;
import com.ms.sdk.plugin.dlog.modle.PlayerLoginBean;
import com.ms.sdk.utils.StringUtils;

import java.util.UUID;

/**
 * init, login, logout, the flag and bean reads, and addCharacterParams are synchronized on the
 * single instance; ReportManager.toJson takes the same lock while copying the common params into a
 * report.
 */
public class ParamMannager {
    private static final ParamMannager INSTANCE = new ParamMannager();

    /**
     * One bean for the whole process, changed in place and never replaced; its fields are what
     * every report carries.
     */
    private final CommonParamBean commonParam = new CommonParamBean();
    /**
     * Read by ReportManager's heartbeat, which stops rescheduling once this turns false.
     */
    private boolean login;
    private PlayerLoginBean playerLoginBean;

    public static ParamMannager getInstance() {
        return INSTANCE;
    }

    /**
     * Each call overwrites the game fields and draws a fresh session id, but leaves the player and
     * character fields as they are.
     */
    public synchronized void init(Context context, String appId, String appKey, String channelID,
                                  String deviceId, String sdkVersion, String oaid) {
        commonParam.setGame_id(appId);
        commonParam.setGame_appkey(appKey);
        commonParam.setChannel_id(channelID);
        commonParam.setDevice_id(deviceId);
        commonParam.setSdk_version(sdkVersion);
        commonParam.setOaid(oaid);
        commonParam.setPkg_name(context.getPackageName());
        commonParam.setSession_id(UUID.randomUUID().toString());
        try {
            // If the host package is not found, the version fields keep whatever they held before.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            commonParam.setGame_version(info.versionName);
            commonParam.setBuild_number(String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // no version to report
        }
    }

    /**
     * Unlike addCharacterParams, null values here do overwrite; uid and level are left as they
     * were.
     */
    public synchronized void login(String playerId, String areaId, String characterId, String characterName,
                                   PlayerLoginBean bean) {
        commonParam.setPlayer_id(playerId);
        commonParam.setZone_id(areaId);
        commonParam.setCharacter_id(characterId);
        commonParam.setCharacter_name(characterName);
        playerLoginBean = bean;
        login = true;
    }

    /**
     * Ends the session: the player, its character params and the stored login bean are dropped.
     */
    public synchronized void logout() {
        login = false;
        playerLoginBean = null;
        // uid and level are cleared too, though login never sets them, so values from
        // addCharacterParams do not outlive the session; the game fields and session id stay.
        commonParam.setPlayer_id(null);
        commonParam.setUid(null);
        commonParam.setZone_id(null);
        commonParam.setCharacter_id(null);
        commonParam.setCharacter_name(null);
        commonParam.setCharacter_level(null);
    }

    public synchronized boolean isLogin() {
        return login;
    }

    public synchronized PlayerLoginBean getPlayerLoginBean() {
        return playerLoginBean;
    }

    /**
     * Non-null values replace the stored ones; null leaves them.
     */
    public synchronized void addCharacterParams(String userCombineId, String serverId, String characterId,
                                                String characterName, String level) {
        if (userCombineId != null) {
            commonParam.setUid(userCombineId);
        }
        if (serverId != null) {
            commonParam.setZone_id(serverId);
        }
        if (characterId != null) {
            commonParam.setCharacter_id(characterId);
        }
        if (characterName != null) {
            commonParam.setCharacter_name(characterName);
        }
        // e.g. a call with only serverId "s2" and level "10" changes the zone and level and keeps
        // the rest; the level becomes a NumberString, which ReportManager writes through toNumber.
        if (level != null) {
            commonParam.setCharacter_level(NumberString.create(level));
        }
    }

    public String getUserAgent() {
        return StringUtils.getVaildString(System.getProperty("http.agent"));
    }

    /**
     * The live bean; read it while holding this manager's lock.
     */
    public CommonParamBean getCommonParamBean() {
        return commonParam;
    }
}
