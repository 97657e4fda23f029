// Stand-in for the game platform's settings (a billing and sign-in service, not rebuilt here).
package com.bridetra.platform.single;

public class DKPlatformSettings {
    public enum SdkMode {
        SDK_PAY
    }
}
