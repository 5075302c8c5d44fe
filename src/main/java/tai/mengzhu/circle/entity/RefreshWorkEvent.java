package tai.mengzhu.circle.entity;

/**
 * Posted when a new work is saved, so the works list can reload.
 */
public class RefreshWorkEvent {
}
