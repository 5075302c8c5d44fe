/*
 * Holds one video entry for storage through LitePal, since it extends LitePalSupport: name, url,
 * size, duration, a timestamp, an id and two boolean flags. The no-argument constructor goes
 * through the mask constructor with every bit set, so it starts with empty strings, zeros and
 * false. The full constructor and the setters for name and url reject null through Kotlin's
 * checkNotNullParameter, which throws.
 */
package tai.mengzhu.circle.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.litepal.crud.LitePalSupport;

public class LocalVideoInfo extends LitePalSupport {
    private String name;
    private String url;
    private long size;
    private long duration;
    private long dateLong;//时间戳
    private long id;
    private boolean isChecked;
    private boolean showCreateTime;

    public final long getDateLong() {
        return this.dateLong;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean getShowCreateTime() {
        return this.showCreateTime;
    }

    public final long getSize() {
        return this.size;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public final void setDateLong(long dateLong) {
        this.dateLong = dateLong;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setShowCreateTime(boolean showCreateTime) {
        this.showCreateTime = showCreateTime;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }

    public LocalVideoInfo() {
        // 255 sets all eight mask bits, so every argument passed here is replaced by its default
        // and the nulls never reach the null checks.
        this(null, null, 0L, 0L, 0L, 0L, false, false, 255, null);
    }

    public LocalVideoInfo(String name, String url, long size, long duration, long dateLong, long id, boolean isChecked, boolean showCreateTime) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(url, "url");
        this.name = name;
        this.url = url;
        this.size = size;
        this.duration = duration;
        this.dateLong = dateLong;
        this.id = id;
        this.isChecked = isChecked;
        this.showCreateTime = showCreateTime;
    }

    public /* synthetic */ LocalVideoInfo(String name, String url, long size, long duration, long dateLong, long id, boolean isChecked, boolean showCreateTime, int mask, DefaultConstructorMarker defaultMarker) {
        // Bits 1, 2, 4 … 128 select defaults for the parameters in declaration order, from name to
        // showCreateTime. For example, mask 3 replaces only name and url with "" and keeps the
        // other arguments as given.
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : url, (mask & 4) != 0 ? 0 : size, (mask & 8) != 0 ? 0 : duration, (mask & 16) != 0 ? 0 : dateLong, (mask & 32) != 0 ? 0 : id, (mask & 64) != 0 ? false : isChecked, (mask & 128) != 0 ? false : showCreateTime);
    }
}
