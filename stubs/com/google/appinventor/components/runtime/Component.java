// Stand-in for the App Inventor runtime's Component: any part of a screen, the screen included.
package com.google.appinventor.components.runtime;

public interface Component {

    /** The screen this component is on, which handles its events. */
    Form $form();
}
