/*
 * The event names the server has switched off for the game's app key; such events are not sent.
 */
package com.ms.sdk.plugin.dlog.mannager;

import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.plugin.dlog.Dlog;
import com.ms.sdk.plugin.dlog.utils.DlogLog;
import com.ms.sdk.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FilterManager {
    private static final FilterManager INSTANCE = new FilterManager();

    private volatile Set<String> filtered = Collections.emptySet();

    public static FilterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the server for the switched-off event names (blocks; runs on DlogThreadPool). When the
     * server cannot be asked, nothing is filtered.
     */
    public void init(String appKey) {
        Set<String> names = new HashSet<>();
        try {
            String url = ReportManager.url("/dlog/filter?appKey=" + URLEncoder.encode(StringUtils.getVaildString(appKey), "UTF-8"));
            JSONArray data = new JSONObject(MsRequest.get(url)).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                names.add(data.getString(i));
            }
        } catch (IOException | JSONException e) {
            DlogLog.d(Dlog.TAG, "filter list not read: " + e);
        }
        filtered = names;
    }

    public boolean isFiltered(String eventName) {
        return filtered.contains(eventName);
    }
}
