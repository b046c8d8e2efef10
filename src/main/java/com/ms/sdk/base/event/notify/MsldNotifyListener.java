/*
 * Holds the lifecycle implementation that notices are delivered to; MSLDSDK.registerNotifyListener
 * sets it. Until then notices are dropped.
 */
package com.ms.sdk.base.event.notify;

public class MsldNotifyListener {
    private static final MsldNotifyListener INSTANCE = new MsldNotifyListener();

    public interface MsldLifecycle {
        void notify(MsldMessage message);
    }

    private static final MsldLifecycle NONE = new MsldLifecycle() {
        @Override
        public void notify(MsldMessage message) {
        }
    };

    private volatile MsldLifecycle impl = NONE;

    public static MsldNotifyListener get() {
        return INSTANCE;
    }

    public MsldLifecycle getMsldLifecycleImpl() {
        return impl;
    }

    public void setMsldLifecycleImpl(MsldLifecycle impl) {
        this.impl = impl;
    }
}
