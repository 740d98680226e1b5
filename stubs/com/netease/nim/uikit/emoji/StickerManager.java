// Stand-in for NIM UIKit com.netease.nim.uikit.emoji.StickerManager (stickers are PNGs under assets/sticker/<catalog>/).
package com.netease.nim.uikit.emoji;

public class StickerManager {

    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public String getStickerUri(String catalog, String chartlet) {
        if (catalog == null || chartlet == null) {
            return null;
        }
        String name = chartlet.endsWith(".png") ? chartlet : chartlet + ".png";
        return "file:///android_asset/sticker/" + catalog + "/" + name;
    }
}
