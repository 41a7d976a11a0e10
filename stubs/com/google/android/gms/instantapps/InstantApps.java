// Stand-in for the Google Play instant-apps service, which no registry serves. It asks the
// platform whether the app runs as an instant app and hands the install prompt to the store.
package com.google.android.gms.instantapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class InstantApps {
    public static PackageManagerCompat getPackageManagerCompat(Context context) {
        return new PackageManagerCompat(context);
    }

    /** Asks the store, for result, to install this app; the post-install intent rides along. */
    public static void showInstallPrompt(Activity activity, Intent postInstallIntent, int requestCode, String referrer) {
        Intent install = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()
                + "&referrer=" + Uri.encode(referrer)))
                .putExtra("postInstallIntent", postInstallIntent);
        activity.startActivityForResult(install, requestCode);
    }
}
