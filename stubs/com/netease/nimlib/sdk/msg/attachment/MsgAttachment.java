// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.msg.attachment.MsgAttachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /**
     * @param send true for the form sent to the other side (no local paths)
     */
    String toJson(boolean send);
}
