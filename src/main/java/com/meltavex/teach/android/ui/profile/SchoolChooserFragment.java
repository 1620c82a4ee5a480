/*
 * Shows a searchable list of schools and returns the tapped one to the calling activity.
 * onCreateView builds the list over two parallel lists, schoolNames and schoolIds, which share
 * index positions. It then starts an unfiltered load, and every edit of the text field starts a
 * new load with the trimmed text. loadSchools records its keyword, asks the server, and posts the
 * parsed result to the UI thread, where a reply is applied only if its keyword is still the newest
 * and the fragment is still attached. A tap reads the name and the id at the same position, sets
 * them as the activity result and finishes the activity.
 */
package com.meltavex.teach.android.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

/**
 * Lists the schools the server knows (getSchools), narrowed by the text typed in the editor.
 * Tapping one returns RESULT_OK with "schoolName" and "schoolId" (int), as PersonalInfoFragment
 * reads them under request 101.
 */
public class SchoolChooserFragment extends SmartFragment implements ITitleBar {
    TitleBar mTitleBar;
    EditText mSchoolEditor;
    ListView mSchoolList;

    /**
     * schoolNames backs the adapter directly, so it is changed only on the UI thread and each
     * change is followed by notifyDataSetChanged; schoolIds must keep the same length and order,
     * because a tap at position p reads both lists at p.
     */
    final ArrayList<String> schoolNames = new ArrayList<String>();
    final ArrayList<Long> schoolIds = new ArrayList<Long>();
    ArrayAdapter<String> adapter;
    /** The keyword of the newest request; answers to older keywords are dropped. */
    String currentKeyword = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_school_chooser, null);
        mTitleBar = (TitleBar) root.findViewById(R.id.choose_school_title);
        mSchoolEditor = (EditText) root.findViewById(R.id.school_editor);
        mSchoolList = (ListView) root.findViewById(R.id.school_list);
        mTitleBar.setTitleBarListener(this);
        // The adapter wraps schoolNames itself rather than a copy, so the clear and refill in
        // loadSchools is what the ListView shows after notifyDataSetChanged.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, schoolNames);
        mSchoolList.setAdapter(adapter);
        mSchoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("schoolName", schoolNames.get(position));
                // The id is held as a Long but sent as an int extra; intValue keeps only the low
                // 32 bits, so an id above Integer.MAX_VALUE arrives changed.
                data.putExtra("schoolId", schoolIds.get(position).intValue());
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
        mSchoolEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a request, even one that only adds spaces; trimming makes "ab
                // " and "ab" send the same keyword.
                loadSchools(s.toString().trim());
            }
        });
        // The empty keyword fills the list before anything is typed.
        loadSchools("");
        return root;
    }

    final void loadSchools(final String keyword) {
        // Set before the request goes out, so a reply for an earlier keyword can be told apart:
        // typing "a" then "ab" leaves currentKeyword as "ab", and the later reply for "a" is then
        // dropped.
        currentKeyword = keyword;
        ServiceProvider.getSchools(keyword, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // A reply that is not an object, or that fails checkResult, is ignored and the
                // current list stays as it is.
                if (!(response instanceof JsonObject) || !ServiceError.checkResult((JsonObject) response)) {
                    return;
                }
                JsonObject data = ((JsonObject) response).getJsonObject("data");
                // A missing data object or schools array gives null, which the loop below treats
                // as no entries, so the list ends up cleared.
                final JsonArray schools = data == null ? null : data.getJsonArray("schools");
                // The lists and the adapter are touched only inside this posted runnable on the UI
                // thread, never in the network callback itself.
                AppInfo.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The stale-keyword check runs on the UI thread, where the text watcher
                        // also writes currentKeyword; the update is skipped once the fragment is
                        // detached.
                        if (!keyword.equals(currentKeyword) || getActivity() == null) {
                            return;
                        }
                        schoolNames.clear();
                        schoolIds.clear();
                        // Both lists are filled from the same entry in each pass, so their
                        // positions keep matching.
                        for (int i = 0; schools != null && i < schools.size(); i++) {
                            JsonObject school = (JsonObject) schools.get(i);
                            schoolNames.add(school.getString("schoolName"));
                            schoolIds.add(school.getNum("schoolId"));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView back = TitleBarUtils.createBackButton(context);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED unless a
                // result was set earlier.
                getActivity().finish();
            }
        });
        return back;
    }

    @Override
    public View createMiddleView(Context context, ViewGroup parent) {
        TextView title = TitleBarUtils.createTitleTextView(context);
        title.setText(R.string.choose_school_title);
        return title;
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        return null;
    }
}
