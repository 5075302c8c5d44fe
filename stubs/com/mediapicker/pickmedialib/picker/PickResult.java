// Stand-in for the app maker's picker/image library, which no registry serves: a picker result.
package com.mediapicker.pickmedialib.picker;

import com.mediapicker.pickmedialib.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

public class PickResult {
    private final boolean success;
    private final List<MediaModel> images;

    public PickResult(boolean success, List<MediaModel> images) {
        this.success = success;
        this.images = images == null ? new ArrayList<>() : images;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<MediaModel> getImages() {
        return images;
    }

    /** The first image's path, or null. */
    public String getPath() {
        return images.isEmpty() ? null : images.get(0).getPath();
    }
}
