// Stand-in for TUIKit's generated resource class (com.tencent.qcloud.tim.uikit.R), limited to what MoreItmeDialog uses.
package com.tencent.qcloud.tim.uikit;

/**
 * TUIKit's layouts are not available, so the ids point at the app's own copies of them
 * (layout dialog_moreitem with the ids dilaogtext_view1 and dilaogtext_view2).
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int dilaogtext_view1 = com.cyteren.jy.R.id.dilaogtext_view1;
        public static final int dilaogtext_view2 = com.cyteren.jy.R.id.dilaogtext_view2;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_moreitem = com.cyteren.jy.R.layout.dialog_moreitem;

        private layout() {
        }
    }
}
