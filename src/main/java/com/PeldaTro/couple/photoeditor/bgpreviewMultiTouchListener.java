package com.PeldaTro.couple.photoeditor;

/**
 * Echo's name for the drag and pinch listener.
 */
public class bgpreviewMultiTouchListener extends ZoomMultiTouchListener {
}
