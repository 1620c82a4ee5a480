/*
 * Names class kinds as pairs of a category and a subtype. of() maps a raw pair to a constant
 * through nested switches and does not read the stored fields. Categories 0 and 1 ignore the
 * subtype, categories 2 and 3 need a subtype from 0 to 5, and any other pair falls back to
 * UNKNOWN.
 */
package com.meltavex.teach.android.ui.orders;

public enum ClassTypeEnum {
    /**
     * The fallback that of() returns for any unmatched pair; its own pair is (-1, -1).
     */
    UNKNOWN(-1, -1),

    /**
     * Categories 0 and 1 carry subtype -1, and of() returns these constants for their category
     * whatever subtype is passed.
     */
    NORMAL_CLASS(0, -1),

    GROUP_CLASS(1, -1),

    ORG_NORMAL_CLASS(2, 0),

    ORG_GROUP_CLASS(2, 1),
    ORG_YEAR_CARD_CLASS(2, 2),
    ORG_TIMES_CARD_CLASS(2, 3),
    ORG_QUARTER_CARD_CLASS(2, 4),
    ORG_HALF_YEAR_CARD_CLASS(2, 5),

    /**
     * Category 3 repeats category 2's subtypes 0 to 5 in the same order.
     */
    TRIAL_ORG_NORMAL_CLASS(3, 0),
    TRIAL_ORG_GROUP_CLASS(3, 1),
    TRIAL_ORG_YEAR_CARD_CLASS(3, 2),
    TRIAL_ORG_TIMES_CARD_CLASS(3, 3),
    TRIAL_ORG_QUARTER_CARD_CLASS(3, 4),
    TRIAL_ORG_HALF_YEAR_CARD_CLASS(3, 5);


    private final int category;
    private final int subType;

    ClassTypeEnum(int category, int subType) {
        this.category = category;
        this.subType = subType;
    }

    /**
     * Example: of(2, 3) gives ORG_TIMES_CARD_CLASS and of(1, 9) gives GROUP_CLASS. of(2, 9) and
     * of(4, 0) give UNKNOWN, because ret keeps its initial value.
     */
    public static ClassTypeEnum of(int category, int subType) {
        ClassTypeEnum ret = UNKNOWN;
        switch (category) {
            case 0:
                ret = NORMAL_CLASS;
                break;
            case 1:
                ret = GROUP_CLASS;
                break;
            case 2:
                switch(subType) {
                    case 0:
                        ret = ORG_NORMAL_CLASS;
                        break;
                    case 1:
                        ret = ORG_GROUP_CLASS;
                        break;
                    case 2:
                        ret = ORG_YEAR_CARD_CLASS;
                        break;
                    case 3:
                        ret = ORG_TIMES_CARD_CLASS;
                        break;
                    case 4:
                        ret = ORG_QUARTER_CARD_CLASS;
                        break;
                    case 5:
                        ret = ORG_HALF_YEAR_CARD_CLASS;
                        break;
                }
                break;
            // This last case needs no break, since nothing follows it in the outer switch.
            case 3:
                switch (subType) {
                    case 0:
                        ret = TRIAL_ORG_NORMAL_CLASS;
                        break;
                    case 1:
                        ret = TRIAL_ORG_GROUP_CLASS;
                        break;
                    case 2:
                        ret = TRIAL_ORG_YEAR_CARD_CLASS;
                        break;
                    case 3:
                        ret = TRIAL_ORG_TIMES_CARD_CLASS;
                        break;
                    case 4:
                        ret = TRIAL_ORG_QUARTER_CARD_CLASS;
                        break;
                    case 5:
                        ret = TRIAL_ORG_HALF_YEAR_CARD_CLASS;
                        break;
                }
        }
        return ret;
    }
}
