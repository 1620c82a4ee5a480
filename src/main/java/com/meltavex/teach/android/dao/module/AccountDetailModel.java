/*
 * ActiveAndroid row of the account_detail table, one per account detail, with money columns held
 * as doubles and lookup by the unique account_detail_id.
 */
package com.meltavex.teach.android.dao.module;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;

/**
 * 账户信息
 */
@Table(name = "account_detail")
public class AccountDetailModel extends Model implements Serializable {
    
    /**
     * Unique and non-null, so findById matches at most one row.
     */
    @Column(name = "account_detail_id", notNull = true, unique = true)
    public long accountDetailId;

    @Column(name = "create_time")
    public String createTime;
    
    @Column(name = "operate_type")
    public int operateType;
    
    @Column(name = "operate_type_name")
    public String operateTypeName;
    
    @Column(name = "pay_type")
    public int payType;
    
    @Column(name = "pay_type_name")
    public String payTypeName;
    
    @Column(name = "change_money")
    public double changeMoney;
    
    @Column(name = "remain_money")
    public double remainMoney;
    
    public static AccountDetailModel findById(long accountDetailId) {
        // executeSingle returns the first match, or null when the id is not stored.
        return new Select().from(AccountDetailModel.class).where("account_detail_id = ?", accountDetailId).executeSingle();
    }

    
}
