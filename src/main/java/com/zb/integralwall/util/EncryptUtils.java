/*
 * Builds request signatures and encodings. getSign hashes the Android ID, the data and the stored
 * HTTP sign key with MD5; base64 encodes an object's Gson JSON. The two withdrawal signers give
 * each field the average character code of its value, sort fields by that average, write them into
 * a JSON-like string in that order and hash it with the given key. getWithdrawalSignNew takes
 * every serialized field but jilk and breaks ties by key, while getWithdrawalSign takes five fixed
 * fields and keeps their listed order on ties; toMd5 and toHex give the lower-case hex digest used
 * by the new signer.
 */
package com.zb.integralwall.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.zb.integralwall.bean.request.WithdrawalRealRequestBean;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EncryptUtils {

    /**
     * Concatenation order is device ID, data, then key, with no separators, and the hex is
     * lowercased; any change to the order or the case changes every signature.
     */
    public static String getSign(String data) {
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(DeviceUtils.getAndroidID() + data + SPUtils.getHttpSignKey()).toLowerCase();
    }

    /**
     * The JSON bytes come from String.getBytes with the platform charset, UTF-8 on Android.
     */
    public static String base64(Object data) {
        return EncodeUtils.base64Encode2String(GsonUtils.toJson(data).getBytes());
    }


    /**
     * 获取真体现校验
     */
    public static String getWithdrawalSignNew(WithdrawalRealRequestBean.WithdrawalRealParams wp, String signkey) {

        String signString = "";
        Map<String, String> mWpMap = new HashMap<>();
        JSONObject jsonObject = null;
        try {
            // Every serialized field except "jilk" is signed as text. GsonUtils also writes null
            // fields, and optString turns them into the text "null", so they are signed as "null".
            // If parsing fails, the map stays empty and the sign becomes the MD5 of signkey alone.
            jsonObject = new JSONObject(GsonUtils.toJson(wp));
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key, "");
                if (TextUtils.equals(key, "jilk")) {
                    continue;
                }
                mWpMap.put(key, value);
            }
        } catch (Exception e) {
        }

        // One SortBean per field, with the value's average character code as its sort weight.
        List<SortBean> mToSortBeanList = new ArrayList<SortBean>();
        for (String key : mWpMap.keySet()) {
            String value = mWpMap.get(key);
            int totalAscii = 0;
            // Sums UTF-16 char codes; e.g. "ab" gives 97 + 98 = 195 and an average of 97.5, "10"
            // gives 49 + 48 = 97 and 48.5, so "10" sorts first.
            for (int i = 0; i < value.length(); i++) {
                //获取最后的ASCII的值
                int ascii = (int) value.charAt(i);
                totalAscii += ascii;
            }
            //获取ASCII 的平均值 做四舍五入 保留四位小数
            double averageValue = (double) totalAscii / value.length();
            // Rounds to four decimals: "aab" averages 292 / 3 = 97.33333..., times 10000 rounds to
            // 973333, giving 97.3333; equal rounded averages count as a tie.
            averageValue = (double) Math.round(averageValue * 10000) / 10000;
            SortBean sortBean = new SortBean(key, value, averageValue);
            mToSortBeanList.add(sortBean);
        }
        //sort
        Collections.sort(mToSortBeanList, new Comparator<SortBean>() {
            @Override
            public int compare(SortBean key1, SortBean key2) {
                // Logs every comparison, so one signing writes many log lines.
                MyLog.e("key1-key2:" + key1.getKey() + "---" + key2.getKey());
                if (key1.getAsciiAverageValue() > key2.getAsciiAverageValue())
                    return 1;
                if (key1.getAsciiAverageValue() < key2.getAsciiAverageValue())
                    return -1;

                // The tie-break compares the two keys character by character by code.
                List<Integer> mSoureceList = new ArrayList<>();
                for (int mi = 0; mi < key1.getKey().length(); mi++) {
                    mSoureceList.add((int) key1.getKey().charAt(mi));
                }

                List<Integer> mDestList = new ArrayList<>();
                for (int mi = 0; mi < key2.getKey().length(); mi++) {
                    mDestList.add((int) key2.getKey().charAt(mi));
                }

                int maxSize = Math.max(mSoureceList.size(), mDestList.size());
                for (int ni = 0; ni < maxSize; ni++) {
                    // A missing character counts as 0, so a key that is a prefix of another sorts
                    // first: "fq" before "fqa", since 0 minus 'a' is negative.
                    int nV1 = 0;
                    if (ni < mSoureceList.size()) {
                        nV1 = mSoureceList.get(ni);
                    }
                    // The second key's character is subtracted, so the keys compare letter by letter
                    if (ni < mDestList.size()) {
                        nV1 -= mDestList.get(ni);
                    }
                    if (nV1 > 0) {
                        return 1;
                    }
                    if (nV1 < 0) {
                        return -1;
                    }
                }
                // Only reached for identical keys, which a map cannot hold, so distinct fields
                // always get a fixed order.
                return 0;
            }
        });
        // The first entry opens the brace, the last closes it and the others end with a comma;
        // keys and values are inserted as is, e.g. {"k1":"10","k2":"ab"}. An empty map leaves
        // signString empty.
        for (int rq = 0; rq < mToSortBeanList.size(); rq++) {
            if (rq == 0) {
                signString += "{\"" + mToSortBeanList.get(rq).getKey() + "\":\"" + mToSortBeanList.get(rq).getValue() + "\",";
            } else if (rq == mToSortBeanList.size() - 1) {
                signString += "\"" + mToSortBeanList.get(rq).getKey() + "\":\"" + mToSortBeanList.get(rq).getValue() + "\"}";
            } else {
                signString += "\"" + mToSortBeanList.get(rq).getKey() + "\":\"" + mToSortBeanList.get(rq).getValue() + "\",";
            }
        }

        // The hashed text is the built string followed directly by signkey.
        String strMd5Sign = toMd5(signString + signkey);
        MyLog.e("真体现校验:" + signString);
        MyLog.e("真体现校验2:" + GsonUtils.toJson(mToSortBeanList));
        MyLog.e("真体现校验sign:" + strMd5Sign);
        return strMd5Sign;
    }

    /**
     * Returns the lower-case hex of the MD5 digest, or null if the MD5 algorithm is unavailable;
     * the bytes come from the platform charset.
     */
    private static String toMd5(String info) {
        MessageDigest messageDigest = null;
        String md5 = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            byte[] messageDigestByte = messageDigest.digest(info.getBytes());
            md5 = toHex(messageDigestByte);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    private static String toHex(byte[] bytes) {
        final StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF turns a negative byte into 0 to 255; e.g. byte -1 becomes 255,
            // written "ff".
            String hex = Integer.toHexString(b & 0xFF);
            // Pads one-digit values so every byte takes two characters: byte 10 gives "a", written
            // "0a".
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 获取真体现校验
     */
    public static String getWithdrawalSign(WithdrawalRealRequestBean.WithdrawalRealParams wp, String signKey) {
        String signString = "";
        //1.先将参数里面的参数放进对应的实体类里面
        //首先获取
        String fq = wp.getFq();
        int totalAscii = 0;

        for (int i = 0; i < fq.length(); i++) {
            //获取最后的ASCII的值
            int ascii = (int) fq.charAt(i);
            totalAscii += ascii;
        }

        //获取ASCII 的平均值 做四舍五入 保留四位小数
        double averageValue = (double) totalAscii / fq.length();
        averageValue = (double) Math.round(averageValue * 10000) / 10000;
        SortBean fqSortBean = new SortBean("fq", fq, averageValue);

        String muj = wp.getMuj();
        totalAscii = 0;
        for (int i = 0; i < muj.length(); i++) {
            //获取最后的ASCII的值
            int ascii = (int) muj.charAt(i);
            totalAscii += ascii;
        }

        //获取ASCII 的平均值 做四舍五入 保留四位小数
        averageValue = (double) totalAscii / muj.length();
        averageValue = (double) Math.round(averageValue * 10000) / 10000;
        SortBean mujSortBean = new SortBean("muj", muj, averageValue);

        String oou = wp.getOou();

        totalAscii = 0;
        for (int i = 0; i < oou.length(); i++) {
            //获取最后的ASCII的值
            int ascii = (int) oou.charAt(i);
            totalAscii += ascii;
        }

        //获取ASCII 的平均值 做四舍五入 保留四位小数
        averageValue = (double) totalAscii / oou.length();
        averageValue = (double) Math.round(averageValue * 10000) / 10000;
        SortBean oouSortBean = new SortBean("oou", oou, averageValue);

        String uuc = wp.getUuc();
        totalAscii = 0;
        for (int i = 0; i < uuc.length(); i++) {
            //获取最后的ASCII的值
            int ascii = (int) uuc.charAt(i);
            totalAscii += ascii;
        }

        //获取ASCII 的平均值 做四舍五入 保留四位小数
        averageValue = (double) totalAscii / uuc.length();
        averageValue = (double) Math.round(averageValue * 10000) / 10000;
        SortBean uucSortBean = new SortBean("uuc", uuc, averageValue);

        String vsas = wp.getVsas();
        totalAscii = 0;
        for (int i = 0; i < vsas.length(); i++) {
            //获取最后的ASCII的值
            int ascii = (int) vsas.charAt(i);
            totalAscii += ascii;
        }

        //获取ASCII 的平均值 做四舍五入 保留四位小数
        averageValue = (double) totalAscii / vsas.length();
        averageValue = (double) Math.round(averageValue * 10000) / 10000;
        SortBean vsasSortBean = new SortBean("vsas", vsas, averageValue);

        List<SortBean> mToSortBeanList = new ArrayList<SortBean>();
        mToSortBeanList.add(fqSortBean);
        mToSortBeanList.add(mujSortBean);
        mToSortBeanList.add(oouSortBean);
        mToSortBeanList.add(uucSortBean);
        mToSortBeanList.add(vsasSortBean);
        //排序
        Collections.sort(mToSortBeanList, new Comparator<SortBean>() {
            public int compare(SortBean key1, SortBean key2) {
                if (key1.getAsciiAverageValue() > key2.getAsciiAverageValue())
                    return 1;
                else if (key1.getAsciiAverageValue() < key2.getAsciiAverageValue())
                    return -1;
                else
                    return 0;
            }
        });

        for (int rq = 0; rq < mToSortBeanList.size(); rq++) {
            if (rq == 0) {
                signString += "{\"" + mToSortBeanList.get(rq).getKey() + "\":\"" + mToSortBeanList.get(rq).getValue() + "\",";
            } else if (rq == mToSortBeanList.size() - 1) {
                signString += "\"" + mToSortBeanList.get(rq).getKey() + "\":\"" + mToSortBeanList.get(rq).getValue() + "\"}";
            } else {
                signString += "\"" + mToSortBeanList.get(rq).getKey() + "\":\"" + mToSortBeanList.get(rq).getValue() + "\",";
            }
        }

        // Lowercased so the result has the same form as toMd5 output.
        String strMd5Sign = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(signString + signKey).toLowerCase();
        MyLog.e("真体现校验:" + signString);
        MyLog.e("真体现校验sign:" + strMd5Sign);
        return strMd5Sign;
    }

    /**
     * Holds one field's key, its value text and the rounded average used as the sort weight.
     */
    public static class SortBean {

        String key;
        String value;
        double asciiAverageValue;

        public SortBean(String key, String value, double asciiAverageValue) {
            this.key = key;
            this.value = value;
            this.asciiAverageValue = asciiAverageValue;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public double getAsciiAverageValue() {
            return asciiAverageValue;
        }

        public void setAsciiAverageValue(double asciiAverageValue) {
            this.asciiAverageValue = asciiAverageValue;
        }
    }

}
