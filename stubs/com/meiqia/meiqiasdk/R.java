// Stand-in for the Meiqia SDK's generated resource class (com.meiqia.meiqiasdk.R), limited to what the app's code uses.
package com.meiqia.meiqiasdk;

/**
 * Library resource ids merge into the app's, so the ids point at the app's own resources.
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int toolbar = com.cyteren.jy.R.id.toolbar;
        public static final int root_ll = com.cyteren.jy.R.id.root_ll;
        public static final int content_lv = com.cyteren.jy.R.id.content_lv;
        public static final int photo_iv = com.cyteren.jy.R.id.photo_iv;
        public static final int name_tv = com.cyteren.jy.R.id.name_tv;
        public static final int count_tv = com.cyteren.jy.R.id.count_tv;

        private id() {
        }
    }

    public static final class layout {
        public static final int mq_pw_photo_folder = com.cyteren.jy.R.layout.mq_pw_photo_folder;
        public static final int mq_item_photo_folder = com.cyteren.jy.R.layout.mq_item_photo_folder;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int mq_ic_holder_light = com.cyteren.jy.R.drawable.mq_ic_holder_light;

        private drawable() {
        }
    }
}
