/*
 * Response tree with a top-level dfkd string beside an Sf object that splits into three branches.
 * kzab leads through Ca3rDTO to a single string t1ea. qxg is a list whose entries each carry a
 * list of WithdrawalConfig rows. uyr is a list whose entries pair a string hg with a list of
 * TtoDTO, each holding two strings, nin and oxo. Every reference field is null until set, so code
 * walking down the tree has to check each level before going deeper.
 */
package com.zb.integralwall.bean.back;

import java.util.List;

public class ClientConfigBackBean {
    private String dfkd;
    private Sf sf;

    public String getDfkd() {
        return dfkd;
    }

    public void setDfkd(String dfkd) {
        this.dfkd = dfkd;
    }

    public Sf getSf() {
        return sf;
    }

    public void setSf(Sf sf) {
        this.sf = sf;
    }

    public static class Sf {
        private KzabDTO kzab;
        /**
         * This is a list of lists: the WithdrawalConfig rows sit one level down inside each
         * QxgDTO, so reaching the first row of the first entry takes
         * getQxg().get(0).getDd().get(0).
         */
        private List<QxgDTO> qxg;
        private List<UyrDTO> uyr;

        public KzabDTO getKzab() {
            return kzab;
        }

        public void setKzab(KzabDTO kzab) {
            this.kzab = kzab;
        }

        public List<QxgDTO> getQxg() {
            return qxg;
        }

        public void setQxg(List<QxgDTO> qxg) {
            this.qxg = qxg;
        }

        public List<UyrDTO> getUyr() {
            return uyr;
        }

        public void setUyr(List<UyrDTO> uyr) {
            this.uyr = uyr;
        }

        public static class KzabDTO {
            private Ca3rDTO ca3r;

            public Ca3rDTO getCa3r() {
                return ca3r;
            }

            public void setCa3r(Ca3rDTO ca3r) {
                this.ca3r = ca3r;
            }

            public static class Ca3rDTO {
                private String t1ea;

                public String getT1ea() {
                    return t1ea;
                }

                public void setT1ea(String t1ea) {
                    this.t1ea = t1ea;
                }
            }
        }

        public static class QxgDTO {
            /**
             * WithdrawalConfig extends LitePalSupport, so the rows reached here are the same type
             * that can be stored locally through LitePal.
             */
            private List<WithdrawalConfig> dd;

            public List<WithdrawalConfig> getDd() {
                return dd;
            }

            public void setDd(List<WithdrawalConfig> dd) {
                this.dd = dd;
            }
        }

        public static class UyrDTO {
            private String hg;
            /**
             * Each UyrDTO keeps its own TtoDTO list under its hg string; entries from different
             * UyrDTO objects are not merged here.
             */
            private List<TtoDTO> tto;

            public String getHg() {
                return hg;
            }

            public void setHg(String hg) {
                this.hg = hg;
            }

            public List<TtoDTO> getTto() {
                return tto;
            }

            public void setTto(List<TtoDTO> tto) {
                this.tto = tto;
            }

            public static class TtoDTO {
                private String nin;
                private String oxo;

                public String getOxo() {
                    return oxo;
                }

                public void setOxo(String oxo) {
                    this.oxo = oxo;
                }

                public String getNin() {
                    return nin;
                }

                public void setNin(String nin) {
                    this.nin = nin;
                }
            }

        }

    }

}
