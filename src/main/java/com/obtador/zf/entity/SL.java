/*
 * Serializable holder for four strings (addr, loca, sid, slid), each starting as an empty string
 * rather than null, with a plain getter and setter per field.
 */
package com.obtador.zf.entity;

import java.io.Serializable;

public class SL implements  Serializable{
    String addr ="";//小区地址
    String loca ="";//地区
    String sid="";
    String slid = "";
    /**
     * Sets only addr; loca, sid and slid keep their empty-string defaults, so their getters return
     * "" rather than null.
     */
    public SL(String addr) {
     this.addr = addr;
    }
    public SL(String addr,String loca,String sid,String slid) {
        this.addr = addr;
        this.loca = loca;
        this.sid = sid;
        this.slid = slid;
    }
    public String getAddr() {
        return addr;
    }
    public void setAddr(String addr) {
        this.addr = addr;
    }
    public String getLoca() {
        return loca;
    }
    public void setLoca(String loca) {
        this.loca = loca;
    }
    public String getSid() {
        return sid;
    }
    public void setSid(String sid) {
        this.sid = sid;
    }
    public String getSlid() {
        return slid;
    }
    public void setSlid(String slid) {
        this.slid = slid;
    }
}
