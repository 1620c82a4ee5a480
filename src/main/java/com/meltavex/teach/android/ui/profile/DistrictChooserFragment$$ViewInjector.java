/*
 * Binds the district chooser's views to the fragment's fields and routes item clicks on the grid
 * and on the list to the fragment's handlers. reset clears the same five fields so the fragment no
 * longer holds its views.
 */
package com.meltavex.teach.android.ui.profile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class DistrictChooserFragment$$ViewInjector {
    /**
     * Each lookup uses ButterKnife's findRequiredView, which fails with the given description when
     * the id is absent, so the layout must contain all five ids. The target is final so the
     * anonymous listeners can call back into it.
     */
    public static void inject(Finder finder, final DistrictChooserFragment target, Object source) {
        target.mChooseCityTitle = (TitleBar) finder.findRequiredView(source, R.id.choose_city_title, "field 'mChooseCityTitle'");
        target.mChooseDistrictContent = (TextView) finder.findRequiredView(source, R.id.choose_distrcit_content, "field 'mChooseDistrictContent'");
        target.mChooseAreaTip = (TextView) finder.findRequiredView(source, R.id.tv_district_choose_tip, "field 'mChooseAreaTip'");
        View view;
        // One view serves both as the grid field and as the source of item clicks. Each click is
        // passed unchanged to onDistrictItemClick.
        view = finder.findRequiredView(source, R.id.gv_district_first_or_third_district, "field 'mDistrictGrid' and method 'clickFirstOrThirdDistrictItem'");
        target.mDistrictGrid = (GridView) view;
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View itemView, int position, long id) {
                target.onDistrictItemClick(parent, itemView, position, id);
            }
        });
        // The list is bound the same way, and its clicks go to onAreaItemClick.
        view = finder.findRequiredView(source, R.id.lv_district_second_district, "field 'mAreaList' and method 'clickSecondDistrictItem'");
        target.mAreaList = (ListView) view;
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View itemView, int position, long id) {
                target.onAreaItemClick(parent, itemView, position, id);
            }
        });
    }

    public static void reset(DistrictChooserFragment target) {
        target.mChooseCityTitle = null;
        target.mChooseDistrictContent = null;
        target.mChooseAreaTip = null;
        target.mDistrictGrid = null;
        target.mAreaList = null;
    }
}
