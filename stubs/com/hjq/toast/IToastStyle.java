// Stand-in for the hjq ToastUtils style interface (com.hjq.toast.IToastStyle).
package com.hjq.toast;

/**
 * Where a toast is placed. ToastUtils reads the gravity and offsets of the style it was
 * initialised with; 0 gravity keeps the system's placement.
 */
public interface IToastStyle {
    int getGravity();

    int getXOffset();

    int getYOffset();
}
