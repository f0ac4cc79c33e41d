// Stand-in for the App Inventor runtime's Form: the activity of one screen. onCreate lays out an
// empty column and has the screen define itself ($define), which makes its components and sets
// the Screen properties below.
package com.google.appinventor.components.runtime;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public abstract class Form extends AppInventorCompatActivity implements ComponentContainer {

    private static final String LOG_TAG = "Form";

    private static Form activeForm;

    private FrameLayout frameLayout;
    private LinearLayout viewLayout;
    private String appName;
    private String theme;

    /** The screen that was created or resumed last, whose names the runtime resolves. */
    public static Form getActiveForm() {
        return activeForm;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        activeForm = this;
        frameLayout = new FrameLayout(this);
        viewLayout = new LinearLayout(this);
        viewLayout.setOrientation(LinearLayout.VERTICAL);
        Scrollable(false);
        setContentView(frameLayout);
        $define();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activeForm = this;
    }

    public abstract void $define();

    /** Runs the registered handler of a component's event; true when one ran. */
    public abstract boolean dispatchEvent(Component component, String componentName, String eventName,
            Object[] args);

    /** Lets a component finish its setup, once all components have their properties. */
    public void callInitialize(Object component) throws Throwable {
        for (Method method : component.getClass().getMethods()) {
            if (method.getName().equals("Initialize") && method.getParameterCount() == 0) {
                method.invoke(component);
            }
        }
    }

    /** Raises the screen's PermissionDenied event for a permission a component was refused. */
    public void PermissionDenied(Component component, String functionName, String permissionName) {
        EventDispatcher.dispatchEvent(this, "PermissionDenied", component, functionName, permissionName);
    }

    @Override
    public Form $form() {
        return this;
    }

    @Override
    public void $add(AndroidViewComponent component) {
        viewLayout.addView(component.getView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** A picture from the app's assets; none for an empty path or a missing file. */
    Drawable assetDrawable(String path) {
        if (path.isEmpty()) {
            return null;
        }
        try (InputStream in = getAssets().open(path)) {
            return Drawable.createFromStream(in, path);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Unable to load " + path, e);
            return null;
        }
    }

    public void AppName(String appName) {
        this.appName = appName;
    }

    public void BackgroundImage(String path) {
        frameLayout.setBackground(assetDrawable(path));
    }

    public void ScreenOrientation(String orientation) {
        // In this stub only portrait and landscape are mapped, and any other value leaves the
        // orientation unspecified; App Inventor's Form also maps values such as sensor, user and
        // the reverse orientations.
        setRequestedOrientation("portrait".equals(orientation) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : "landscape".equals(orientation) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** A scrollable screen holds its column in a scroll view, which the column fills at least. */
    public void Scrollable(boolean scrollable) {
        frameLayout.removeAllViews();
        if (viewLayout.getParent() != null) {
            ((ViewGroup) viewLayout.getParent()).removeView(viewLayout);
        }
        ViewGroup holder = frameLayout;
        if (scrollable) {
            ScrollView scrollView = new ScrollView(this);
            scrollView.setFillViewport(true);
            frameLayout.addView(scrollView);
            holder = scrollView;
        }
        holder.addView(viewLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void Theme(String theme) {
        this.theme = theme;
    }

    public void Title(String title) {
        setTitle(title);
    }

    public void TitleVisible(boolean visible) {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        if (visible) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }
}
