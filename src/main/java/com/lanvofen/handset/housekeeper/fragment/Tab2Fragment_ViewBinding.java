/*
 * Assigns Tab2Fragment's grid and empty-view fields by id with a type check, and wires qib_op1 and
 * qib_op2 to onViewClick through debounced listeners. Grid item taps are not wired here; initView
 * sets them on the adapter and dereferences both fields, so they must be assigned first.
 */
package com.lanvofen.handset.housekeeper.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.lanvofen.handset.housekeeper.R;

public class Tab2Fragment_ViewBinding implements Unbinder {
    public Tab2Fragment_ViewBinding(Tab2Fragment tab2Fragment, View view) {
        tab2Fragment.recyclerTab2 = Utils.findRequiredViewAsType(view, R.id.recycler_tab2, "field 'recyclerTab2'", RecyclerView.class);
        tab2Fragment.emptyView = Utils.findRequiredViewAsType(view, R.id.empty_view, "field 'emptyView'", QMUIEmptyView.class);
        Utils.findRequiredView(view, R.id.qib_op1, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab2Fragment.onViewClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.qib_op2, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab2Fragment.onViewClick(view2);
            }
        });
    }

    /**
     * unbind clears nothing, so both fields keep their views after this call.
     */
    @Override
    public void unbind() {
    }
}
