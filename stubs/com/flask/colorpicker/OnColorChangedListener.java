// Stand-in for the colorpicker library (com.flask.colorpicker), which no registry here serves.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
