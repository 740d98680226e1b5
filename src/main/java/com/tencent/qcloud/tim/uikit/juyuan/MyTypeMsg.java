/*
 * Interface for five actions; one of them receives an image as a Uri.
 */
package com.tencent.qcloud.tim.uikit.juyuan;

import android.net.Uri;

public interface MyTypeMsg {
     void redPacket();

     void juyuanRedPacket( );

     void openMicrophone();

     void location();

     void myImg(Uri uri);
}
