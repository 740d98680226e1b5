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

        private id() {
        }
    }
}
