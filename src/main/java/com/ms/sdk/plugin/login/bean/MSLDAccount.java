/*
 * The account a login answers: the platform's ids for the player and session plus the channel's
 * own openid. toString gives the fields as JSON text.
 */
package com.ms.sdk.plugin.login.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MSLDAccount {
    public String openId;
    public String sessionId;
    public String gameId;
    public String thirdPartyOpenId;
    public String playerId;
    public String loginType;
    public boolean realNameVerified;
    public boolean newPlayer;

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("openId", openId);
            json.put("sessionId", sessionId);
            json.put("gameId", gameId);
            json.put("thirdPartyOpenId", thirdPartyOpenId);
            json.put("playerId", playerId);
            json.put("loginType", loginType);
            json.put("realNameVerified", realNameVerified);
            json.put("newPlayer", newPlayer);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
