/*
 * Stores trial course records in the trial_course table through ActiveAndroid and moves them
 * between server JSON, the database and an Android Bundle. fromJson fills an instance from the
 * server keys, findByPurchaseId reads a saved row back, and buildTeacherBundle turns a row into
 * screen extras, recasting the organization as a TeacherItem. The schools column links the two
 * ends: fromJson stores the raw array as text, and buildTeacherBundle parses it again to pick a
 * teaching address.
 */
package com.meltavex.teach.android.dao.module;

import android.os.Bundle;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.ui.organization.OrganizationSchoolsDataModel;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;

@Table(name = "trial_course")
public class TrialCourseModel extends Model implements Serializable {

    @Column(name = "course_forth_name")
    public String courseForthName;

    @Column(name = "create_time_desc")
    public String createTimeDesc;

    @Column(name = "create_time")
    public long createTime;

    @Column(name = "total_money")
    public double totalMoney;

    @Column(name = "total_time")
    public int totalTime;

    @Column(name = "status")
    public int status;

    @Column(name = "status_desc")
    public String statusDesc;

    /**
     * Key used by findByPurchaseId, and passed on as the bundle's favorite_id value.
     */
    @Column(name = "purchase_id")
    public long purchaseId;

    @Column(name = "org_class_id")
    public long orgClassId;

    @Column(name = "order_id")
    public long orderId;

    @Column(name = "relevant_class_id")
    public long relevantClassId;

    /**
     * Raw code handed to ClassTypeEnum.of together with 3 when the bundle is built.
     */
    @Column(name = "class_type")
    public int classType;

    @Column(name = "class_type_desc")
    public String classTypeDesc;

    @Column(name = "organization_id")
    public long organizationId;

    @Column(name = "organization_name")
    public String organizationName;

    @Column(name = "head_url")
    public String headUrl;

    @Column(name = "tiny_url")
    public String tinyUrl;

    @Column(name = "large_url")
    public String largeUrl;

    @Column(name = "main_url")
    public String mainUrl;

    @Column(name = "xlarge_url")
    public String xlargeUrl;

    /**
     * JSON array text as written by fromJson. buildTeacherBundle expects its first element to be
     * an array whose first element is a school object.
     */
    @Column(name = "schools")
    public String schools;

    /**
     * The organization's id, name and head image fill the TeacherItem, and i is stored unchanged
     * under continue_pay. teach_location is set only when schools is non-empty and both the outer
     * array and its first inner array have an element. A row saved without schools therefore
     * yields a bundle without that key.
     */
    public static Bundle buildTeacherBundle(TrialCourseModel trialCourseModel, int i) {
        Bundle bundle = new Bundle();
        TeacherItem item = new TeacherItem();
        item.headUrl = trialCourseModel.headUrl;
        item.teacherId = trialCourseModel.organizationId;
        item.name = trialCourseModel.organizationName;
        bundle.putSerializable("teacher", item);
        bundle.putLong("favorite_id", trialCourseModel.purchaseId);
        bundle.putString("course_name", trialCourseModel.courseForthName);
        bundle.putInt("course_time_long", trialCourseModel.totalTime);
        bundle.putDouble("course_cost", trialCourseModel.totalMoney);
        bundle.putInt("continue_pay", i);
        bundle.putSerializable("class_type", ClassTypeEnum.of(3, trialCourseModel.classType));
        if (!TextUtils.isEmpty(trialCourseModel.schools)) {
            JsonArray jsonArray = JsonArray.parse(trialCourseModel.schools);
            if (jsonArray.size() > 0) {
                // The casts assume nesting such as [[{...}, ...], ...]; any other shape throws
                // ClassCastException.
                JsonArray jsonArray2 = (JsonArray) jsonArray.get(0);
                if (jsonArray2.size() > 0) {
                    bundle.putString("teach_location", OrganizationSchoolsDataModel.fromJson((JsonObject) jsonArray2.get(0)).schoolAreaAddress);
                }
            }
        }
        return bundle;
    }

    /**
     * Returns the first row whose purchase_id matches, or null when ActiveAndroid's executeSingle
     * finds none.
     */
    public static TrialCourseModel findByPurchaseId(long j) {
        return (TrialCourseModel) new Select().from(TrialCourseModel.class).where("purchase_id = ?", Long.valueOf(j)).executeSingle();
    }

    /**
     * Fills this instance in place and returns it, so the call can be chained after construction.
     * Int fields are read as long and narrowed, which keeps only the low 32 bits of larger
     * numbers.
     */
    public TrialCourseModel fromJson(JsonObject jsonObject) {
        this.courseForthName = jsonObject.getString("courseForthName");
        this.createTimeDesc = jsonObject.getString("createTimeDesc");
        this.createTime = jsonObject.getLongValue("createTime");
        this.totalMoney = jsonObject.getDoubleValue("totalMoney");
        this.totalTime = (int) jsonObject.getLongValue("totalTime");
        this.status = (int) jsonObject.getLongValue("status");
        this.statusDesc = jsonObject.getString("statusDesc");
        this.purchaseId = jsonObject.getLongValue("purchaseId");
        this.orgClassId = jsonObject.getLongValue("orgClassId");
        this.orderId = jsonObject.getLongValue("orderId");
        this.relevantClassId = jsonObject.getLongValue("relevantClassId");
        this.classType = (int) jsonObject.getLongValue("classType");
        this.classTypeDesc = jsonObject.getString("classTypeDesc");
        this.organizationId = jsonObject.getLongValue("organizationId");
        this.organizationName = jsonObject.getString("organizationName");
        // The image URLs change only when organizationURL is present; otherwise the values already
        // in those fields are kept.
        if (jsonObject.containsKey("organizationURL")) {
            JsonObject urlObject = jsonObject.getJsonObject("organizationURL");
            this.largeUrl = urlObject.getString("largeUrl");
            this.mainUrl = urlObject.getString("mainUrl");
            this.headUrl = urlObject.getString("headUrl");
            this.tinyUrl = urlObject.getString("tinyUrl");
            this.xlargeUrl = urlObject.getString("xlargeUrl");
        }
        if (jsonObject.containsKey("schools")) {
            JsonArray schoolArray = jsonObject.getJsonArray("schools");
            // A missing or empty schools array leaves the field as it was. A fresh instance
            // therefore keeps null, and buildTeacherBundle skips the address.
            if (schoolArray.size() > 0) {
                this.schools = schoolArray.toJsonString();
            }
        }
        return this;
    }
}
