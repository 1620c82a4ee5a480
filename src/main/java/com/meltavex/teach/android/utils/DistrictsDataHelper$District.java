/*
 * A node of the district tree that DistrictsDataHelper.parseDistrict fills from JSON, holding
 * code, name, level and its child districts.
 */
package com.meltavex.teach.android.utils;

import java.util.ArrayList;

public class DistrictsDataHelper$District {
    public String code;
    final DistrictsDataHelper helper;
    public int level;
    public String name;
    /**
     * Child District nodes, filled recursively; starts as an empty list, so it is never null after
     * construction.
     */
    public ArrayList subdistricts;

    public DistrictsDataHelper$District(DistrictsDataHelper districtsDataHelper) {
        this.helper = districtsDataHelper;
        this.name = "";
        this.code = "";
        this.level = 0;
        this.subdistricts = new ArrayList();
    }
}
