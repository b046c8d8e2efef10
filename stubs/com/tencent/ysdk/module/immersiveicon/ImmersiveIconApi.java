/*
 * Stand-in for Tencent YSDK: opens the platform's feature pages ("bbs" forum, "vplayer"
 * privileges); other names fail.
 */
package com.tencent.ysdk.module.immersiveicon;

import com.tencent.ysdk.StandInState;

public class ImmersiveIconApi {
    private static final ImmersiveIconApi INSTANCE = new ImmersiveIconApi();

    public static ImmersiveIconApi getInstance() {
        return INSTANCE;
    }

    public void performFeature(String name) {
        if (!"bbs".equals(name) && !"vplayer".equals(name)) {
            throw new IllegalArgumentException("no such feature: " + name);
        }
        StandInState.features.add(name);
    }
}
