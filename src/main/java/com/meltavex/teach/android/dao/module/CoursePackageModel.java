/*
 * Maps one row of the course_package table to an ActiveAndroid record for a purchased course
 * package, covering price, discount, deposit, hours used and remaining, status, and teacher and
 * course details. Values are saved and loaded through the Model base class, and findByPackageId
 * reads a record back by package id. The class is Serializable, so whole instances can go through
 * Java serialization.
 */
package com.meltavex.teach.android.dao.module;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;

/**
 * The course_package_id column is unique and non-null, so a lookup by that id can match at most
 * one row. A second record with the same id breaks the constraint instead of adding a duplicate.
 */
@Table(name = "course_package")
public class CoursePackageModel extends Model implements Serializable {


        /** 课程包id */

        @Column(name = "course_package_id", notNull = true, unique = true)
        public long coursePackageId;

        /** 课程包状态 */

        @Column(name = "package_status")
        public int packageStatus;
        /** 购买金额 */

        @Column(name = "purchase_money")
        public double purchaseMoney;
        /** 已使用时长 */

        @Column(name = "running_time")
        public int runningTime;
        /** 购买总课时 */

        @Column(name = "total_time")
        public int totalTime;
        /** status_name */

        @Column(name = "package_status_name")
        public String packageStatusName;

        /** discount */

        @Column(name = "discount")
        public int discount;

        /** deposit */

        @Column(name = "deposit")
        public int deposit;

        /** 预约列表 */

        @Column(name = "appointment_list")
        public String appointmentList;

        /** 可用的授课方式 */

        @Column(name = "teach_model")
        public String teachModel;

        /** 课程名字 */

        @Column(name = "course_name")
        public String courseName;
        /** 学生评价 */

        @Column(name = "student_comment")
        public String studentComment;

        /** 老师名字 */

        @Column(name = "teacher_name")
        public String teacherName;
        /** 课程id */

        @Column(name = "course_id")
        public int courseId;
        /** 老师头像 */

        @Column(name = "teacher_head_url")
        public String teacherHeadUrl;

        /** 老师id */

        @Column(name = "teacher_id")
        public int teacherId;
        /** 可用的授课方式id */

        @Column(name = "teach_model_id")
        public int teachModelId;

        /** 课程包是否可以评论 */

        @Column(name = "can_comment")
        public int canComment;

        /** 是否可以申请退款 */

        @Column(name = "can_apply_refund")
        public int canApplyRefund;
        /** 单价 */

        @Column(name = "unit_price")
        public double unitPrice;
        /** 剩余时长 */

        @Column(name = "package_remain_time")
        public int packageRemainTime;

        /** 课程包名字 */

        @Column(name = "package_name")
        public String packageName;

        /**
         * Binds packageId as a query parameter rather than concatenating it into the SQL.
         * executeSingle gives the first matching row, or null when no package with that id is
         * stored, so callers must handle a missing package.
         */
        public static CoursePackageModel findByPackageId(long packageId) {
                CoursePackageModel packageModel = new Select().from(CoursePackageModel.class).
                        where("course_package_id = ?", packageId).executeSingle();
                return packageModel;
        }


}
