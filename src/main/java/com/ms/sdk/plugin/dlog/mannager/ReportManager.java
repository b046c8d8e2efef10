/*
 * Sends Dlog events to the server: each report is the common params plus the bean's own fields as
 * one JSON object (NumberString fields as numbers), POSTed on DlogThreadPool to {msHost}/dlog/report.
 * Reports made before wake() wait and go then; events FilterManager filters are not sent. While a
 * player is logged in, a HeartBeat event goes out every minute.
 */
package com.ms.sdk.plugin.dlog.mannager;

import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.plugin.dlog.Dlog;
import com.ms.sdk.plugin.dlog.modle.DlogBean;
import com.ms.sdk.plugin.dlog.modle.NumberString;
import com.ms.sdk.plugin.dlog.utils.ContextCache;
import com.ms.sdk.plugin.dlog.utils.DlogLog;
import com.ms.sdk.plugin.dlog.utils.DlogThreadPool;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ReportManager {
    private static final long HEART_BEAT_MS = 60 * 1000;
    private static final ReportManager INSTANCE = new ReportManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean awake;

    private final Runnable heartBeat = new Runnable() {
        @Override
        public void run() {
            if (!ParamMannager.getInstance().isLogin()) {
                return;
            }
            report("heartBeat", new DlogBean("HeartBeat"));
            handler.postDelayed(this, HEART_BEAT_MS);
        }
    };

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the reports made so far and every later one at once.
     */
    public synchronized void wake() {
        awake = true;
        for (Runnable report : waiting) {
            report.run();
        }
        waiting.clear();
    }

    public void report(String label, DlogBean bean) {
        report(label, bean, null);
    }

    /**
     * @param callBack answered on the main thread: success once the server took the report, fail
     *                 when it was filtered or could not be sent
     */
    public synchronized void report(final String label, final DlogBean bean, final MsCallBack callBack) {
        if (!awake) {
            waiting.add(new Runnable() {
                @Override
                public void run() {
                    send(label, bean, callBack);
                }
            });
            return;
        }
        send(label, bean, callBack);
    }

    public void wakeHeartBeat() {
        handler.removeCallbacks(heartBeat);
        handler.postDelayed(heartBeat, HEART_BEAT_MS);
    }

    public void sleepHeartBeat() {
        handler.removeCallbacks(heartBeat);
    }

    /**
     * The address of a path on the SDK's server (coreData/getMsHost).
     */
    static String url(String path) throws IOException {
        Object host = SDKRouter.getInstance().syncAction(ContextCache.get(), "coreData/getMsHost", null);
        if (host == null) {
            throw new IOException("no msHost");
        }
        return host + path;
    }

    // The JSON is made now, so the report carries the params of the moment it was made.
    private void send(final String label, final DlogBean bean, final MsCallBack callBack) {
        final String body = toJson(bean).toString();
        DlogThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (FilterManager.getInstance().isFiltered(bean.getEvent_name())) {
                    DlogLog.d(Dlog.TAG, label + " filtered");
                    answer(callBack, -1, "filtered");
                    return;
                }
                try {
                    JSONObject result = new JSONObject(MsRequest.postSync(url("/dlog/report"), body));
                    DlogLog.d(Dlog.TAG, label + " reported: " + result);
                    answer(callBack, result.optInt("code", -1), result.optString("msg"));
                } catch (IOException | JSONException e) {
                    DlogLog.d(Dlog.TAG, label + " not reported: " + e);
                    answer(callBack, -1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static void answer(final MsCallBack callBack, final int code, final String msg) {
        if (callBack == null) {
            return;
        }
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callBack.onSuccess(msg, null);
                } else {
                    callBack.onFail(code, msg, null);
                }
            }
        });
    }

    private static JSONObject toJson(DlogBean bean) {
        JSONObject json = new JSONObject();
        ParamMannager params = ParamMannager.getInstance();
        try {
            synchronized (params) {
                putFields(json, params.getCommonParamBean());
            }
            putFields(json, bean);
        } catch (JSONException | IllegalAccessException e) {
            DlogLog.d(Dlog.TAG, "report not built: " + e);
        }
        return json;
    }

    // Every instance field of the object's class and its superclasses, by field name.
    private static void putFields(JSONObject json, Object object) throws JSONException, IllegalAccessException {
        for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(object);
                json.put(field.getName(), value instanceof NumberString ? ((NumberString) value).toNumber() : value);
            }
        }
    }
}
