/*
 * Returns the channel string: the value saved under "channel" when it is not empty, otherwise
 * AppState.channelCode from the build.
 */
package channel;

import android.content.Context;
import android.text.TextUtils;

import state.AppState;
import utils.SpUtils;

/**
 * The install channel of the app: the one the install data gave (SpUtils "channel"), else the
 * channel code of this build.
 */
public class ChannelReader {

    public static String getChannel(Context context) {
        String channel = SpUtils.getString("channel", "");
        // A missing key reads as the default and so also falls back to the build's code.
        return TextUtils.isEmpty(channel) ? AppState.channelCode : channel;
    }
}
