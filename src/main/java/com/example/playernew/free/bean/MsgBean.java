/*
 * Pairs a message string with an arbitrary object payload, both set at construction and kept in
 * public fields.
 */
package com.example.playernew.free.bean;

public class MsgBean {
    public String msg;
    public Object obj;

    public MsgBean(String msg, Object obj) {
        this.msg = msg;
        this.obj = obj;
    }
}
