/*
 * Holds one pick's outcome for a fixed request code: addData swaps in a copy of the given list and
 * sets isPicker, which then stays true even for an empty list; before addData the result is empty
 * and false.
 */
package com.lanvofen.handset.housekeeper.entity;

import java.util.ArrayList;

public class PickerMediaResult {
    private final ArrayList<MediaModel> resultData = new ArrayList<>();
    private boolean isPicker = false;
    private final int requestCode;

    public PickerMediaResult(int requestCode) {
        this.requestCode = requestCode;
    }

    public void addData(ArrayList<MediaModel> list) {
        this.isPicker = true;
        this.resultData.clear();
        this.resultData.addAll(list);
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return this.resultData;
    }

    public boolean isPicker() {
        return this.isPicker;
    }
}
