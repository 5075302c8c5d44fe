// Stand-in for the app maker's picker/image library, which no registry serves: a picked media item.
package com.mediapicker.pickmedialib.model;

public class MediaModel {
    private final String path;
    private final String name;

    public MediaModel(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
