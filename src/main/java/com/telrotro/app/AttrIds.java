/*
 * Holds two constant arrays of attribute resource ids from the app's R class, five entries then
 * three, kept in declared order.
 */
package com.telrotro.app;

import com.telrotro.app.primus.R;

public final class AttrIds {
    public static final int[] attrIdsFirst = new int[] {
            R.attr.borderlessButtonStyle,
            R.attr.button18ROrange,
            R.attr.buttonAmountSelect,
            R.attr.buttonStyleBorderlessColoredAw,
            R.attr.subView1,
    };
    public static final int[] attrIdsSecond = new int[] {
            R.attr.backBtnVisibility,
            R.attr.selectButton,
            R.attr.unSelectButton,
    };
}
