/*
 * Holds a response made of a home icon, a list of CityForestListBean entries and an integer next.
 * HomeIconBean keeps snake_case fields with matching getters. Its nested ParamBean, a single uid,
 * is also used by HomeTabBean and by BannerListBean entries, so a change to ParamBean reaches all
 * three. HomeTabBean is the fully mutable type here: every field has a setter, so a link can be
 * assembled in code field by field.
 */
package com.cyteren.jy.bean.respond;

import com.cyteren.jy.bean.CityForestListBean;
import java.util.List;

public class CityForestObjectBean {
    private HomeIconBean homeIcon;
    private List<CityForestListBean> list;
    private int next;

    public HomeIconBean getHomeIcon() {
        return homeIcon;
    }

    public List<CityForestListBean> getList() {
        return list;
    }

    public int getNext() {
        return next;
    }

    public static class HomeIconBean {
        private String img_url;
        private int h5type;
        private ParamBean param;
        private String internal_url;
        private String title;
        private String url;

        public String getImg_url() {
            return img_url;
        }

        public int getH5type() {
            return h5type;
        }

        public ParamBean getParam() {
            return param;
        }

        public String getInternal_url() {
            return internal_url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The only settable part of HomeIconBean. Its uid can be changed after the object is
         * built, and one instance may be shared once it is handed to HomeTabBean.setParam.
         */
        public static class ParamBean {
            private int uid;

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }

    /** An in-app link that MainActivity routes */
    public static class HomeTabBean {
        private int type;
        private String internal_url;
        private String url;
        private HomeIconBean.ParamBean param;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getInternal_url() {
            return internal_url;
        }

        public void setInternal_url(String internal_url) {
            this.internal_url = internal_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public HomeIconBean.ParamBean getParam() {
            return param;
        }

        /**
         * Stores the given ParamBean reference itself, not a copy, so later setUid calls on that
         * object show through getParam.
         */
        public void setParam(HomeIconBean.ParamBean param) {
            this.param = param;
        }
    }
}
