/*
 * Maps bank display names to 55x35 bank logo drawables, so card data that carries only a bank name
 * can be shown with an icon. Each constant pairs one full name with one drawable. A static HashMap
 * indexes the constants by name, and extra aliases are added to it once when the class
 * initializes. fromBankName resolves a name through that map. BankCardItem calls fromBankName when
 * parsing JSON and iterates the constants to list every bank.
 */
package com.meltavex.teach.android.ui.wallet;

import com.meltavex.teach.android.R;

import java.util.HashMap;

public enum BankIconUrl {
    ZHAOSHANG("招商银行", R.drawable.common_bank_logo_55x35_zhaoshang_icon),
    JIANSHE("中国建设银行", R.drawable.common_bank_logo_55x35_jianshe_icon),
    GONGSHANG("中国工商银行", R.drawable.common_bank_logo_55x35_gongshang_icon),
    JIAOTONG("交通银行", R.drawable.common_bank_logo_55x35_jiaotong_icon),
    ZHONGUO("中国银行", R.drawable.common_bank_logo_55x35_zhongguo_icon),
    NONGYE("中国农业银行", R.drawable.common_bank_logo_55x35_nongye_icon),
    GUANGFA("广发银行", R.drawable.common_bank_logo_55x35_guangfa_icon),
    ZHONGXIN("中信银行", R.drawable.common_bank_logo_55x35_zhongxin_icon),
    XINGYE("兴业银行", R.drawable.common_bank_logo_55x35_xingye_icon),
    MINGSHENG("中国民生银行", R.drawable.common_bank_logo_55x35_mingsheng_icon),
    PINGAN("平安银行", R.drawable.common_bank_logo_55x35_pingan_icon),
    FUFA("浦发银行", R.drawable.common_bank_logo_55x35_pufa_icon),
    GUANGDA("中国光大银行", R.drawable.common_bank_logo_55x35_guangda_icon),
    HUAXIA("华夏银行", R.drawable.common_bank_logo_55x35_huaxia_icon),
    NINGBO("宁波银行", R.drawable.common_bank_logo_55x35_ningbo_icon),
    BEIJING("北京银行", R.drawable.common_bank_logo_55x35_beijing_icon),
    GUANGZHOU("广州银行", R.drawable.common_bank_logo_55x35_guangzhou_icon),
    JIANGSU("江苏银行", R.drawable.common_bank_logo_55x35_jiangsu_icon),
    YOUZHENG("中国邮政储蓄银行", R.drawable.common_bank_logo_55x35_youzheng_icon),
    SHANGHAINONGSHANG("上海农商银行", R.drawable.common_bank_logo_55x35_shanghainongshang_icon),
    BAOSHANG("包商银行", R.drawable.common_bank_logo_55x35_baoshang_icon),
    HANGZHOU("杭州银行", R.drawable.common_bank_logo_55x35_hangzhou_icon),
    NANJING("南京银行", R.drawable.common_bank_logo_55x35_nanjing_icon),
    HEBEI("河北银行", R.drawable.common_bank_logo_55x35_hebei_icon),
    CHONGQINNONGSHANG("重庆农村商业银行", R.drawable.common_bank_logo_55x35_chongqinnongshang_icon),
    SHENGJING("盛京银行", R.drawable.common_bank_logo_55x35_shengjing_icon),
    CHENGDUSHANGYE("成都商业银行", R.drawable.common_bank_logo_55x35_chengdushangye_icon),
    SHANGRAO("上饶银行", R.drawable.common_bank_logo_55x35_shangrao_icon),
    YAODUNONGSHANG("尧都农村商业银行", R.drawable.common_bank_logo_55x35_yaodunongshang_icon),
    HANKOU("汉口银行", R.drawable.common_bank_logo_55x35_hankou_icon),
    WULUMUQISHANGYE("乌鲁木齐市商业银行", R.drawable.common_bank_logo_55x35_wulumuqishangye_icon),
    WENZHOU("温州银行", R.drawable.common_bank_logo_55x35_wenzhou_icon),
    HAERBIN("哈尔滨银行", R.drawable.common_bank_logo_55x35_haerbin_icon),
    TIANJING("天津银行", R.drawable.common_bank_logo_55x35_tianjing_icon),
    CHONGQIN("重庆银行", R.drawable.common_bank_logo_55x35_chongqin_icon),
    HUISHANG("徽商银行", R.drawable.common_bank_logo_55x35_huishang_icon),
    NANCHANG("南昌银行", R.drawable.common_bank_logo_55x35_nanchang_icon),
    SHANGHAI("上海银行", R.drawable.common_bank_logo_55x35_shanghai_icon),;

    private final String bankName;
    private final int iconResId;
    /**
     * Keys are exact strings: every constant's full name plus the five aliases below, giving 43
     * keys for 38 constants.
     */
    static HashMap<String, BankIconUrl> nameLookup = new HashMap<String, BankIconUrl>();

    static {
        // Enum constants are created before this static block runs, so values() already returns
        // all of them here.
        BankIconUrl[] values = BankIconUrl.values();
        for (BankIconUrl bankIconUrl : values) {
            nameLookup.put(bankIconUrl.bankName, bankIconUrl);
        }
        // Short names that omit the "中国" prefix
        nameLookup.put("建设银行", JIANSHE);
        nameLookup.put("工商银行", GONGSHANG);
        nameLookup.put("农业银行", NONGYE);
        nameLookup.put("民生银行", MINGSHENG);
        // Each alias points to the same constant as its full name. For example, both "中国光大银行" and
        // "光大银行" resolve to GUANGDA. No alias equals a full name, so no earlier entry is replaced.
        nameLookup.put("光大银行", GUANGDA);
    }

    BankIconUrl(final String bankName, final int iconResId) {
        this.bankName = bankName;
        this.iconResId = iconResId;
    }

    /**
     * Returns null for any name not in the map, including null and spelling or spacing variants,
     * because HashMap.get needs an exact equals match. For example, "中国招商银行" finds nothing, while
     * "招商银行" gives ZHAOSHANG.
     */
    public static BankIconUrl fromBankName(final String key) {
        return nameLookup.get(key);
    }

    public String getBankName() {
        return this.bankName;
    }

    public int getIconResId() {
        return iconResId;
    }
}
