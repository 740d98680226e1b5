/*
 * The count is fixed at construction; there is no setter.
 */
package com.cyteren.jy.bean;

/** EventBus event: the total count of unread chat messages */
public class ChatMessageNumBean {
    private int num;

    public int getNum() {
        return num;
    }

    public ChatMessageNumBean(int num) {
        this.num = num;
    }
}
