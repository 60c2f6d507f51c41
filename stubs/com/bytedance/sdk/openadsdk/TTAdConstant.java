// Stand-in for the Pangle (TTAd) ad SDK's constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
