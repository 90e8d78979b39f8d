// Stand-in for XuanImageView (not served): a zoomable ImageView usable in layouts, handing on to
// the served PhotoView 1.2.4; the double-tap scale delay becomes its zoom transition duration.
package com.allenxuan.xuanyihuang.xuanimageview;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

public class XuanImageView extends PhotoView {
    public XuanImageView(Context context) {
        super(context);
    }

    public XuanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDoubleTapScaleRunnableDelay(int delayMs) {
        setZoomTransitionDuration(delayMs);
    }
}
