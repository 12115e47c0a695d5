package com.github.florent37.viewtooltip;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the tooltip library (not served): a text bubble above the view (the app places it
 * at the top only), shown once the view is attached and laid out, hidden after the autoHide delay.
 */
public class ViewTooltip {
    /**
     * Only TOP exists here; the library also offers LEFT, RIGHT and BOTTOM.
     */
    public enum Position {TOP}

    private final View view;
    private boolean autoHide;
    private long duration;
    private int corner;
    private String text = "";

    private ViewTooltip(View view) {
        this.view = view;
    }

    public static ViewTooltip on(View view) {
        return new ViewTooltip(view);
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    /**
     * The position is ignored and the bubble always sits above the view, unlike the library, which
     * places it on the given side.
     */
    public ViewTooltip position(Position position) {
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text;
        return this;
    }

    /**
     * Returns the popup; it is shown on the view's next pass through its message queue, so a view
     * that is not laid out yet gets it once it is.
     */
    public PopupWindow show() {
        TextView bubble = new TextView(view.getContext());
        bubble.setText(text);
        bubble.setTextColor(Color.WHITE);
        int pad = (int) (8 * view.getResources().getDisplayMetrics().density);
        bubble.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(21, 101, 192));
        background.setCornerRadius(corner);
        bubble.setBackground(background);
        final PopupWindow popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.getWindowToken() == null) {
                    return;
                }
                popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int w = popup.getContentView().getMeasuredWidth();
                int h = popup.getContentView().getMeasuredHeight();
                popup.showAsDropDown(view, (view.getWidth() - w) / 2, -view.getHeight() - h);
                if (autoHide) {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popup.dismiss();
                        }
                    }, duration);
                }
            }
        });
        return popup;
    }
}
