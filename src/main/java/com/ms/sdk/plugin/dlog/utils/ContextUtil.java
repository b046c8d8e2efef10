/*
 * Device facts for the device reports: OS version, SIM operator, network state, total memory in MB
 * and language.
 */
package com.ms.sdk.plugin.dlog.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ms.sdk.utils.StringUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public class ContextUtil {
    /**
     * The kind of network the device is on, none when it is not connected.
     */
    public enum NetState {
        /**
         * Each constant carries the lowercase text that value() returns; for example, WIFI gives
         * "wifi".
         */
        NONE("none"), WIFI("wifi"), MOBILE("mobile"), OTHER("other");

        private final String value;

        NetState(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSimCardTypeDesc(Context context) {
        // If the telephony service is missing, the operator reads as "". A null operator name is
        // also turned into "" by getVaildString, so callers never get null.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : StringUtils.getVaildString(manager.getSimOperatorName());
    }

    /**
     * Despite its name, this returns the kind of network rather than a boolean. NetworkInfo and
     * getType are deprecated platform APIs, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public static NetState isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both end as NONE, the same as a network
        // that exists but is not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetState.NONE;
        }
        // Only TYPE_WIFI and TYPE_MOBILE are told apart; every other type, such as Ethernet or
        // VPN, falls to OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetState.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetState.MOBILE;
            default:
                return NetState.OTHER;
        }
    }

    /**
     * @return total memory in MB from /proc/meminfo, 0 when it cannot be read
     */
    public static int getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Stripping every non-digit keeps only the kB figure: "MemTotal:  3915776 kB"
                    // gives 3915776, and dividing by 1024 gives 3824 MB.
                    return (int) (Long.parseLong(line.replaceAll("\\D", "")) / 1024);
                }
            }
        } catch (IOException | NumberFormatException e) {
            // An unreadable file, or a MemTotal line with no digits (parseLong then throws on the
            // empty text), ends in the 0 below instead of an exception.
            DlogLog.d("DLOG", "total memory unknown: " + e);
        }
        return 0;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
