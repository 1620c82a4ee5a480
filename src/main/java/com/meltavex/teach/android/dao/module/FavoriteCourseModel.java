/*
 * ActiveAndroid row of the favorite_package table describing a favorited course package with its
 * teacher, price and time figures. Rows can be found by course package id or by favorite id.
 * purchase shows a loading dialog and starts a buy-now request for packageId. The response class
 * then closes the dialog and, on success, opens order confirmation using this model's fields.
 */
package com.meltavex.teach.android.dao.module;

import android.app.Dialog;
import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;

import java.io.Serializable;

@Table(name = "favorite_package")
public class FavoriteCourseModel extends Model implements Serializable {

    @Column(name = "favorite_id")
    public long favoriteId;
    
    @Column(name = "course_package_id")
    public long coursePackageId;
    
    // 购买的数量
    @Column(name = "amount")
    public int amount;
    
    // 是否是活动课程
    @Column(name = "is_act_course")
    public int isActCourse;
    
    // 单价
    @Column(name = "unit_price")
    public double unitPrice;
    
    @Column(name = "package_status")
    public int packageStatus;
    
    @Column(name = "package_status_name")
    public String packageStatusName;
    
    /**
     * The purchase response sends this value as the order cost.
     */
    @Column(name = "purchase_money")
    public double purchaseMoney;
    
    @Column(name = "course_name")
    public String courseName;
    
    @Column(name = "teacher_name")
    public String teacherName;
    
    @Column(name = "teacher_id")
    public long teacherId;

    /**
     * purchase sends this package id, not coursePackageId or favoriteId.
     */
    @Column(name = "package_id")
    public long packageId;
    
    @Column(name = "package_name")
    public String packageName;
    
    @Column(name = "discount")
    public int discount;
    
    /**
     * The purchase response sends this value as the order's course length.
     */
    @Column(name = "package_remain_time")
    public int packageRemainTime;
    
    @Column(name = "total_time")
    public int totalTime;
    
    @Column(name = "running_time")
    public int runningTime;
    
    @Column(name = "student_comment")
    public String studentComment;
    
    @Column(name = "appointment_list")
    public String appointmentList;
    
    @Column(name = "open_time")
    public long openTime;
    
    @Column(name = "teach_model_id")
    public int teachModelId;
    
    @Column(name = "teach_model")
    public String teachModel;
    
    @Column(name = "course_id")
    public long courseId;
    
    @Column(name = "teacher_head_url")
    public String teacherHeadUrl;
    
    @Column(name = "address")
    public String address;
    
    @Column(name = "class_type")
    public int classType;
    
    @Column(name = "class_type_desc")
    public String classTypeDesc;
    
    @Column(name = "can_apply_refund")
    public int canApplyRefund;
    
    @Column(name = "type")
    public int type;
    
    @Column(name = "is_new")
    public int isNew;
    
    /**
     * Neither lookup column is declared unique, so both finders return just the first matching
     * row, or null when none matches.
     */
    public static FavoriteCourseModel findByCoursePackageId(long coursePackageId) {
        return new Select().from(FavoriteCourseModel.class).where("course_package_id = ?", coursePackageId).executeSingle();
    }
    
    public static FavoriteCourseModel findByFavoriteId(long favoriteId) {
        return new Select().from(FavoriteCourseModel.class).where("favorite_id = ?", favoriteId).executeSingle();
    }
    
    /**
     * The dialog is shown before the request goes out and is dismissed only in the response
     * callback, so it stays visible until the server answers.
     */
    public void purchase(final Context context, final Dialog loadingDialog) {
        Methods.showDialog(context, loadingDialog);
        ServiceProvider.buyOrgClassNow(packageId, new FavoriteCourseModel$1(this, context, loadingDialog));

    }
}
