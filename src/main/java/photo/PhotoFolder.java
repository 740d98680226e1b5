/*
 * A plain holder filled by the picker. getCount reads the list size, so it is 0 until paths are
 * added.
 */
package photo;

import java.util.ArrayList;

/**
 * A folder of local photos in the picker: its name, the path of its cover photo and its photos.
 */
public class PhotoFolder {

    public String name;
    public String coverPath;
    public ArrayList<String> images = new ArrayList<>();

    public int getCount() {
        return images.size();
    }
}
