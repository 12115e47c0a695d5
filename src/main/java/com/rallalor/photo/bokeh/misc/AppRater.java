/*
 * Decides on each call whether to show a rate-the-app dialog, keeping a launch counter, the
 * first-launch time and an opt-out flag in the "app_rater" shared preferences. The caller is
 * expected to invoke showUnobtrusiveRateDialog once per launch. The count is incremented and
 * committed before any check, and the dialog appears from the second counted call onward. The
 * positive button clears the flag and opens the store listing through the URI prefixes from
 * Market. The neutral button restarts the counting. Both buttons then dismiss the dialog and
 * finish the calling activity.
 */
package com.rallalor.photo.bokeh.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.rallalor.photo.bokeh.R;

import java.util.Locale;

public class AppRater {
    /**
     * Added to the first-launch time in milliseconds; at 0 the time check passes as soon as the
     * clock is at or past the stored first launch.
     */
    private final static int DAYS_UNTIL_PROMPT = 0;
    /**
     * With 2, the first call stores a count of 1 and returns false, and the second stores 2 and
     * shows the dialog.
     */
    private final static int LAUNCHES_UNTIL_PROMPT = 2;

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean showUnobtrusiveRateDialog(final Activity mContext) {
        final SharedPreferences prefs = mContext.getSharedPreferences("app_rater", 0);
        if (!prefs.getBoolean("showAppRater", true)) {
            return false;
        }

        final SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launchCount", 0) + 1;
        editor.putLong("launchCount", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("firstLaunchMillis", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("firstLaunchMillis", date_firstLaunch);
        }

        // Committing here keeps the incremented count even when the method returns false below.
        editor.commit();

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {

                String title = String.format(mContext.getResources().getString(R.string.app_rater_title), mContext.getResources().getString(R.string.app_name));
                String message = String.format(Locale.getDefault(), mContext.getResources().getString(R.string.app_rater_message), mContext.getResources().getString(R.string.app_name));
                String yes = mContext.getResources().getString(R.string.rate_now);
                String no = mContext.getResources().getString(R.string.never);
                String neutral = mContext.getResources().getString(R.string.later);

                new Dialog(mContext);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // Cancelable with no negative button set, so backing out leaves showAppRater true
                // and the count at 2 or more, and the dialog comes back on the next call.
                builder.setMessage(message)
                        .setTitle(title)
                        .setIcon(mContext.getApplicationInfo().icon)
                        .setCancelable(true)
                        .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (editor != null) {
                                    editor.putBoolean("showAppRater", false);
                                    editor.commit();
                                }
                                //open market ;)

                                try {
                                    // The market-scheme prefix is tried first; if no activity
                                    // handles it, the catch below falls back to the web store
                                    // prefix.
                                    if (!TextUtils.isEmpty(Market.getAppStoreURI(Market.CURRENT_APP_STORE))) {
                                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Market.getAppStoreURI(Market.CURRENT_APP_STORE) + mContext.getPackageName())));
                                    } else {
                                        if (!TextUtils.isEmpty(Market.getWebAppStoreURI(Market.CURRENT_APP_STORE))) {
                                            // For OPERA the web prefix is used as it is, and for
                                            // other stores the package name is appended;
                                            // CURRENT_APP_STORE is GOOGLE, so it is appended.
                                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Market.getWebAppStoreURI(Market.CURRENT_APP_STORE) + (Market.CURRENT_APP_STORE == Market.AppStore.OPERA ? ("") : (mContext.getPackageName())))));
                                        }
                                    }
                                } catch (ActivityNotFoundException anfe) {
                                    Log.w("showRateDialog", "Android Market is not installed");

                                    if (!TextUtils.isEmpty(Market.getWebAppStoreURI(Market.CURRENT_APP_STORE))) {
                                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Market.getWebAppStoreURI(Market.CURRENT_APP_STORE) + (Market.CURRENT_APP_STORE == Market.AppStore.OPERA ? ("") : (mContext.getPackageName())))));
                                    }
                                }
                                dialog.dismiss();
                                // Finishing the passed activity means the rate choice also closes
                                // the screen that asked.
                                mContext.finish();
                            }
                        }).setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (editor != null) {
                                    // Restarts the cycle: a count of 0 and a fresh first-launch
                                    // time mean the dialog returns after two more calls.
                                    editor.putBoolean("showAppRater", true);
                                    editor.putLong("launchCount", 0);
                                    editor.putLong("firstLaunchMillis", System.currentTimeMillis());
                                    editor.commit();
                                }
                                dialog.dismiss();
                                mContext.finish();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                // Writes the same count again; button clicks arrive after this commit, so the
                // neutral button's reset to 0 is what remains stored.
                editor.putLong("launchCount", launch_count);
                editor.commit();
                return true;
            }
        }

        return false;
    }
}
