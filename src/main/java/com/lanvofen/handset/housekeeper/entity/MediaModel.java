/*
 * A picture, video or audio record that travels between screens as a Parcelable and is stored
 * through LitePalSupport. writeToParcel and the Parcel constructor handle the same eleven fields
 * in the same order. Equality and hashing depend only on the path.
 */
package com.lanvofen.handset.housekeeper.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * A picture, video or audio file; flag 0 is a picture, 1 audio, 2 video. Two models are the same
 * media when their paths are.
 */
public class MediaModel extends LitePalSupport implements Parcelable {
    /**
     * Parcelable needs this CREATOR to rebuild models, for example for getParcelableExtra.
     */
    public static final Parcelable.Creator<MediaModel> CREATOR = new Parcelable.Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel parcel) {
            return new MediaModel(parcel);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    private long id;
    private String path;
    private String name;
    /**
     * Kept as display text rather than a byte count.
     */
    private String size;
    private int width;
    private int height;
    private int flag;
    private String duration;
    private String takeDate;
    private String make;
    private String model;

    public MediaModel() {
    }

    /**
     * Leaves width and height at 0 and duration, takeDate, make and model at null until their
     * setters run.
     */
    public MediaModel(String path, String name, String size, int flag) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.flag = flag;
    }

    /**
     * Must read exactly the order writeToParcel writes. A new field has to be added at the same
     * place in both.
     */
    protected MediaModel(Parcel parcel) {
        id = parcel.readLong();
        path = parcel.readString();
        name = parcel.readString();
        size = parcel.readString();
        width = parcel.readInt();
        height = parcel.readInt();
        flag = parcel.readInt();
        duration = parcel.readString();
        takeDate = parcel.readString();
        make = parcel.readString();
        model = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(path);
        parcel.writeString(name);
        parcel.writeString(size);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(flag);
        parcel.writeString(duration);
        parcel.writeString(takeDate);
        parcel.writeString(make);
        parcel.writeString(model);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Only the path counts, so two models for the same file are equal even when their other
        // fields differ. A model whose path is null is equal to no model.
        return o instanceof MediaModel && path != null && path.equals(((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same path gives the same hash, and a null path gives 0.
        return path == null ? 0 : path.hashCode();
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Width and height are always set together.
     */
    public void setResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getFlag() {
        return flag;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTakeDate() {
        return takeDate;
    }

    public void setTakeDate(String takeDate) {
        this.takeDate = takeDate;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
