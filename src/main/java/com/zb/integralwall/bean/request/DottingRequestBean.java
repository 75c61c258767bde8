/*
 * Request body for one analytics event: the envelope plus a b block holding an event key and up to
 * six string parameters.
 */
package com.zb.integralwall.bean.request;

public class DottingRequestBean extends BaseRequestBean {

    ParamsBean b;

    public ParamsBean getB() {
        return b;
    }

    public void setB(ParamsBean b) {
        this.b = b;
    }

    /**
     * Parameters left unset stay null. HomeFragment builds its event maps with the same g1 to g3
     * keys, holding package, offer id and coins.
     */
    public static class ParamsBean {

        private String guanjz;//	event key

        private String g1;//	param 1

        private String g2;//	param 2

        private String g3;//	param 3

        private String g4;//	param 4

        private String g5;//	param 5

        private String g6;//	param 6

        public void setGuanjz(String guanjz) {
            this.guanjz = guanjz;
        }

        public void setG1(String g1) {
            this.g1 = g1;
        }

        public void setG2(String g2) {
            this.g2 = g2;
        }

        public void setG3(String g3) {
            this.g3 = g3;
        }

        public void setG4(String g4) {
            this.g4 = g4;
        }

        public void setG5(String g5) {
            this.g5 = g5;
        }

        public void setG6(String g6) {
            this.g6 = g6;
        }
    }
}
