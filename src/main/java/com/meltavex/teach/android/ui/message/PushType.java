/*
 * Holds a public static list of push type codes, filled once when the class is initialised and
 * kept in insertion order. The list is raw and mutable and stores autoboxed Integer values, so
 * lookups must pass an Integer, for example contains(7641).
 */
package com.meltavex.teach.android.ui.message;

import java.util.ArrayList;
import java.util.List;

public class PushType
{
    public static final List pushTypes;
    
    static {
        (pushTypes = new ArrayList() {}).add(7550);
        PushType.pushTypes.add(7551);
        PushType.pushTypes.add(7553);
        PushType.pushTypes.add(7554);
        PushType.pushTypes.add(7555);
        PushType.pushTypes.add(7590);
        PushType.pushTypes.add(7598);
        PushType.pushTypes.add(7621);
        PushType.pushTypes.add(7622);
        PushType.pushTypes.add(7625);
        PushType.pushTypes.add(7626);
        PushType.pushTypes.add(7627);
        PushType.pushTypes.add(7629);
        PushType.pushTypes.add(7631);
        PushType.pushTypes.add(7632);
        PushType.pushTypes.add(7636);
        PushType.pushTypes.add(7637);
        PushType.pushTypes.add(7638);
        PushType.pushTypes.add(7641);
        PushType.pushTypes.add(7642);
        PushType.pushTypes.add(7643);
        PushType.pushTypes.add(7645);
        PushType.pushTypes.add(7646);
    }
}
