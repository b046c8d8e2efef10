/*
 * Singleton that moves each message onto the main thread and passes it to the lifecycle
 * implementation held by MsldNotifyListener.
 */
package com.ms.sdk.base.event.notify;

import com.ms.sdk.base.utils.MsThreadUtil;

public class MsldNotifyUpdata {
    public static final String TAG = MsldNotifyUpdata.class.getSimpleName();

    private MsldNotifyUpdata() {
    }

    public static MsldNotifyUpdata get() {
        return SingletonHolder.SINGLETON;
    }

    /**
     * Holder class: the instance is built once, on the first get() call, by class initialization.
     */
    private static class SingletonHolder {
        private static final MsldNotifyUpdata SINGLETON = new MsldNotifyUpdata();
    }

    /**
     * 分发更新通知
     *
     * @param message          通知内容
     */
    public void post(final MsldMessage message) {
        // The listener's implementation is fetched when the task runs, not when post is called.
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                MsldNotifyListener.get().getMsldLifecycleImpl().notify(message);
            }
        });
    }


}
