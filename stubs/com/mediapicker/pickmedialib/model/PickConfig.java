// Stand-in for the app maker's picker/image library, which no registry serves: picker options.
package com.mediapicker.pickmedialib.model;

import java.util.ArrayList;
import java.util.List;

public class PickConfig {
    private boolean picture;
    private int maxCount = 1;
    private List<MediaModel> selectedList = new ArrayList<>();

    /** Images only. */
    public PickConfig picture() {
        picture = true;
        return this;
    }

    public PickConfig maxCount(int max) {
        maxCount = max;
        return this;
    }

    /** Items already selected; they come first in the result. */
    public PickConfig selectedList(List<MediaModel> list) {
        selectedList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public List<MediaModel> getSelectedList() {
        return selectedList;
    }

    public boolean isPicture() {
        return picture;
    }
}
