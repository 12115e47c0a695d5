/*
 * Lets an adapter write its state into a Bundle and later read it back from one.
 */
package com.rallalor.photo.bokeh.interfaces;

import android.os.Bundle;
import android.support.annotation.NonNull;

public interface SaveableAdapter {
    void onSaveInstanceState(@NonNull Bundle outState);
    void onRestoreInstanceState(@NonNull Bundle savedInstanceState);
}
