// Stand-in for the App Inventor runtime's Label: a text. With HTMLFormat on, the text is shown as
// HTML, whichever of Text and HTMLFormat is set first. TextAlignment: 0 left, 1 centre, 2 right.
package com.google.appinventor.components.runtime;

import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;

public class Label extends AndroidViewComponent {

    private final TextView textView;
    private String text = "";
    private boolean htmlFormat;

    public Label(ComponentContainer container) {
        super(container, new TextView(container.$form()));
        textView = (TextView) getView();
    }

    public void BackgroundColor(int argb) {
        textView.setBackgroundColor(argb);
    }

    public void FontBold(boolean bold) {
        textView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void FontSize(float size) {
        textView.setTextSize(size);
    }

    public void Text(String text) {
        this.text = text;
        show();
    }

    public void HTMLFormat(boolean htmlFormat) {
        this.htmlFormat = htmlFormat;
        show();
    }

    public void TextAlignment(int alignment) {
        int[] gravities = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
        textView.setGravity(gravities[alignment]);
    }

    public void TextColor(int argb) {
        textView.setTextColor(argb);
    }

    private void show() {
        textView.setText(htmlFormat ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : text);
    }
}
