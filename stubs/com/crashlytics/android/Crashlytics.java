// Stand-in for the Crashlytics kit (the crash-reporting service is not served here): it reports
// nothing.
package com.crashlytics.android;

public final class Crashlytics {
}
