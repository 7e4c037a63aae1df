package com.PeldaTro.couple.photoeditor;

/**
 * Told when a sticker list is scrolled to its bottom.
 */
public interface OnBottomReachedListener {
}
