package com.pizidea.imagepicker.bean;

/** Stand-in for the image picker's picked item: the local file path. */
public class ImageItem {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
