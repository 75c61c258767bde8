/*
 * Offer record that serves both as a response model and as a LitePal row, and implements
 * Serializable. Most fields are strings with plain accessors. The task list is the exception: it
 * is held both as the kk list and as the JSON text kkJson, and getKk decodes kkJson on every call
 * before falling back to kk. It also carries two resource ints, a receiver flag and a state int
 * that starts at 0.
 */
package com.zb.integralwall.bean.back;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class UserOfferInfo extends LitePalSupport implements Serializable {

    /**
     * This field is read and written through getId and setId, whose names do not match the
     * upper-case field name.
     */
    private long ID;
    private String kkJson;
    private String dd;
    private String jj;
    private String eer;
    private String ii;
    private String aa;
    private String tt;
    private String oo;
    private String cc;
    private String pp;
    private String xxs;
    private String ggx;
    private String ll;
    private String uip;
    private String uup;
    private String tanp;
    /**
     * getKk returns this field only when kkJson is empty or fails to parse. setKk changes this
     * field alone, so after setKk a non-empty, parseable kkJson still wins.
     */
    private List<OfferTaskInfo> kk;
    private int logoRes;
    private int CoverRes;
    private boolean isReceiver;
    private int state = 0;

    public String getTanp() {
        return tanp;
    }

    public void setTanp(String tanp) {
        this.tanp = tanp;
    }

    public String getUip() {
        return uip;
    }

    public void setUip(String uip) {
        this.uip = uip;
    }

    public String getUup() {
        return uup;
    }

    public void setUup(String uup) {
        this.uup = uup;
    }

    public boolean isReceiver() {
        return isReceiver;
    }

    public void setReceiver(boolean receiver) {
        isReceiver = receiver;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public void setLogoRes(int logoRes) {
        this.logoRes = logoRes;
    }

    public int getCoverRes() {
        return CoverRes;
    }

    public void setCoverRes(int coverRes) {
        CoverRes = coverRes;
    }

    public String getLl() {
        return ll;
    }

    public void setLl(String ll) {
        this.ll = ll;
    }

    public String getKkJson() {
        return kkJson;
    }

    public void setKkJson(String kkJson) {
        this.kkJson = kkJson;
    }

    public long getId() {
        return ID;
    }

    public void setId(long id) {
        this.ID = id;
    }

    public String getDd() {
        return dd;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public String getPp() {
        // Unlike the other string getters, this one returns an empty string in place of null.
        return pp == null ? "" : pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getIi() {
        return ii;
    }

    public void setIi(String ii) {
        this.ii = ii;
    }

    public String getJj() {
        return jj;
    }

    public void setJj(String jj) {
        this.jj = jj;
    }

    public String getAa() {
        return aa;
    }

    public void setAa(String aa) {
        this.aa = aa;
    }

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public String getOo() {
        return oo;
    }

    public void setOo(String oo) {
        this.oo = oo;
    }

    public List<OfferTaskInfo> getKk() {
        // A null or empty kkJson skips parsing. For example, "[]" yields a new empty list,
        // malformed text throws into the ignored catch and falls through to kk, and the text
        // "null" parses to null, which is returned without the fallback.
        if (!TextUtils.isEmpty(kkJson)) {
            try {
                // The list is parsed fresh on each call, so edits to the returned list reach
                // neither kkJson nor kk.
                return GsonUtils.fromJson(kkJson, new TypeToken<List<OfferTaskInfo>>() {
                }.getType());
            } catch (Exception ignored) {
            }
        }
        return kk;
    }

    public void setKk(List<OfferTaskInfo> kk) {
        this.kk = kk;
    }

    public String getEer() {
        return eer;
    }

    public void setEer(String eer) {
        this.eer = eer;
    }

    public String getGgx() {
        return ggx;
    }

    public void setGgx(String ggx) {
        this.ggx = ggx;
    }

    public String getXxs() {
        return xxs;
    }

    public void setXxs(String xxs) {
        this.xxs = xxs;
    }
}
