/*
 * ViewPager subclass that adds no behaviour of its own; its only constructor takes attributes, so
 * it is inflated from layout XML.
 */
package com.LANLAVEL.Util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class HomeCustomViewPager extends ViewPager {

    public HomeCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
