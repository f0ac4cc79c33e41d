/*
 * Test helpers and a manual entry point for looking at a screen. start builds a screen through
 * Robolectric's full setup, and describe walks the shown view tree, naming views by the screen's
 * public component fields, to produce the text that the other tests compare. The @Test start
 * method uses both, then draws the laid-out window into a bitmap with native graphics and writes
 * it as PNG.
 */
package com.garravel.BSTC_2019_Notes;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Form;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the screen named by the system property "screen" (NOTIFICATION or PATTERN) as Android
 * does, prints what it shows and writes a picture of it to target/SCREEN.png:
 * mvn -q test -Dtest=ScreenLauncher -Dscreen=PATTERN
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLauncher {

    @Test
    public void start() throws Exception {
        // Without -Dscreen it shows NOTIFICATION. The name is looked up in this package, and
        // asSubclass throws ClassCastException for a class that is not a Form.
        String name = System.getProperty("screen", "NOTIFICATION");
        Form screen = start(Class.forName(ScreenLauncher.class.getPackage().getName() + "." + name)
                .asSubclass(Form.class));
        System.out.print(describe(screen));
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap throws
        // IllegalArgumentException for a zero width or height, which is why start lays the screen
        // out first.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        File file = new File("target", name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }

    /** Creates, starts and shows the screen, and lays it out. */
    static <T extends Form> T start(Class<T> screenClass) {
        // setup runs create, start, post-create, resume and makes the window visible. Idling the
        // main looper then runs posted work such as layout, so sizes are real when describe reads
        // them.
        T screen = Robolectric.buildActivity(screenClass).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** What the screen shows: its own settings, then each component, inside its container. */
    static String describe(Form screen) throws IllegalAccessException {
        // The content view's first child is the screen's frame. Its background is the screen's
        // picture, and a ScrollView as its first child means the screen scrolls.
        ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ActionBar titleBar = screen.getActionBar();
        int orientation = screen.getRequestedOrientation();
        StringBuilder out = new StringBuilder();
        out.append(screen.getClass().getSimpleName()).append(": title \"").append(screen.getTitle())
                .append("\", title bar ").append(titleBar != null && titleBar.isShowing() ? "shown" : "hidden")
                .append(", ").append(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? "portrait"
                        : orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "landscape" : "any orientation")
                .append(frame.getChildAt(0) instanceof ScrollView ? ", scrollable" : ", not scrollable")
                .append(", background picture ").append(picture(frame.getBackground())).append('\n');
        // Maps each component's view to the field holding it, so views can be named. getFields
        // also returns inherited public fields, and a field holding null or a non-component is
        // skipped.
        Map<View, Field> components = new HashMap<>();
        for (Field field : screen.getClass().getFields()) {
            if (field.get(screen) instanceof AndroidViewComponent) {
                components.put(((AndroidViewComponent) field.get(screen)).getView(), field);
            }
        }
        // Starting with no indent means that components directly in the frame print unindented, as
        // Image6 does for PATTERN.
        describeChildren(frame, components, "", out);
        return out.toString();
    }

    private static void describeChildren(ViewGroup group, Map<View, Field> components, String indent,
            StringBuilder out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            // A view with no component field, such as a ScrollView, prints nothing, but its
            // children are still walked at the same indent. A component's children are indented
            // two more spaces, so Image2 inside Vertical_Arrangement1 prints with two spaces.
            Field field = components.get(view);
            String inner = indent;
            if (field != null) {
                out.append(indent).append(field.getName()).append(' ').append(field.getType().getSimpleName())
                        .append(", size ").append(size(view.getLayoutParams().width)).append(" x ")
                        .append(size(view.getLayoutParams().height));
                // A background is reported only when it is a plain colour. Images and labels
                // without one show no background entry.
                if (view.getBackground() instanceof ColorDrawable) {
                    out.append(", background ").append(colour(((ColorDrawable) view.getBackground()).getColor()));
                }
                describeView(view, out);
                out.append('\n');
                inner = indent + "  ";
            }
            if (view instanceof ViewGroup) {
                describeChildren((ViewGroup) view, components, inner, out);
            }
        }
    }

    private static void describeView(View view, StringBuilder out) {
        if (view instanceof LinearLayout) {
            // Only vertical gravity is read: centred, bottom, or otherwise top.
            int vertical = ((LinearLayout) view).getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            out.append(", content ").append(vertical == Gravity.CENTER_VERTICAL ? "centred vertically"
                    : vertical == Gravity.BOTTOM ? "at the bottom" : "at the top");
        } else if (view instanceof ImageView) {
            ImageView image = (ImageView) view;
            out.append(", picture ").append(picture(image.getDrawable()));
            // "scaled to fit" appears only when there is a picture and the scale type is FIT_XY.
            if (image.getDrawable() != null && image.getScaleType() == ImageView.ScaleType.FIT_XY) {
                out.append(" scaled to fit");
            }
        } else if (view instanceof TextView) {
            TextView label = (TextView) view;
            int horizontal = label.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
            Typeface typeface = label.getTypeface();
            // The size is in pixels as a float, such as 25.0px, and bold comes from the typeface's
            // style bits. Newlines in the text are written as backslash-n so each component stays
            // on one line.
            out.append(", text ").append(colour(label.getCurrentTextColor())).append(' ')
                    .append(label.getTextSize()).append("px")
                    .append(typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0 ? " bold " : " ")
                    .append(horizontal == Gravity.CENTER_HORIZONTAL ? "centred"
                            : horizontal == Gravity.RIGHT ? "right" : "left")
                    .append(": \"").append(label.getText().toString().replace("\n", "\\n")).append('"');
        }
    }

    /** A size as it was set: in pixels, or as one of the layout's rules. */
    private static String size(int size) {
        // Other values are exact pixel counts, for example 50 prints as 50px.
        return size == ViewGroup.LayoutParams.MATCH_PARENT ? "fill parent"
                : size == ViewGroup.LayoutParams.WRAP_CONTENT ? "automatic" : size + "px";
    }

    private static String picture(Drawable drawable) {
        // The intrinsic size in pixels, width first, so a portrait image prints as 90x160.
        return drawable == null ? "none" : drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
    }

    private static String colour(int argb) {
        // Eight hex digits keep the alpha, so transparent white 0x00FFFFFF prints as #00FFFFFF
        // rather than losing its leading zeros.
        return String.format("#%08X", argb);
    }
}
