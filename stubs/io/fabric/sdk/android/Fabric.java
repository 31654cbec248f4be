// Stand-in for Fabric's kit launcher (the crash-reporting service is not served here): it starts
// no kit and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
