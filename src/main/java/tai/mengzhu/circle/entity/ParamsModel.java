/*
 * Holds image layout settings and passes them between Android components as a Parcelable. The
 * settings are an aspect ratio string, vertical and horizontal padding, a padding percentage, a
 * background string, and frame and mask choices with their positions and a mask colour. Parcel
 * data carries no field names, so the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Android rebuilds instances through CREATOR. Fields start at -1 for
 * frame, mask, mask colour and both positions, 100 for the percentage, 0 for padding and "1:1" for
 * the ratio.
 */
package tai.mengzhu.circle.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ParamsModel implements Parcelable {
    /**
     * Android finds the creator through a public static field that must be named CREATOR, so this
     * field cannot be renamed.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    private String bg;
    private int frame = -1;
    private int framePosition = -1;
    private int mask = -1;
    private int maskColor = -1;
    private int maskPosition = -1;
    private int paddingH;
    private int paddingPercentage = 100;
    private int paddingV;
    private String ratio = "1:1";

    public static final class CREATOR implements Creator<ParamsModel> {
        private CREATOR() {
        }

        @Override
        public ParamsModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ParamsModel(parcel);
        }

        @Override
        public ParamsModel[] newArray(int size) {
            // Returns an array of the requested length with every slot null; Android fills the
            // slots itself.
            return new ParamsModel[size];
        }

        public /* synthetic */ CREATOR(DefaultConstructorMarker defaultMarker) {
            this();
        }
    }

    @Override
    public int describeContents() {
        // 0 means that none of the written values are file descriptors.
        return 0;
    }

    public final String getBg() {
        return this.bg;
    }

    public final int getFrame() {
        return this.frame;
    }

    public final int getFramePosition() {
        return this.framePosition;
    }

    public final int getMask() {
        return this.mask;
    }

    public final int getMaskColor() {
        return this.maskColor;
    }

    public final int getMaskPosition() {
        return this.maskPosition;
    }

    public final int getPaddingH() {
        return this.paddingH;
    }

    public final int getPaddingPercentage() {
        return this.paddingPercentage;
    }

    public final int getPaddingV() {
        return this.paddingV;
    }

    public final String getRatio() {
        return this.ratio;
    }

    public final void setBg(String bg) {
        this.bg = bg;
    }

    public final void setFrame(int frame) {
        this.frame = frame;
    }

    public final void setFramePosition(int framePosition) {
        this.framePosition = framePosition;
    }

    public final void setMask(int mask) {
        this.mask = mask;
    }

    public final void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public final void setMaskPosition(int maskPosition) {
        this.maskPosition = maskPosition;
    }

    public final void setPaddingH(int paddingH) {
        this.paddingH = paddingH;
    }

    public final void setPaddingPercentage(int paddingPercentage) {
        this.paddingPercentage = paddingPercentage;
    }

    public final void setPaddingV(int paddingV) {
        this.paddingV = paddingV;
    }

    public final void setRatio(String ratio) {
        // Rejects null so that ratio stays non-null, which matches the constructor's fallback.
        Intrinsics.checkNotNullParameter(ratio, "<set-?>");
        this.ratio = ratio;
    }

    public ParamsModel() {
    }

    public ParamsModel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String readString = parcel.readString();
        // If the parcel holds a null ratio, the field falls back to "1:1" so it stays non-null; bg
        // has no such fallback and can come back null.
        this.ratio = readString == null ? "1:1" : readString;
        this.paddingV = parcel.readInt();
        this.paddingH = parcel.readInt();
        this.paddingPercentage = parcel.readInt();
        this.bg = parcel.readString();
        this.maskColor = parcel.readInt();
        this.frame = parcel.readInt();
        this.framePosition = parcel.readInt();
        this.mask = parcel.readInt();
        this.maskPosition = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The write order is ratio, paddingV, paddingH, paddingPercentage, bg, maskColor, frame,
        // framePosition, mask, maskPosition. A new field has to go in at the same place here and
        // in the Parcel constructor, or every later value is read into the wrong field.
        parcel.writeString(this.ratio);
        parcel.writeInt(this.paddingV);
        parcel.writeInt(this.paddingH);
        parcel.writeInt(this.paddingPercentage);
        parcel.writeString(this.bg);
        parcel.writeInt(this.maskColor);
        parcel.writeInt(this.frame);
        parcel.writeInt(this.framePosition);
        parcel.writeInt(this.mask);
        parcel.writeInt(this.maskPosition);
    }
}
