/*
 * ActiveAndroid row of the appointment table, keyed by the unique appoint_id. The two static
 * helpers read or delete one appointment by that id; the other members are plain columns.
 */
package com.meltavex.teach.android.dao.module;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

@Table(name = "appointment")
public class AppointmentModel extends Model {

    /**
     * Both helpers filter on this column, and its uniqueness means each call touches at most one
     * row.
     */
    @Column(name = "appoint_id", notNull = true, unique = true)
    public long appointId;

    @Column(name = "version")
    public int version;

    @Column(name = "appointment_status")
    public int status;

    @Column(name = "appointment_status_desc")
    public String appointmentStatusDesc;

    @Column(name = "appoint_teacher_name")
    public String appointTeacherName;
    
    @Column(name = "appoint_teacher_id")
    public long appointTeacherId;
    
    @Column(name = "group_class_id")
    public long groupClassId;
    
    @Column(name = "pay_cost")
    public double payCost;
    
    @Column(name = "begin_time_id")
    public long beginTimeId;

    @Column(name = "begin_time")
    public long beginTime;

    @Column(name = "discount")
    public int discount;
    
    @Column(name = "teacher_head_url")
    public String teacherHeadUrl;

    @Column(name = "teach_mode_desc")
    public String teachModeDesc;

    // 是否结课
    @Column(name = "is_finish", notNull = true)
    public boolean isFinish;
    
    @Column(name = "course_id")
    public int courseId;
    
    @Column(name = "model_id")
    public int modelId;
    
    @Column(name = "during")
    public int during;
    
    @Column(name = "type")
    public int type;
    
    @Column(name = "address")
    public String address;
    
    @Column(name = "sys_time")
    public long sysTime;
    
    @Column(name = "course_name")
    public String courseName;
    
    @Column(name = "third_course_name")
    public String thirdCourseName;
    
    public static AppointmentModel findById(long appointId) {
        // Returns null when no row has this id.
        return new Select().from(AppointmentModel.class).where("appoint_id=?", appointId).executeSingle();
    }

    public static void deleteById(long appointId) {
        // An id that is not stored matches no row, so nothing is deleted.
        new Delete().from(AppointmentModel.class).where("appoint_id=?", appointId).execute();
    }

}
