/*
 * ActiveAndroid row of the teacher table, one per unique teacher_id, holding profile text and
 * image urls. The chat receiver reads it through findById and writes names and avatars back to it.
 */
package com.meltavex.teach.android.dao.module;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "teacher")
public class TeacherModel extends Model {

    /**
     * Unique and non-null, so findById sees at most one row per id.
     */
    @Column(name = "teacher_id", notNull = true, unique = true)
    public long teacherId;

    @Column(name = "teacher_name")
    public String teacherName;

    @Column(name = "head_url")
    public String headUrl;

    @Column(name = "min_cost")
    public int minCost;
    
    @Column(name = "auth_urls")
    public String authUrls;

    @Column(name = "signature")
    public String signature;

    @Column(name = "introduction")
    public String introduction;

    @Column(name = "gender")
    public int gender;
    
    @Column(name = "has_bought_package")
    public int hasBoughtPackage;
    
    @Column(name = "teaching_info")
    public String teachingInfo;
    
    @Column(name = "last_appointment")
    public String lastAppointment;

    @Column(name = "main_url")
    public String mainUrl;
    
    @Column(name = "teacher_add_me")
    public int teacherAddMe;
    
    @Column(name = "tiny_url")
    public String tinyUrl;
    
    @Column(name = "large_url")
    public String largeUrl;
    
    @Column(name = "xlarge_url")
    public String xlargeUrl;
    
    @Column(name = "organization")
    public String organization;
    
    public static TeacherModel findById(long teacherId) {
        // Returns null when no teacher with that id is stored; the chat lookup treats that id as
        // unknown and fetches it from the server.
        return new Select().from(TeacherModel.class).where("teacher_id=?", teacherId).executeSingle();
    }

    public static List listAll() {
        // Returns every stored teacher as a raw List, with no ordering requested.
        return new Select().from(TeacherModel.class).execute();
    }

}
