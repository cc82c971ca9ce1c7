/*
 * Groups a title, two phone strings and a list of Fangyuaninformation records into one object. The
 * constructor sets all four, and getters and setters expose each one.
 */
package com.obtador.zf.entity;

import java.util.ArrayList;

public class Yuekan {
    /**
     * The "" defaults are always overwritten by the only constructor, so a null argument leaves
     * the field null.
     */
    private String title="";
    private String gwphone = "";
    private String gjphone = "";
    /**
     * Stored by reference with no copy, so changes the caller makes to the passed list show
     * through getList.
     */
    private ArrayList<Fangyuaninformation> list;
    public Yuekan(String title,String gwphone,String gjphone,ArrayList<Fangyuaninformation> list) {
        this.title = title;
        this.gwphone = gwphone;
        this.gjphone = gjphone;
        this.list = list;
    }
    public ArrayList<Fangyuaninformation> getList() {
        return list;
    }

    public void setList(ArrayList<Fangyuaninformation> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGwphone() {
        return gwphone;
    }

    public void setGwphone(String gwphone) {
        this.gwphone = gwphone;
    }

    public String getGjphone() {
        return gjphone;
    }

    public void setGjphone(String gjphone) {
        this.gjphone = gjphone;
    }
}
