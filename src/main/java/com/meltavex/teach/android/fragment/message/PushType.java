/*
 * Keeps a shared, mutable list of integer push type codes, filled once in an instance initializer
 * of an anonymous ArrayList subclass.
 */
package com.meltavex.teach.android.fragment.message;

import java.util.ArrayList;
import java.util.List;

public class PushType {
    /**
     * The list is raw and holds autoboxed Integers. So `pushTypes.contains(7590)` is true, but
     * `contains(7590L)` is false, because a Long never equals an Integer.
     */
    public static final List pushTypes = new ArrayList() {
        {
            this.add(7550);
            this.add(7551);
            this.add(7553);
            this.add(7554);
            this.add(7555);
            this.add(7590);
            this.add(7598);
            this.add(7621);
            this.add(7622);
            this.add(7625);
            this.add(7626);
            this.add(7627);
            this.add(7629);
            this.add(7631);
            this.add(7632);
            this.add(7636);
            this.add(7637);
            this.add(7638);
            this.add(7641);
            this.add(7642);
            this.add(7643);
            this.add(7645);
            this.add(7646);
        }
    };
}
