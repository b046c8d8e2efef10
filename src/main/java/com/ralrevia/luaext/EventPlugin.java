/*
 * The game's bridge: named handlers and events passing values through one register. SetVal* fills
 * the register, SetParam(call, i) stores it at index i of a call's parameters, GetParam(call, i)
 * loads it back and GetVal* reads it. Call 0 holds the inputs of the handler being run, call 1 its
 * answers; NewCallToken hands out ids above those. TrigEvent runs a handler with a call's
 * parameters as call 0, then drops the call.
 */
package com.ralrevia.luaext;

import com.ms.sdk.plugin.dlog.Dlog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class EventPlugin {
    private static final Map<String, Runnable> handlers = new HashMap<>();
    private static final Map<Integer, Object[]> calls = new HashMap<>();
    private static Object register;
    private static int nextCall = 2;

    public static synchronized int NewCallToken() {
        return nextCall++;
    }

    public static void RegHandler(String name, Runnable handler) {
        handlers.put(name, handler);
    }

    /**
     * Runs the handler registered under name with the call's parameters as call 0. The caller's
     * call 0 is put back afterwards, so a handler may trigger events itself. No handler: nothing
     * runs, the call is dropped all the same.
     */
    public static void TrigEvent(String name, int call) {
        Object[] params = calls.remove(call);
        Runnable handler = handlers.get(name);
        if (handler == null) {
            return;
        }
        Object[] outer = calls.get(0);
        calls.put(0, params == null ? new Object[0] : params);
        try {
            handler.run();
        } finally {
            calls.put(0, outer);
        }
    }

    public static void SetParamCount(int call, int count) {
        calls.put(call, new Object[count]);
    }

    public static void SetParam(int call, int index) {
        Object[] params = calls.get(call);
        if (params == null || params.length <= index) {
            params = params == null ? new Object[index + 1] : Arrays.copyOf(params, index + 1);
            calls.put(call, params);
        }
        params[index] = register;
    }

    public static void GetParam(int call, int index) {
        Object[] params = calls.get(call);
        register = params != null && index < params.length ? params[index] : null;
    }

    public static void SetValStr(String value) {
        register = value;
    }

    public static void SetValNum(double value) {
        register = value;
    }

    public static void SetValBool(boolean value) {
        register = value;
    }

    public static String GetValStr() {
        return register == null ? null : String.valueOf(register);
    }

    public static double GetValNum() {
        return ((Number) register).doubleValue();
    }

    public static boolean GetValBool() {
        return (Boolean) register;
    }

    /**
     * Sends a tracking point to the game log: event id = action, param = actionId, value =
     * channelId, ext_str1 = ext.
     */
    public static void BiReport(String actionId, String action, String ext, String channelId) {
        Dlog.customEventFlow(action, actionId, channelId, ext, "");
    }
}
