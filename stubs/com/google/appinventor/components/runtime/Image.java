// Stand-in for the App Inventor runtime's Image: a picture from the app's assets.
package com.google.appinventor.components.runtime;

import android.widget.ImageView;

public class Image extends AndroidViewComponent {

    public Image(ComponentContainer container) {
        super(container, new ImageView(container.$form()));
    }

    public void Picture(String path) {
        ((ImageView) getView()).setImageDrawable($form().assetDrawable(path));
    }

    /** Scaled to fit, the picture fills the image's whole area; otherwise it keeps its shape. */
    public void ScalePictureToFit(boolean scale) {
        ((ImageView) getView()).setScaleType(scale ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
    }
}
