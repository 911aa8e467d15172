package com.solvevio.advertisement.adbasic.bean;

/**
 * An image of a loaded ad (icon or picture): its url and size.
 */
public class ADImage {
    public String url;
    public int width;
    public int height;

    public static ADImage from(String url, int width, int height) {
        ADImage image = new ADImage();
        image.url = url;
        image.width = width;
        image.height = height;
        return image;
    }
}
