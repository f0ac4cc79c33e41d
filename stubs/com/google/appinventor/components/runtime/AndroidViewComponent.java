// Stand-in for the App Inventor runtime's AndroidViewComponent: a component shown by an Android
// view, placed in its container when made. Width and Height: -1 automatic, -2 fill parent, 0 or
// more pixels, -1000 - p for p percent of the screen's width or height.
package com.google.appinventor.components.runtime;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public abstract class AndroidViewComponent implements Component {

    private final ComponentContainer container;
    private final View view;

    protected AndroidViewComponent(ComponentContainer container, View view) {
        this.container = container;
        this.view = view;
        container.$add(this);
    }

    public View getView() {
        return view;
    }

    @Override
    public Form $form() {
        return container.$form();
    }

    /**
     * This stub writes the size straight into the view's layout params, whereas the App Inventor
     * runtime passes it to its container's setChildWidth.
     */
    public void Width(int width) {
        view.getLayoutParams().width = size(width, true);
        view.requestLayout();
    }

    public void Height(int height) {
        view.getLayoutParams().height = size(height, false);
        view.requestLayout();
    }

    private int size(int value, boolean across) {
        if (value == -1) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (value == -2) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (value <= -1000) {
            DisplayMetrics screen = $form().getResources().getDisplayMetrics();
            return (across ? screen.widthPixels : screen.heightPixels) * (-1000 - value) / 100;
        }
        return value;
    }
}
