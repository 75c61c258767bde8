/*
 * Mutable holder of eleven String fields with plain getters and setters and no constructor,
 * defaults or validation. Every field starts null and stays null until its setter runs, so a
 * caller that skips a setter sends or stores null for that value.
 */
package com.zb.integralwall.bean.request;

/**
 * Accessors only copy the reference in or out; nothing trims, checks length or rejects an empty
 * string, so any format rules must be enforced by whoever fills the object.
 */
public class BaseParams {

    private String hte;//	硬件类型
    private String ai;//	应用id
    private String pn;//	包名
    private String av;//	应用版本号
    private String avn;//	应用版本名称
    private String sv;//	系统版本号
    private String svn;//	系统版本名称
    private String r;//	分辨率
    private String m;//	机型
    private String g;//	设备广告id
    private String ui;//	用户id

    public String getHte() {
        return hte;
    }

    public void setHte(String hte) {
        this.hte = hte;
    }

    public String getAi() {
        return ai;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getAv() {
        return av;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public String getAvn() {
        return avn;
    }

    public void setAvn(String avn) {
        this.avn = avn;
    }

    public String getSv() {
        return sv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public String getSvn() {
        return svn;
    }

    public void setSvn(String svn) {
        this.svn = svn;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }
}
