/*
 * Plain holder for organization details; id starts at -1, which showEmptyState reads as no
 * organization.
 */
package com.meltavex.teach.android.ui.search;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment$Organization {
    public String name = "";
    public String headUrl = "";
    public long id = -1L;
    public List members = new ArrayList();
    public int memberCount = 0;
}
