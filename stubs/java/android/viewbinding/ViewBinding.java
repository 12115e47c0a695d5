package android.viewbinding;

import android.view.View;

/**
 * Stand-in for the view-binding interface that the served data-binding runtime implements; its
 * own artifact is not served. One method, as the runtime calls it.
 */
public interface ViewBinding {
    View getRoot();
}
