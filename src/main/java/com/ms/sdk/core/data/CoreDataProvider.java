/*
 * The "coreData" routes: values of the package's config (assets/msld/config/customConfig.json)
 * that the channel and the game log ask for.
 */
package com.ms.sdk.core.data;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.facade.template.IProvider;

import org.json.JSONObject;

public class CoreDataProvider implements IProvider {
    private final JSONObject config;

    public CoreDataProvider(JSONObject config) {
        this.config = config;
    }

    public String getChannelID(Context context, Uri uri) {
        return config.optString("channelID");
    }

    public String getChannelIdentifier(Context context, Uri uri) {
        return config.optString("channelIdentifier");
    }

    public String getChannelSdkParam(Context context, Uri uri) {
        return config.optString("channelSdkParam");
    }

    public String getMsHost(Context context, Uri uri) {
        return config.optString("msHost");
    }
}
