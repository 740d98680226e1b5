// Stand-in for cncoderx WheelView's change callback (com.cncoderx.wheelview.OnWheelChangedListener).
package com.cncoderx.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView view, int oldIndex, int newIndex);
}
