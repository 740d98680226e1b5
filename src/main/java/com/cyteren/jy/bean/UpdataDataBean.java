/*
 * Version-check data nested three levels deep: versionData, then version, then the market package,
 * description lines, download URL and mandatory flag. Any level may be null, so reading
 * getVersionData().getVersion().getDownloadURL() needs a check at each step.
 */
package com.cyteren.jy.bean;

import java.util.List;

public class UpdataDataBean {
    private VersionDataBean versionData;

    public VersionDataBean getVersionData() {
        return versionData;
    }

    public static class VersionDataBean {
        private VersionBean version;

        public VersionBean getVersion() {
            return version;
        }

        public static class VersionBean {
            private String marketPackage;
            private List<String> description;
            private String downloadURL;
            /**
             * mandatoryUpdate is an int, not a boolean, so tests compare it against values.
             */
            private int mandatoryUpdate;

            public String getMarketPackage() {
                return marketPackage;
            }

            public List<String> getDescription() {
                return description;
            }

            public String getDownloadURL() {
                return downloadURL;
            }

            public int getMandatoryUpdate() {
                return mandatoryUpdate;
            }
        }
    }
}
