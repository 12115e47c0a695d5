package library.dreamers.com.clelibrary;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the cookie consent library: a consent bar at the top of the given
 * CoordinatorLayout with an accept and a refuse button. The listener hears only the user's tap,
 * never the constructor; the bar goes away with either answer.
 */
public class CookieInformation {
    private final LinearLayout bar;

    public CookieInformation(final CoordinatorLayout coordinator, Activity activity, final CookieListener listener) {
        bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(Color.rgb(33, 33, 33));
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        // Above an app bar's elevation, so the bar shows on screens with a toolbar too.
        bar.setElevation(2 * pad);

        TextView message = new TextView(activity);
        message.setTextColor(Color.WHITE);
        message.setText("This app stores cookies and similar data to work and to show ads.");
        bar.addView(message);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        Button refuse = new Button(activity);
        refuse.setText("Refuse");
        Button accept = new Button(activity);
        accept.setText("Accept");
        buttons.addView(refuse);
        buttons.addView(accept);
        bar.addView(buttons);

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coordinator.removeView(bar);
                listener.onAccepted();
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coordinator.removeView(bar);
                listener.onRefused();
            }
        });

        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        coordinator.addView(bar, params);
    }
}
