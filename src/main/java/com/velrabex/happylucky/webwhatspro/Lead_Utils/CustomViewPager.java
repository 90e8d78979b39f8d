/*
 * A plain ViewPager subclass. The AttributeSet constructor is the one used when it is inflated
 * from an XML layout.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The status saver's tab pager, usable in layouts.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
