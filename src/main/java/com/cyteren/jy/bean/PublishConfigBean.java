/*
 * Publishing options for each media kind. For images, video and voice it holds a default
 * description and a list of coin rewards, all read through getters.
 */
package com.cyteren.jy.bean;

import java.util.ArrayList;
import java.util.List;

public class PublishConfigBean {
    private String imageDefaultDesc;
    private List<Integer> imageRewardCoins;
    private String videoDefaultDesc;
    private List<Integer> videoRewardCoins;
    private String voiceDefaultDesc;
    private List<Integer> voiceRewardCoins;
    /**
     * These three description lists are public ArrayList fields with no getters, unlike the
     * private fields above, and are read directly.
     */
    public ArrayList<String> imageDescArr;
    public ArrayList<String> videoDescArr;
    public ArrayList<String> voiceDescArr;

    public String getImageDefaultDesc() {
        return imageDefaultDesc;
    }

    public List<Integer> getImageRewardCoins() {
        return imageRewardCoins;
    }

    public String getVideoDefaultDesc() {
        return videoDefaultDesc;
    }

    public List<Integer> getVideoRewardCoins() {
        return videoRewardCoins;
    }

    public String getVoiceDefaultDesc() {
        return voiceDefaultDesc;
    }

    public List<Integer> getVoiceRewardCoins() {
        return voiceRewardCoins;
    }
}
