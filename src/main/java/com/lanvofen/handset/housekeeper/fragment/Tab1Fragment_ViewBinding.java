/*
 * Connects the inflated layout to Tab1Fragment: the ids qib_op1, iv_op2 and iv_op3 each get a
 * debounced listener that forwards the clicked view to onViewClick.
 */
package com.lanvofen.handset.housekeeper.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvofen.handset.housekeeper.R;

public class Tab1Fragment_ViewBinding implements Unbinder {
    public Tab1Fragment_ViewBinding(Tab1Fragment tab1Fragment, View view) {
        // findRequiredView fails with the given description when the id is absent from the view,
        // so all three ids must exist in the layout.
        Utils.findRequiredView(view, R.id.qib_op1, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab1Fragment.onViewClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.iv_op2, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab1Fragment.onViewClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.iv_op3, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab1Fragment.onViewClick(view2);
            }
        });
    }

    /**
     * unbind does nothing, so the listeners stay attached and keep the fragment reachable from its
     * views.
     */
    @Override
    public void unbind() {
    }
}
