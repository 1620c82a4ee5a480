/*
 * Lets the user pick an address up to three levels deep. Top-level districts fill the grid, the
 * chosen district's areas fill the list, and an area with children temporarily replaces the grid
 * content with its sub-areas. The choice is held in districtIndex, areaIndex and subAreaIndex,
 * each -1 for none, and addressBuilder holds the path text shown above the grid. The click
 * handlers, back and the confirm button all read and rewrite this shared state, and the confirm
 * button returns the deepest chosen level to the calling activity. onCreate loads the districts
 * that onCreateView needs to restore a preset address from the arguments.
 */
package com.meltavex.teach.android.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.utils.data.DistrictsDataHelper;
import com.meltavex.teach.android.utils.data.DistrictsDataHelper$District;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class DistrictChooserFragment extends SmartFragment
        implements ITitleBar {
    /**
     * Set when the user reopens the sub-areas of an area whose sub-area is already chosen. back
     * then keeps subAreaIndex instead of clearing it.
     */
    boolean keepAreaSelection;
    /**
     * Top-level DistrictsDataHelper$District entries, each with a name, a code and its own
     * subDistricts. The list stays empty when loading returns nothing.
     */
    List districts = new ArrayList();
    /**
     * These are positions into districts, into that district's subDistricts, and into that area's
     * subDistricts. A value of -1 means nothing is chosen at that level.
     */
    int districtIndex = -1;
    int areaIndex = -1;
    int subAreaIndex = -1;
    @InjectView(R.id.choose_city_title)
    TitleBar mChooseCityTitle;
    @InjectView(R.id.choose_distrcit_content)
    TextView mChooseDistrictContent;
    @InjectView(R.id.tv_district_choose_tip)
    TextView mChooseAreaTip;
    @InjectView(R.id.gv_district_first_or_third_district)
    GridView mDistrictGrid;
    @InjectView(R.id.lv_district_second_district)
    ListView mAreaList;
    private DistrictGridAdapter districtAdapter;
    private AreaListAdapter areaAdapter;
    private TextView titleText;
    /**
     * True while the grid lists sub-areas instead of top-level districts. back uses it to choose
     * between restoring the grid and finishing the activity.
     */
    private boolean showingAreas;
    private TextView confirmButton;
    /**
     * Path text built as the user drills down. For example it holds "D-" after district D, "D-A-"
     * after area A with children, then "D-A-S" after sub-area S.
     */
    private StringBuffer addressBuilder = new StringBuffer();

    /**
     * Passing true enters sub-area mode: the area list, the tip and the confirm button are hidden,
     * so only the grid shows sub-areas. Passing false shows the list and the confirm button, and
     * shows the tip only when the area adapter has rows. confirmButton is assigned in
     * createRightView, so the title bar must build its right view before this runs.
     */
    private void showAreaList(boolean show) {
        this.showingAreas = show;
        if (show) {
            mAreaList.setVisibility(View.GONE);
            mChooseAreaTip.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        } else {
            mAreaList.setVisibility(View.VISIBLE);
            if (areaAdapter.getCount() > 0) {
                mChooseAreaTip.setVisibility(View.VISIBLE);
            } else {
                mChooseAreaTip.setVisibility(View.GONE);
            }
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In sub-area mode the grid goes back to the top-level districts with districtIndex
     * highlighted. The sub-area choice survives only when keepAreaSelection is set; otherwise
     * subAreaIndex is cleared. Outside sub-area mode the activity finishes without a result.
     */
    final void back() {
        if (showingAreas) {
            showAreaList(false);
            districtAdapter.setItems(districts);
            districtAdapter.setSelectedIndex(districtIndex);
            if (keepAreaSelection) {
                areaAdapter.setSelectedPositions(areaIndex, subAreaIndex);
            } else {
                subAreaIndex = -1;
                areaAdapter.setSelectedPositions(areaIndex, -1);
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * This is the default when no address is passed in. The first district is chosen and its areas
     * are listed with none selected. If districts is empty, every selection is cleared and the
     * text shows an empty path.
     */
    private void selectFirstDistrict() {
        if (districts.size() > 0) {
            districtAdapter.setSelectedIndex(0);
            districtIndex = 0;
            addressBuilder.setLength(0);
            addressBuilder.append(((DistrictsDataHelper$District) districts.get(0)).name).append("-");
            mChooseDistrictContent.setText(getString(R.string.choose_distrcit_selected_district, addressBuilder.toString()));
            areaAdapter.setItems(((DistrictsDataHelper$District) districts.get(0)).subDistricts);
            areaAdapter.setSelectedPositions(-1, -1);
            showAreaList(false);
        } else {
            mChooseDistrictContent.setText(getString(R.string.choose_distrcit_selected_district, ""));
            districtAdapter.setSelectedIndex(-1);
            areaAdapter.setSelectedPositions(-1, -1);
            showAreaList(false);
        }
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView mLeftImg = TitleBarUtils.createBackButton(getActivity());
        mLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        return mLeftImg;
    }

    @Override
    public void onLeftViewShown(ViewGroup parent) {
    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        titleText = TitleBarUtils.createTitleView(context);
        titleText.setText(R.string.choose_district);
        return titleText;
    }

    @Override
    public void onRightViewShown(ViewGroup parent) {
    }

    @OnItemClick(R.id.gv_district_first_or_third_district)
    void onDistrictItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid holds top-level districts when none is chosen yet or when the area list is
        // visible. It holds sub-areas only after onAreaItemClick has hidden the list.
        if (districtIndex == -1 || mAreaList.getVisibility() == View.VISIBLE) {
            // the grid shows the top-level districts
            DistrictsDataHelper$District item = (DistrictsDataHelper$District) districts.get(position);
            boolean needClearAreaSelection = false;
            // Tapping the chosen district again keeps its area choice and resets the builder to
            // the bare name without updating the text. Tapping another district adds "-" and shows
            // the new path; areaIndex and subAreaIndex are cleared further down.
            if (districtIndex == position) {
                addressBuilder.setLength(0);
                addressBuilder.append(item.name);
            } else {
                districtIndex = position;
                addressBuilder.setLength(0);
                addressBuilder.append(item.name).append("-");
                mChooseDistrictContent.setText(getString(R.string.choose_distrcit_selected_district, addressBuilder.toString()));
                needClearAreaSelection = true;
            }
            districtAdapter.setSelectedIndex(districtIndex);
            List subDistricts = item.subDistricts;
            // A district with no sub-districts gets an empty area list rather than a null one.
            if (subDistricts != null && subDistricts.size() > 0) {
                areaAdapter.setItems(subDistricts);
                showAreaList(false);
            } else {
                areaAdapter.setItems(new ArrayList());
                showAreaList(false);
            }
            if (needClearAreaSelection) {
                areaAdapter.setSelectedPositions(-1, -1);
                areaIndex = -1;
                subAreaIndex = -1;
            }
        } else if (mAreaList.getVisibility() == View.GONE) {
            // the grid shows the sub-areas of the selected area
            subAreaIndex = position;
            // addressBuilder already holds "D-A-" from onAreaItemClick, so appending the sub-area
            // name completes the path, e.g. "D-A-S". The grid then returns to the top-level
            // districts.
            addressBuilder.append(((DistrictsDataHelper$District) ((DistrictsDataHelper$District) ((DistrictsDataHelper$District) districts.get(districtIndex)).subDistricts.get(areaIndex)).subDistricts.get(position)).name);
            mChooseDistrictContent.setText(getString(R.string.choose_distrcit_selected_district, addressBuilder.toString()));
            districtAdapter.setItems(districts);
            districtAdapter.setSelectedIndex(districtIndex);
            areaAdapter.setSelectedPositions(areaIndex, subAreaIndex);
            showAreaList(false);
        }
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        confirmButton = TitleBarUtils.createTextButton(context, getString(R.string.ok));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The deepest chosen level decides the result. With a sub-area, addressStr holds
                // three names and addressCode holds the sub-area's code. With only an area it
                // holds two names and the area's code, and with only a district one name. With
                // nothing chosen the list is empty and no addressCode is put.
                Intent intent = new Intent();
                ArrayList<String> address = new ArrayList<String>();
                if (subAreaIndex != -1) {
                    DistrictsDataHelper$District subArea = (DistrictsDataHelper$District) ((DistrictsDataHelper$District) ((DistrictsDataHelper$District) districts.get(districtIndex)).subDistricts.get(areaIndex)).subDistricts.get(subAreaIndex);
                    address.add(((DistrictsDataHelper$District) districts.get(districtIndex)).name);
                    address.add(((DistrictsDataHelper$District) ((DistrictsDataHelper$District) districts.get(districtIndex)).subDistricts.get(areaIndex)).name);
                    address.add(subArea.name);
                    intent.putExtra("addressCode", subArea.code);
                } else if (areaIndex != -1) {
                    DistrictsDataHelper$District area = (DistrictsDataHelper$District) ((DistrictsDataHelper$District) districts.get(districtIndex)).subDistricts.get(areaIndex);
                    address.add(((DistrictsDataHelper$District) districts.get(districtIndex)).name);
                    address.add(area.name);
                    intent.putExtra("addressCode", area.code);
                } else if (districtIndex != -1) {
                    DistrictsDataHelper$District district = (DistrictsDataHelper$District) districts.get(districtIndex);
                    address.add(district.name);
                    intent.putExtra("addressCode", district.code);
                }
                intent.putStringArrayListExtra("addressStr", address);
                // RESULT_OK is set in every case, including the empty one.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        return confirmButton;
    }

    @OnItemClick(R.id.lv_district_second_district)
    void onAreaItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Areas belong to a district, so a tap before any district is chosen only shows a toast.
        if (districtIndex == -1) {
            AppMethods.showToast("请先选择省城");
        } else {
            DistrictsDataHelper$District item = (DistrictsDataHelper$District) ((DistrictsDataHelper$District) districts.get(districtIndex)).subDistricts.get(position);
            List subDistricts = item.subDistricts;
            // An area with children switches to sub-area mode and lists those children in the
            // grid.
            if (subDistricts != null && subDistricts.size() > 0) {
                showAreaList(true);
                districtAdapter.setItems(subDistricts);
                // Reopening the same area whose sub-area was chosen keeps that sub-area
                // highlighted and sets keepAreaSelection, so back keeps it too. The shown text is
                // not changed, but the builder is reset to "D-A-" ready for the next append.
                if (subAreaIndex != -1 && this.areaIndex == position) {
                    addressBuilder.setLength(0);
                    addressBuilder.append(((DistrictsDataHelper$District) districts.get(districtIndex)).name).append("-");
                    addressBuilder.append(((DistrictsDataHelper$District) ((DistrictsDataHelper$District) districts.get(districtIndex)).subDistricts.get(position)).name).append("-");
                    districtAdapter.setSelectedIndex(subAreaIndex);
                    keepAreaSelection = true;
                } else {
                    // A new area resets the path to "D-A-" with no sub-area highlighted.
                    // keepAreaSelection false makes back clear subAreaIndex.
                    areaIndex = position;
                    addressBuilder.setLength(0);
                    addressBuilder.append(((DistrictsDataHelper$District) districts.get(districtIndex)).name).append("-");
                    addressBuilder.append(((DistrictsDataHelper$District) ((DistrictsDataHelper$District) districts.get(districtIndex)).subDistricts.get(position)).name).append("-");
                    mChooseDistrictContent.setText(getString(R.string.choose_distrcit_selected_district, addressBuilder.toString()));
                    districtAdapter.setSelectedIndex(-1);
                    keepAreaSelection = false;
                }
            } else {
                // A leaf area ends the path, giving "D-A" with no trailing dash, and clears any
                // sub-area choice.
                areaIndex = position;
                subAreaIndex = -1;
                addressBuilder.setLength(0);
                addressBuilder.append(((DistrictsDataHelper$District) districts.get(districtIndex)).name).append("-");
                addressBuilder.append(item.name);
                mChooseDistrictContent.setText(getString(R.string.choose_distrcit_selected_district, addressBuilder.toString()));
            }
            areaAdapter.setSelectedPositions(areaIndex, subAreaIndex);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The back key runs through back, so the first press leaves sub-area mode and a later
        // press finishes the activity. True is returned in every case.
        back();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update check runs before loading. districts is replaced only by a non-empty result,
        // so it stays empty when loading gives null or nothing.
        DistrictsDataHelper.getInstance().checkDistrictsUpdate();
        List districtList = DistrictsDataHelper.getInstance().loadDistricts();
        if (districtList != null && districtList.size() > 0) {
            districts.clear();
            districts.addAll(districtList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_district_chooser, null);
        // Views and adapters are bound before the arguments are read, because restoring a
        // selection writes to both adapters.
        ButterKnife.inject(this, contentView);
        mChooseCityTitle.setTitleBarListener(this);

        districtAdapter = new DistrictGridAdapter();
        mDistrictGrid.setAdapter(districtAdapter);
        districtAdapter.setItems(districts);

        areaAdapter = new AreaListAdapter();
        mAreaList.setAdapter(areaAdapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // address_str supplies only the shown text, while address_code is matched by prefix,
            // each level adding three characters. For a 9-character code, the first 3 characters
            // are compared with top-level codes, the first 6 with the found district's areas, and
            // all 9 with that area's sub-areas.
            String areaString = bundle.getString("address_str");
            if (!TextUtils.isEmpty(areaString)) {
                mChooseDistrictContent.setText(getString(R.string.choose_distrcit_selected_district, areaString));
                String code = bundle.getString("address_code");
                if (!TextUtils.isEmpty(code)) {
                    int length = code.length();
                    // Codes of 6 to 8 characters restore the district and the area, and codes of 9
                    // or more also look for a sub-area. Codes of 3 to 5 characters restore only
                    // the district, and shorter codes leave nothing selected.
                    if (length >= 6) {
                        //has a sub area
                        String parentCode = code.substring(0, 3);
                        for (int i = 0; i < districts.size(); i++) {
                            if (((DistrictsDataHelper$District) districts.get(i)).code.equals(parentCode)) {
                                districtIndex = i;
                                mDistrictGrid.setSelection(i);
                                districtAdapter.setSelectedIndex(i);
                                if (districts.get(districtIndex) != null) {
                                    areaAdapter.setItems(((DistrictsDataHelper$District) districts.get(districtIndex)).subDistricts);
                                    showAreaList(false);
                                }
                                break;
                            }
                        }
                        // Each deeper search runs only when the level above was found, so an
                        // unmatched prefix leaves the deeper indexes at -1.
                        if (districtIndex != -1) {
                            parentCode = code.substring(0, 6);
                            List subAreaList = ((DistrictsDataHelper$District) districts.get(districtIndex)).subDistricts;
                            for (int i = 0; i < subAreaList.size(); i++) {
                                if (((DistrictsDataHelper$District) subAreaList.get(i)).code.equals(parentCode)) {
                                    areaIndex = i;
                                    mAreaList.setSelection(i);
                                    break;
                                }
                            }
                        }
                        if (length >= 9 && areaIndex != -1) {
                            parentCode = code.substring(0, 9);
                            List subAreaList = ((DistrictsDataHelper$District) ((DistrictsDataHelper$District) districts.get(districtIndex)).subDistricts.get(areaIndex)).subDistricts;
                            for (int i = 0; i < subAreaList.size(); i++) {
                                if (((DistrictsDataHelper$District) subAreaList.get(i)).code.equals(parentCode)) {
                                    subAreaIndex = i;
                                    break;
                                }
                            }
                        }
                        // The area list gets whatever indexes were found, with -1 for any
                        // unmatched level.
                        areaAdapter.setSelectedPositions(areaIndex, subAreaIndex);
                    } else if (length >= 3) {
                        String parentCode = code.substring(0, 3);
                        for (int i = 0; i < districts.size(); i++) {
                            if (((DistrictsDataHelper$District) districts.get(i)).code.equals(parentCode)) {
                                districtIndex = i;
                                mDistrictGrid.setSelection(i);
                                districtAdapter.setSelectedIndex(i);
                                if (districts.get(districtIndex) != null) {
                                    areaAdapter.setItems(((DistrictsDataHelper$District) districts.get(districtIndex)).subDistricts);
                                    areaAdapter.setSelectedPositions(-1, -1);
                                    showAreaList(false);
                                }
                                break;
                            }
                        }
                    }
                }
            } else {
                // An empty address_str means no preset, so the first district is chosen instead.
                selectFirstDistrict();
            }
            String title = bundle.getString("title");
            // The default title text is replaced only by a non-empty title argument. titleText
            // comes from createTitleView.
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
        } else {
            selectFirstDistrict();
        }

        return contentView;
    }
}
