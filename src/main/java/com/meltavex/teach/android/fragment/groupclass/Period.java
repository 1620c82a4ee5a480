/*
 * Holds a group class schedule: a type and a list of SelectGroupClassTime slots. parseJson fills
 * both from a JsonObject. isValid checks that the type is 0 or 1 and that at least one slot
 * exists. getDescription returns an empty string unless isValid holds, and otherwise turns the
 * slots into display text: one line for type 0, and one line per slot for type 1.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.utils.DateFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Period implements Serializable {
    /**
     * Stays -1 until it is parsed or set, and isValid rejects -1.
     */
    private int   type = -1;
    private List<SelectGroupClassTime> times = new ArrayList<SelectGroupClassTime>();

    public int getType() {
        return type;
    }

    public boolean isValid() {
        return (getType() == 0 || getType() == 1)
                && getTimes() != null && !getTimes().isEmpty();
    }

    public void setTimes(List<SelectGroupClassTime> times) {
        this.times = times;
    }

    public void parseJson(JsonObject jo) {
        if(jo == null) {
            return;
        }

        // Without a 'type' key the previous type is kept.
        if(jo.containsKey("type")) {
            setType((int) jo.getLong("type", -1L));
        }

        // The list is always replaced at the end, so a call without 'detail' leaves times empty
        // and isValid false.
        List<SelectGroupClassTime> times = new ArrayList<>();
        if (jo.containsKey("detail")) {
            JsonArray detail = jo.getJsonArray("detail");
            if (detail != null) {
                for (int i = 0; i < detail.size(); i++) {
                    JsonObject object = (JsonObject) detail.get(i);
                    SelectGroupClassTime t = new SelectGroupClassTime();
                    // Every parsed slot is marked as selected.
                    t.setSelected(true);
                    if (object.containsKey("day")) {
                        t.setDay((int) object.getLong("day", -1L));
                    }
                    if (object.containsKey("beginTime")) {
                        String beginTime = object.getString("beginTime");
                        if (!TextUtils.isEmpty(beginTime)) {
                            // '09:30' splits into '09' and '30', giving hour 9 and minute 30. Any
                            // other number of parts leaves hour and minute unchanged, and a
                            // non-numeric part makes Integer.parseInt throw NumberFormatException.
                            String[] beginTimes = TextUtils.split(beginTime, ":");
                            if (beginTimes != null && beginTimes.length == 2) {
                                if (!TextUtils.isEmpty(beginTimes[0])) {
                                    t.setHour(Integer.parseInt(beginTimes[0]));
                                }
                                if (!TextUtils.isEmpty(beginTimes[1])) {
                                    t.setMinute(Integer.parseInt(beginTimes[1]));
                                }
                            }
                        }
                    }
                    if (object.containsKey("during")) {
                        t.setDuring((int) object.getLong("during", -1L));
                    }
                    times.add(t);
                }
            }
        }
        setTimes(times);
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SelectGroupClassTime> getTimes() {
        return times;
    }

    public String getDescription() {
        String text = "";
        // Invalid periods give an empty string; this also keeps the get(0) calls below away from
        // an empty list.
        if (!isValid()) {
            return text;
        }
        List<SelectGroupClassTime> times = getTimes();
        switch (getType()) {
            case 0:
                // Type 0 uses only the first slot, meaning the same time and length every day.
                text = "每天 " + DateFormat.formatHourMinute(times.get(0).getHour(), times.get(0).getMinute())
                        + " " + times.get(0).getDuring() + "课时";
                break;

            case 1:
                // day is 1-based: day 1 reads weeks[0], so it must lie between 1 and the array's
                // length.
                String[] weeks = AppInfo.getAppContext().getResources().getStringArray(2131034125);
                for (int i = 0; i < times.size(); i++) {
                    SelectGroupClassTime time = times.get(i);
                    text += "每" + weeks[time.getDay() - 1] + " " + DateFormat.formatHourMinute(time.getHour(), time.getMinute())
                            + " " + time.getDuring() + "课时";

                    // Newlines go only between lines: three slots give two '\n' and no trailing
                    // one.
                    if (i != times.size() - 1) {
                        text += "\n";
                    }
                }
                break;
        }
        return text;
    }
}
