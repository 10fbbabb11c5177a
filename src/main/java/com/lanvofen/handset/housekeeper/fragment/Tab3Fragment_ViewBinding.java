/*
 * Assigns Tab3Fragment's top bar field by id and type, then gives feedback, layoutAbout and
 * layoutPrivacy debounced listeners that all call viewClick, which tells them apart by view id.
 */
package com.lanvofen.handset.housekeeper.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;

public class Tab3Fragment_ViewBinding implements Unbinder {
    public Tab3Fragment_ViewBinding(Tab3Fragment tab3Fragment, View view) {
        // initView calls setTitle on this field, so it has to be assigned before initView runs.
        tab3Fragment.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        Utils.findRequiredView(view, R.id.feedback, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab3Fragment.viewClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.layoutAbout, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab3Fragment.viewClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.layoutPrivacy, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                tab3Fragment.viewClick(view2);
            }
        });
    }

    /**
     * Nothing is released here; the field and the listeners stay in place.
     */
    @Override
    public void unbind() {
    }
}
