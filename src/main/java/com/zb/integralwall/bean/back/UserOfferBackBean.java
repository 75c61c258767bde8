/*
 * Response holder whose SfDTO sorts UserOfferInfo offers into three separate lists, jinxing,
 * wancheng and shibai, next to the top-level dfkd string.
 */
package com.zb.integralwall.bean.back;

import java.util.List;

public class UserOfferBackBean {


    private String dfkd;
    private SfDTO sf;

    public String getDfkd() {
        return dfkd;
    }

    public void setDfkd(String dfkd) {
        this.dfkd = dfkd;
    }

    public SfDTO getSf() {
        return sf;
    }

    public void setSf(SfDTO sf) {
        this.sf = sf;
    }

    public static class SfDTO {
        /**
         * The three lists are independent objects. Nothing here stops one offer from appearing in
         * more than one list or moves it between them, and any unset list stays null rather than
         * empty.
         */
        private List<UserOfferInfo> jinxing;
        private List<UserOfferInfo> wancheng;
        private List<UserOfferInfo> shibai;

        public List<UserOfferInfo> getJinxing() {
            return jinxing;
        }

        public void setJinxing(List<UserOfferInfo> jinxing) {
            this.jinxing = jinxing;
        }

        public List<UserOfferInfo> getWancheng() {
            return wancheng;
        }

        public void setWancheng(List<UserOfferInfo> wancheng) {
            this.wancheng = wancheng;
        }

        public List<UserOfferInfo> getShibai() {
            return shibai;
        }

        public void setShibai(List<UserOfferInfo> shibai) {
            this.shibai = shibai;
        }


    }
}
