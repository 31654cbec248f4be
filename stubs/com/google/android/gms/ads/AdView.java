// Stand-in for Google Mobile Ads' banner view (the ad service is not served here): only its type
// is named by the app.
package com.google.android.gms.ads;

public final class AdView {
}
