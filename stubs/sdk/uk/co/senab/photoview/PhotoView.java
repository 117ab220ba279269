// Small stand-in for the PhotoView library (com.github.chrisbanes.photoview), which Maven Central
// doesn't serve in the form the app calls; written from the app's calls.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示大图的ImageView，点击和长按由PhotoViewAttacher处理
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
