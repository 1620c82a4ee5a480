/*
 * Holds one node of the district tree built by parseDistrict: a code, name, level and child nodes.
 * A new node starts with empty strings, level 0 and an empty child list.
 */
package com.meltavex.teach.android.utils.data;

import java.util.ArrayList;

public class DistrictsDataHelper$District {
    final DistrictsDataHelper owner;
    public String code;
    public String name;
    public int level;
    /**
     * Never null after construction, so parseDistrict adds children to it directly.
     */
    public ArrayList subDistricts;

    public DistrictsDataHelper$District(DistrictsDataHelper districtsDataHelper) {
        this.owner = districtsDataHelper;
        this.name = "";
        this.code = "";
        this.level = 0;
        this.subDistricts = new ArrayList();
    }
}
