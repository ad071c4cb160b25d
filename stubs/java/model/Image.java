/*
 * Stand-in for the image selector library (not served): one picture on the device.
 */
package model;

public class Image {
    public final String path;

    public Image(String path) {
        this.path = path;
    }
}
