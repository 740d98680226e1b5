package com.cyteren.jy.bean;

/**
 * Plain public int and string fields with no accessors, read and written directly.
 */
public class FavoriteBean {
    public int todo_publish;
    public int taskId;
    public int count;
    public String content;
    public int coinUnlock;
    public int unlockPrice;
    public int repeatAward;
    public int isExpire;
    public int repeatJoin;
}
