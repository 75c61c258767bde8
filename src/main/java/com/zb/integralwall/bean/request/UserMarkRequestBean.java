/*
 * Request body for attribution data: the envelope plus a b block of six strings describing where
 * the install came from, from ad network and advertising id to creative name. Each field is set
 * separately, and any left unset stays null.
 */
package com.zb.integralwall.bean.request;

public class UserMarkRequestBean extends BaseRequestBean {

    UserMark b;

    public UserMark getB() {
        return b;
    }

    public void setB(UserMark b) {
        this.b = b;
    }

    public static class UserMark {

        private String a;//	ad network

        private String b;//	advertising id

        private String c;//	campaign id

        private String d;//	campaign name

        private String e;//	site id

        private String f;//	creative name

        public void setA(String a) {
            this.a = a;
        }

        public void setB(String b) {
            this.b = b;
        }

        public void setC(String c) {
            this.c = c;
        }

        public void setD(String d) {
            this.d = d;
        }

        public void setE(String e) {
            this.e = e;
        }

        public void setF(String f) {
            this.f = f;
        }
    }
}
