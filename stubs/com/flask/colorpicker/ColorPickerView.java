// Stand-in for the colorpicker library (com.flask.colorpicker), which no registry here serves.
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
