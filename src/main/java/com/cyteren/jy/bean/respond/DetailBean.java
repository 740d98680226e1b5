package com.cyteren.jy.bean.respond;

public class DetailBean {

    public static class CommentTab {
    }

    public static class PaymentInfoBean {

        public static class ContactBean {
        }
    }

    public static class UnlockDescBean {
    }

    public static class VideoBean {
    }
}
