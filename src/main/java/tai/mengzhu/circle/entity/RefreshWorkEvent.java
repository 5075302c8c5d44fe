package tai.mengzhu.circle.entity;

/**
 * Posted by the camera after a taken photo is saved, as it opens the editor on it.
 */
public class RefreshWorkEvent {
}
