/*
 * The platform SDK's entry point. The first Act.onCreate reads the package's config, registers
 * the route providers (coreData, channelProxy, protocol, and the platform services the config
 * names) and loads the channel plugin; every Act call then goes on to the channel. initSDK starts
 * the game log and the channel; action/syncAction go through SDKRouter.
 */
package com.ms.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.ms.sdk.core.data.CoreDataProvider;
import com.ms.sdk.plugin.channel.ChannelProxyProvider;
import com.ms.sdk.plugin.channel.MsChannelProvider;
import com.ms.sdk.plugin.dlog.Dlog;
import com.ms.sdk.plugin.protocol.ProtocolProvider;
import com.ms.sdk.utils.DeviceUtils;
import com.ms.sdk.utils.StringUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Static entry point whose shared state is the parsed config, the loaded channel plugin and the
 * application the game log was started for. Act.onCreate must run before initSDK, because initSDK
 * reads config, and load runs only while config is still null, so later activities reuse the same
 * router registrations and channel instance. The game's MSLDCallback objects are wrapped by
 * toRouter, so answers from the router or the channel reach the game with their code, message and
 * data unchanged. Notices travel the other way, from MsldNotifyListener to the single listener set
 * through registerNotifyListener.
 */
public class MSLDSDK {
    public static final String SDK_VERSION = "1.0.0";
    /**
     * Path inside the package's assets; if it is missing or is not a JSON object, load throws
     * IllegalStateException and the first Act.onCreate fails with it.
     */
    private static final String CONFIG_ASSET = "msld/config/customConfig.json";

    /**
     * Null until load has parsed the asset; it is the only guard that keeps load from running
     * twice.
     */
    private static JSONObject config;
    /**
     * Stays null when the config has no channelProvider; then every Act callback skips the channel
     * and initSDK answers success at once.
     */
    private static MsChannelProvider channel;
    /**
     * Remembers which Application got Dlog.ApplicationOnCreate, so that call runs once per
     * application while Dlog.init runs on every initSDK.
     */
    private static Application logStartedFor;

    /**
     * An unknown route fails the callback with SDKRouter.CODE_ROUTE_NOT_FOUND; a null callback
     * becomes null here and the router then uses its no-op callback.
     */
    public static <T> void action(Context context, String route, HashMap<String, Object> params, MSLDCallback<T> callback) {
        SDKRouter.getInstance().action(context, route, params, toRouter(callback));
    }

    /**
     * Returns whatever the provider method returns, e.g. "coreData/getChannelID" gives the
     * config's channelID string, or null when the route is unknown.
     */
    public static Object syncAction(Context context, String route, HashMap<String, Object> params) {
        return SDKRouter.getInstance().syncAction(context, route, params);
    }

    /**
     * Starts the game log with the config's ids, then the channel; the channel's answer is the
     * answer.
     */
    public static void initSDK(Activity activity, MSLDCallback callback) {
        Application application = activity.getApplication();
        // Compared by identity, so a second initSDK in the same application skips
        // ApplicationOnCreate.
        if (logStartedFor != application) {
            logStartedFor = application;
            Dlog.ApplicationOnCreate(application);
        }
        // optString gives an empty string for a missing key, so absent ids reach Dlog.init as ""
        // rather than failing.
        Dlog.init(application, config.optString("gameId"), config.optString("appKey"), config.optString("channelID"),
                DeviceUtils.getAndroidID(), SDK_VERSION, "");
        // Without a channel plugin there is nothing to start, so success is reported with message
        // "init success" and null data.
        if (channel == null) {
            toRouter(callback).onSuccess("init success", null);
            return;
        }
        // Uri.EMPTY carries no query, so the channel gets no parameters from the game for init.
        channel.init(activity, Uri.EMPTY, toRouter(callback));
    }

