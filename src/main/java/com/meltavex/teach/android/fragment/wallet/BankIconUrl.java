/*
 * Fixed table of supported banks, pairing each bank's display name with its icon drawable. The
 * static map indexes every constant by that display name, so fromName turns a name string, such as
 * one read from JSON, back into its constant. Callers use getName and getIconRes to fill list
 * items.
 */
package com.meltavex.teach.android.fragment.wallet;

import com.meltavex.teach.android.R;

import java.util.HashMap;

public enum BankIconUrl {

    /**
     * Each constant's first argument is the exact display name used as the lookup key. Two
     * constants with the same name would leave only the later one in byName.
     */
    ZHAOSHANG("招商银行", R.drawable.bank_zhaoshang),
    JIANSHE("建设银行", R.drawable.bank_jianshe),
    GONGSHANG("中国工商银行", R.drawable.bank_gongshang),
    JIAOTONG("交通银行", R.drawable.bank_jiaotong),
    ZHONGUO("中国银行", R.drawable.bank_zhongguo),
    NONGYE("中国农业银行", R.drawable.bank_nongye),
    GUANGFA("广发银行", R.drawable.bank_guangfa),
    ZHONGXIN("中信银行", R.drawable.bank_zhongxin),
    XINGYE("兴业银行", R.drawable.bank_xingye),
    MINGSHENG("中国民生银行", R.drawable.bank_mingsheng),
    PINGAN("平安银行", R.drawable.bank_pingan),
    FUFA("浦发银行", R.drawable.bank_fufa),
    GUANGDA("光大银行", R.drawable.bank_guangda),
    HUAXIA("华夏银行", R.drawable.bank_huaxia),
    NINGBO("宁波银行", R.drawable.bank_ningbo),
    BEIJING("北京银行", R.drawable.bank_beijing),
    GUANGZHOU("广州银行", R.drawable.bank_guangzhou),
    JIANGSU("江苏银行", R.drawable.bank_jiangsu),
    YOUZHENG("中国邮政储蓄银行", R.drawable.bank_youzheng),
    SHANGHAINONGSHANG("上海农商银行", R.drawable.bank_shanghainongshang),
    BAOSHANG("包商银行", R.drawable.bank_baoshang),
    HANGZHOU("杭州银行", R.drawable.bank_hangzhou),
    NANJING("南京银行", R.drawable.bank_nanjing),
    HEBEI("河北银行", R.drawable.bank_hebei),
    CHONGQINNONGSHANG("重庆农村商业银行", R.drawable.bank_chongqinnongshang),
    SHENGJING("盛京银行", R.drawable.bank_shengjing),
    CHENGDUSHANGYE("成都商业银行", R.drawable.bank_chengdushangye),
    SHANGRAO("上饶银行", R.drawable.bank_shangrao),
    YAODUNONGSHANG("尧都农村商业银行", R.drawable.bank_yaodunongshang),
    HANKOU("汉口银行", R.drawable.bank_hankou),
    WULUMUQISHANGYE("乌鲁木齐市商业银行", R.drawable.bank_wulumuqishangye),
    WENZHOU("温州银行", R.drawable.bank_wenzhou),
    HAERBIN("哈尔滨银行", R.drawable.bank_haerbin),
    TIANJING("天津银行", R.drawable.bank_tianjing),
    CHONGQIN("重庆银行", R.drawable.bank_chongqin),
    HUISHANG("徽商银行", R.drawable.bank_huishang),
    NANCHANG("南昌银行", R.drawable.bank_nanchang),
    SHANGHAI("上海银行", R.drawable.bank_shanghai);

    /**
     * Built after all constants exist, because enum constants are initialized before later static
     * fields and blocks. It cannot be used from the constructor, where it is still null.
     */
    static HashMap byName = new HashMap();
    static {
        for (BankIconUrl v : BankIconUrl.values()) {
            byName.put(v.name, v);
        }
    }

    private final String name;
    private final int iconRes;

    /**
     * Returns null for any name not in the table, including null itself, since HashMap.get yields
     * null for an absent key.
     */
    public static BankIconUrl fromName(String name) {
        return (BankIconUrl) byName.get(name);
    }

    BankIconUrl(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    
}
