/*
 * Carries media-picker options between Android components as a Parcelable: media type, minimum and
 * maximum count, request code and already-picked items. Options are set through chained methods
 * that each return this, as in new PickerMediaParameter().video().max(9). writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, and CREATOR rebuilds instances
 * from that stream.
 */
package com.lanvofen.handset.housekeeper.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaParameter implements Parcelable {
    public static final int DEFAULT_REQUEST_CODE = 1001;
    public static final String PICKER_MEDIA = "PickerMediaOptions";
    public static final String PICKER_MEDIA_DATA = "PickerMedia";
    /**
     * 1000 differs from the platform's Activity.RESULT_OK, which is -1, so the two constants are
     * not interchangeable.
     */
    public static final int RESULT_OK = 1000;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;

    public static final Parcelable.Creator<PickerMediaParameter> CREATOR = new Parcelable.Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel parcel) {
            return new PickerMediaParameter(parcel);
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };

    /**
     * Defaults when nothing is chained: picture type, exactly one item because min and max are
     * both 1, and request code 1001.
     */
    private int type = TYPE_PICTURE;
    private int min = 1;
    private int max = 1;
    private int requestCode = DEFAULT_REQUEST_CODE;
    /**
     * Owned by this object: pickerData(list) copies items in rather than keeping the caller's
     * list, while getPickerData hands out this same live list.
     */
    private final ArrayList<MediaModel> pickerData = new ArrayList<>();

    public PickerMediaParameter() {
    }

    /**
     * Reads in the exact order writeToParcel wrote: type, min, max, requestCode, then the typed
     * list, whose elements are built by MediaModel.CREATOR.
     */
    protected PickerMediaParameter(Parcel parcel) {
        this.type = parcel.readInt();
        this.min = parcel.readInt();
        this.max = parcel.readInt();
        this.requestCode = parcel.readInt();
        parcel.readTypedList(this.pickerData, MediaModel.CREATOR);
    }

    public PickerMediaParameter audio() {
        this.type = TYPE_AUDIO;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getMax() {
        return this.max;
    }

    public int getMin() {
        return this.min;
    }

    public ArrayList<MediaModel> getPickerData() {
        return this.pickerData;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public int getType() {
        return this.type;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    /**
     * Replaces rather than appends: calls with 3 items and then 2 leave 2. A null list throws from
     * addAll after the old items are already cleared.
     */
    public PickerMediaParameter pickerData(List<MediaModel> list) {
        this.pickerData.clear();
        this.pickerData.addAll(list);
        return this;
    }

    public PickerMediaParameter picture() {
        this.type = TYPE_PICTURE;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PickerMediaParameter video() {
        this.type = TYPE_VIDEO;
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.type);
        parcel.writeInt(this.min);
        parcel.writeInt(this.max);
        parcel.writeInt(this.requestCode);
        parcel.writeTypedList(this.pickerData);
    }
}
