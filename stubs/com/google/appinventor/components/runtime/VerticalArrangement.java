// Stand-in for the App Inventor runtime's VerticalArrangement: a column of components.
// AlignVertical: 1 top, 2 centre, 3 bottom.
package com.google.appinventor.components.runtime;

import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * An alignment outside 1 to 3 throws ArrayIndexOutOfBoundsException in this stub, where App
 * Inventor reports an ErrorOccurred event instead.
 */
public class VerticalArrangement extends AndroidViewComponent implements ComponentContainer {

    public VerticalArrangement(ComponentContainer container) {
        super(container, new LinearLayout(container.$form()));
        ((LinearLayout) getView()).setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void $add(AndroidViewComponent component) {
        ((LinearLayout) getView()).addView(component.getView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void AlignVertical(int alignment) {
        int[] gravities = {Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM};
        ((LinearLayout) getView()).setVerticalGravity(gravities[alignment - 1]);
    }

    public void BackgroundColor(int argb) {
        getView().setBackgroundColor(argb);
    }
}
