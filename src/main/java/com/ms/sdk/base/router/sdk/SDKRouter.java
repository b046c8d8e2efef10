/*
 * Routes "module/action" calls to registered providers. A route splits at its last '/': the part
 * before names the module, the part after is the name of the provider's public method. The params
 * become the query of a Uri; action calls method(Context, Uri, SDKRouterCallBack), syncAction calls
 * method(Context, Uri) and returns its value. An unknown route fails the callback (sync: null).
 */
package com.ms.sdk.base.router.sdk;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.template.IProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one provider per module name in a map; registering a module again replaces its provider.
 * Each call resolves its method by reflection, matching the public method name and exact parameter
 * types, and invokes it on the registered provider. Runtime exceptions thrown by a provider reach
 * the caller unwrapped; other throwables come wrapped in IllegalStateException.
 */
public class SDKRouter {
    private static final String TAG = "MS-SDK:SDKRouter";
    /**
     * Failure code action reports when the module is not registered or has no matching public
     * method.
     */
    public static final int CODE_ROUTE_NOT_FOUND = -10404;
    private static final SDKRouter INSTANCE = new SDKRouter();

    /**
     * Read and written only inside synchronized register and find.
     */
    private final Map<String, IProvider> providers = new HashMap<>();

    public static SDKRouter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String module, IProvider provider) {
        providers.put(module, provider);
    }

    public void action(Context context, String route, HashMap<String, Object> params, SDKRouterCallBack callBack) {
        Target target = find(route, Context.class, Uri.class, SDKRouterCallBack.class);
        if (target == null) {
            MSLog.i(TAG, "no route " + route);
            if (callBack != null) {
                callBack.onFail(CODE_ROUTE_NOT_FOUND, "route not found: " + route, null);
            }
            return;
        }
        // A null callback is replaced by IGNORE, so provider methods can always call their
        // callback.
        target.invoke(context, toUri(route, params), callBack == null ? IGNORE : callBack);
    }

    /**
     * Returns the provider's value; null is returned both for an unknown route and for a provider
     * that returned null.
     */
    public Object syncAction(Context context, String route, HashMap<String, Object> params) {
        Target target = find(route, Context.class, Uri.class);
        if (target == null) {
            MSLog.i(TAG, "no route " + route);
            return null;
        }
        return target.invoke(context, toUri(route, params));
    }

    private synchronized Target find(String route, Class<?>... types) {
        int slash = route.lastIndexOf('/');
        // No slash gives -1 and a leading slash gives 0, both rejected; "channelProxy/login"
        // splits into module "channelProxy" and method "login".
        if (slash <= 0) {
            return null;
        }
        IProvider provider = providers.get(route.substring(0, slash));
        if (provider == null) {
            return null;
        }
        try {
            // getMethod sees only public methods, inherited ones included, and needs the exact
            // parameter types; a missing method counts as an unknown route.
            return new Target(provider, provider.getClass().getMethod(route.substring(slash + 1), types));
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Null values are left out and others turned into text with String.valueOf, e.g. {key=pay}
     * gives a Uri whose query parameter "key" is "pay"; the route itself becomes the path.
     */
    private static Uri toUri(String route, HashMap<String, Object> params) {
        Uri.Builder builder = new Uri.Builder().scheme("msld").authority("route").path(route);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.build();
    }

    private static final SDKRouterCallBack IGNORE = new SDKRouterCallBack() {
        @Override
        public void onSuccess(String message, Object data) {
        }

        @Override
        public void onFail(int code, String message, Object data) {
        }
    };

    private static class Target {
        final IProvider provider;
        final Method method;

        Target(IProvider provider, Method method) {
            this.provider = provider;
            this.method = method;
        }

        Object invoke(Object... args) {
            try {
                return method.invoke(provider, args);
            } catch (InvocationTargetException e) {
                // The provider's own exception is surfaced: RuntimeExceptions are rethrown as they
                // are, checked exceptions and Errors are wrapped in IllegalStateException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
