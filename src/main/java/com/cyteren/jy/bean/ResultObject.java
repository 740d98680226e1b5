/*
 * Response envelope with a ret code, a message and one data value of type T. T is erased at
 * runtime, so a parser must be given the full parameterized type to build data as T.
 */
package com.cyteren.jy.bean;

public class ResultObject<T> {
    private int ret;
    private String msg;
    private T data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
