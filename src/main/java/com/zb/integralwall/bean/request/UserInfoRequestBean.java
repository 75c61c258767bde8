/*
 * Request body for the user info: the envelope plus a b block carrying only user agent and
 * language, with no a field.
 */
package com.zb.integralwall.bean.request;

public class UserInfoRequestBean extends BaseRequestBean {

    UserInfoParam b;

    public UserInfoParam getB() {
        return b;
    }

    public void setB(UserInfoParam b) {
        this.b = b;
    }

    public static class UserInfoParam {

        private String b;//	user agent

        private String c;//	language

        public void setB(String b) {
            this.b = b;
        }

        public void setC(String c) {
            this.c = c;
        }
    }
}
