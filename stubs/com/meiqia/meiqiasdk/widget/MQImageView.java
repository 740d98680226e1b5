// Stand-in for the Meiqia SDK's image view (com.meiqia.meiqiasdk.widget.MQImageView).
package com.meiqia.meiqiasdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView as inflated from the photo folder layouts.
 */
public class MQImageView extends AppCompatImageView {
    public MQImageView(Context context) {
        super(context);
    }

    public MQImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