    /**
     * Each call replaces the previous implementation, so only the last registered listener gets
     * notices; the message's three fields are unpacked into the listener's arguments.
     */
    public static void registerNotifyListener(final MSLDNotifyListener listener) {
        MsldNotifyListener.get().setMsldLifecycleImpl(new MsldNotifyListener.MsldLifecycle() {
            @Override
            public void notify(MsldMessage message) {
                listener.notify(message.code, message.message, message.extra);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static SDKRouterCallBack toRouter(final MSLDCallback callback) {
        // A null callback yields a null router callback, which SDKRouter.action replaces with its
        // no-op callback.
        if (callback == null) {
            return null;
        }
        // Data is passed through untyped; because of erasure a value that is not a T only fails
        // where the game's callback uses it as T.
        return new SDKRouterCallBack() {
            @Override
            public void onSuccess(String message, Object data) {
                callback.onSuccess(message, data);
            }

            @Override
            public void onFail(int code, String message, Object data) {
                callback.onFail(code, message, data);
            }
        };
    }

    private static void load(Activity activity) {
        try (InputStream in = activity.getAssets().open(CONFIG_ASSET)) {
            config = new JSONObject(StringUtils.read(in));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + CONFIG_ASSET, e);
        }
        SDKRouter router = SDKRouter.getInstance();
        router.register("coreData", new CoreDataProvider(config));
        ProtocolProvider protocol = new ProtocolProvider(config);
        router.register("protocol", protocol);
        // The same instance under two module names; since routes split at the last '/',
        // "initGreenChannel/protocol/x" resolves to module "initGreenChannel/protocol" and reaches
        // this object too.
        router.register("initGreenChannel/protocol", protocol);
        JSONObject modules = config.optJSONObject("routeProviders");
        Map<String, IProvider> byClass = new HashMap<>();
        // A config without routeProviders gives an empty key iterator, so the loop is skipped and
        // modules is never read while null.
        Iterator<String> it = modules != null ? modules.keys() : new JSONObject().keys();
        while (it.hasNext()) {
            String module = it.next();
            String className = modules.optString(module);
            // Modules that name the same class share one instance, e.g. two modules mapped to one
            // class cause a single newInstance call.
            if (!byClass.containsKey(className)) {
                byClass.put(className, (IProvider) newInstance(className));
            }
            router.register(module, byClass.get(className));
        }
        String channelClass = config.optString("channelProvider");
        // An absent or empty channelProvider leaves channel null and registers no "channelProxy"
        // route, so calls to it fail as unknown routes.
        if (!channelClass.isEmpty()) {
            channel = (MsChannelProvider) newInstance(channelClass);
            // channelLoad runs before the proxy is registered and before onCreate is forwarded
            // below, so the channel is loaded before it sees any call.
            channel.channelLoad(activity.getApplication());
            router.register("channelProxy", new ChannelProxyProvider(config, channel));
        }
    }

    /**
     * The class must have a public no-argument constructor; any reflective failure becomes
     * IllegalStateException and stops load.
     */
    private static Object newInstance(String className) {
        try {
            return Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + className, e);
        }
    }

    /**
     * The host activity's lifecycle, handed to the channel.
     */
    public static class Act {
        public static void onCreate(Activity activity, Bundle savedInstanceState) {
            // Set on every onCreate, so resource lookups through ApplicationCache use the
            // application of the latest created activity.
            ApplicationCache.set(activity.getApplication());
            if (config == null) {
                load(activity);
            }
            if (channel != null) {
                channel.onCreate(activity, savedInstanceState);
            }
        }

        /**
         * This and each following lifecycle callback forwards only when a channel plugin was
         * loaded; without one they do nothing.
         */
        public static void onSaveInstanceState(Activity activity, Bundle outState) {
            if (channel != null) {
                channel.onSaveInstanceState(activity, outState);
            }
        }

        public static void onNewIntent(Activity activity, Intent intent) {
            if (channel != null) {
                channel.onNewIntent(activity, intent);
            }
        }

        public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            if (channel != null) {
                channel.onActivityResult(activity, requestCode, resultCode, data);
            }
        }

        public static void onRestart(Activity activity) {
            if (channel != null) {
                channel.onRestart(activity);
            }
        }

        public static void onStart(Activity activity) {
            if (channel != null) {
                channel.onStart(activity);
            }
        }

        public static void onResume(Activity activity) {
            if (channel != null) {
                channel.onResume(activity);
            }
        }

        public static void onPause(Activity activity) {
            if (channel != null) {
                channel.onPause(activity);
            }
        }

        public static void onStop(Activity activity) {
            if (channel != null) {
                channel.onStop(activity);
            }
        }

        public static void onDestroy(Activity activity) {
            if (channel != null) {
                channel.onDestroy(activity);
            }
        }

        public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            if (channel != null) {
                channel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            }
        }
    }
}
