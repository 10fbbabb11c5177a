/*
 * Wraps the launch of PickerMediaActivity as an ActivityResultContract that takes a
 * PickerMediaParameter and gives back a PickerMediaResult. createIntent puts the parameter and its
 * picker data into the intent as extras and records the parameter's request code. parseResult
 * later stamps that code onto the result and fills it with the returned MediaModel list. The
 * shared requestCode field means each result carries the code of the most recent createIntent call
 * on this contract instance.
 */
package com.lanvofen.handset.housekeeper.view;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvofen.handset.housekeeper.activity.PickerMediaActivity;
import com.lanvofen.handset.housekeeper.entity.MediaModel;
import com.lanvofen.handset.housekeeper.entity.PickerMediaParameter;
import com.lanvofen.handset.housekeeper.entity.PickerMediaResult;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    /**
     * Keeps its default when createIntent gets a null input, so the result is then tagged with
     * DEFAULT_REQUEST_CODE.
     */
    private int requestCode = PickerMediaParameter.DEFAULT_REQUEST_CODE;

    @Override
    public Intent createIntent(@NonNull Context context, PickerMediaParameter input) {
        Intent intent = new Intent(context, PickerMediaActivity.class);
        if (input != null) {
            requestCode = input.getRequestCode();
            intent.putExtra(PickerMediaParameter.PICKER_MEDIA, input);
            intent.putExtra(PickerMediaParameter.PICKER_MEDIA_DATA, input.getPickerData());
        }
        return intent;
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, @Nullable Intent intent) {
        // A result object is returned even on cancel or empty data, so callers get one and check
        // its contents.
        PickerMediaResult pickerMediaResult = new PickerMediaResult(requestCode);
        if (resultCode == PickerMediaParameter.RESULT_OK) {
            if (intent != null) {
                ArrayList<MediaModel> array = intent.getParcelableArrayListExtra(PickerMediaParameter.PICKER_MEDIA);
                // A null or empty list is not added, which leaves the result with no data.
                if (array != null && array.size() > 0)
                    pickerMediaResult.addData(array);
            }
        }
        return pickerMediaResult;
    }
}
