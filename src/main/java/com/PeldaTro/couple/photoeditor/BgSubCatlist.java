package com.PeldaTro.couple.photoeditor;

/**
 * A background sub-category; Echo only keeps a list of them.
 */
public class BgSubCatlist {
}
