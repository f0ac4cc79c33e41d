// Stand-in for the App Inventor runtime's ComponentContainer: a screen or arrangement that holds
// components and shows their views in a column.
package com.google.appinventor.components.runtime;

public interface ComponentContainer extends Component {

    void $add(AndroidViewComponent component);
}
