/*
 * Stand-in for the image selector library (not served): a folder of pictures.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public class Folder {
    public final List<Image> images = new ArrayList<>();
}
