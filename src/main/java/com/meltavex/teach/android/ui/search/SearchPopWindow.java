/*
 * Shows a full-screen search popup with an edit box, a cancel/search button, a hint list and a
 * shaded area that closes the popup. The constructor inflates the layout, binds its views with
 * ButterKnife and then wires the listeners in init. Typing at least three characters sends the
 * text to ServiceProvider.getHint. updateHints parses the response into SearchHint objects and
 * posts them to the list adapter on the UI thread. Picking a hint or pressing the button reports
 * to the OnSearchListener when one is set, and each of these paths, like tapping the shade,
 * dismisses the popup.
 */
package com.meltavex.teach.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.SearchEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchPopWindow extends PopupWindow {

    Context mContext;
    private View mRootView;
    
    @InjectView(R.id.search_edit_text)
    protected SearchEditText mSearchEt;

    @InjectView(R.id.search_text)
    protected TextView mSearchTv;

    @InjectView(R.id.search_alert_layout)
    protected LinearLayout mSearchLayout;

    @InjectView(R.id.search_history_list)
    protected ListView mHistListView;

    @InjectView(R.id.search_shodow_view)
    protected FrameLayout mShodowFL;

    /**
     * True while the edit box holds any text; it decides whether the button searches or cancels,
     * and it keeps the label from being reset on every keystroke.
     */
    boolean hasSearchText = false;

    /**
     * Text placed in the box when the popup opens, and after a search the trimmed query that was
     * sent; showDropDown reads its length, so it must be non-null by then.
     */
    String keyword;

    OnSearchListener searchListener;
    SearchHintsAdapter hintsAdapter;
    private boolean showHints = true;
    /**
     * Scratch list filled by updateHints and cleared for short input; setItems copies it into the
     * adapter's own list, so later edits here do not reach the list view until the next setItems.
     */
    ArrayList hints = new ArrayList();
    
    /**
     * When true, the next afterTextChanged skips the hint logic and clears the flag; it starts
     * true, and showDropDown sets it again before setText(keyword), so programmatically inserted
     * text does not query hints.
     */
    boolean ignoreTextChange = true;
    
    /**
     * Backs the hint list; each item's id is the hint's relateId.
     */
    class SearchHintsAdapter extends BaseAdapter {

        private List items = new ArrayList();

        public SearchHint getHint(int index) {
            return (SearchHint) items.get(index);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getHint(position);
        }

        @Override
        public long getItemId(int position) {
            return ((SearchHint) items.get(position)).relateId;
        }

        class ViewHolder {
            TextView textView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchHint hint = (SearchHint) items.get(position);
            final ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.search_hint_layout, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.search_hint_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(hint.text);
            return convertView;
        }

        /**
         * Copies the given list instead of keeping it, then refreshes the list view; it must run
         * on the UI thread.
         */
        public void setItems(List items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * One hint parsed from a JSON object with type, text and relateId fields; the numeric fields
     * are narrowed to int.
     */
    class SearchHint {
        int type;

        String text;

        int relateId;

        public void fillFrom(JsonObject jsonObject) {
            this.type = (int) jsonObject.getNum("type");
            this.text = jsonObject.getString("text");
            this.relateId = (int) jsonObject.getNum("relateId");
        }
    }

    public SearchPopWindow(Context context) {
        super();
        this.mContext = context;
        // The layout must be inflated and injected before init, because init attaches listeners to
        // the injected fields.
        mRootView = View.inflate(mContext, R.layout.search_history_dropdown, null);
        setContentView(mRootView);
        ButterKnife.inject(this, mRootView);
        // 设置宽度
        setWidth(LayoutParams.FILL_PARENT);
        // 设置高度
        setHeight(LayoutParams.FILL_PARENT);
        // The background drawable, together with setOutsideTouchable, lets touches outside the
        // popup dismiss it.
        setBackgroundDrawable(mContext.getResources().getDrawable(R.color.alpha_background_color));
        // 设置点击屏幕其它地方弹出框消失
        setOutsideTouchable(true);
        // 设置PopupWindow能够获得获得焦点
        setFocusable(true);
        init();
    }
    
    public interface OnSearchListener {
        public void onSearch(String key);

        public void onHintSelected(SearchHint hint);
    }

    /**
     * Replaces the hints only when the response has a "data" array; without one the current list
     * stays. The adapter update is posted with runOnUiThread, which requires mContext to be an
     * Activity.
     */
    void updateHints(JsonObject json) {
        JsonArray hintsObject = json.getJsonArray("data");
        if (hintsObject != null) {
            this.hints.clear();
            for (int i = 0; i < hintsObject.size(); i++) {
                SearchHint hint = new SearchHint();
                JsonObject hintObject = (JsonObject) hintsObject.get(i);
                hint.fillFrom(hintObject);
                hints.add(hint);
            }
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hintsAdapter.setItems(hints);
                }
            });
        }
    }

    private void init() {
        mShodowFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button acts as search only while hasSearchText is true; otherwise it is a
                // cancel button that just closes the popup.
                if (hasSearchText) {
                    if (searchListener != null) {
                        keyword = mSearchEt.getText().toString().trim();
                        searchListener.onSearch(keyword);
                    }
                }
                dismiss();
            }
        });
        hintsAdapter = new SearchHintsAdapter();
        mHistListView.setAdapter(hintsAdapter);
        mHistListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {
                if (searchListener != null) {
                    SearchHint hint = (SearchHint) hintsAdapter.getHint(position);
                    searchListener.onHintSelected(hint);
                }
                dismiss();
            }
        });
        mSearchTv.setText("取消");
        mSearchTv.setTextColor(mContext.getResources().getColor(R.color.recruit_search_text));
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = mSearchEt.getText().toString();
                if (content.equals("")) {
                    mSearchEt.hideClearIcon();
                    if (hasSearchText) {
                        mSearchTv.setText("取消");
                        mSearchTv.setTextColor(mContext.getResources().getColor(R.color.recruit_search_text));
                        hasSearchText = false;
                    }
                } else {
                    if (!hasSearchText) {
                        mSearchTv.setText("搜索");
                        mSearchTv.setTextColor(mContext.getResources().getColor(R.color.selected));
                        hasSearchText = true;
                    }
                }
                if (s.length() > 0) {
                    int len = s.length() - 1;
                    char lastChar = s.charAt(len);
                    if (lastChar == '\n') {
                        s.delete(len, len + 1);
                    }
                }
                String text = s.toString();
                if(ignoreTextChange){
                    ignoreTextChange = false;
                    return;
                }
                // Hints are requested only for three or more characters: "abc" sends a request,
                // while "ab" or an empty box clears the list at once.
                if (text.length() > 2 && !ignoreTextChange) {
                    requestHints(text);
                } else {
                    hints.clear();
                    hintsAdapter.setItems(hints);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String content = mSearchEt.getText().toString().trim();
                if (content.equals("")) {
                    mSearchEt.hideClearIcon();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = mSearchEt.getText().toString().trim();
                if (content.equals("")) {
                    mSearchEt.hideClearIcon();
                } else {
                    mSearchEt.showClearIcon();
                }
            }
        });
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * ignoreTextChange is set before setText so the keyword being filled in does not request
     * hints, and the cursor is then placed after the keyword.
     */
    public void showDropDown(View v, int x, int y) {
        ignoreTextChange = true;
        showAsDropDown(v, x, y);
        mSearchEt.setText(keyword);
        mSearchEt.setSelection(keyword.length());
    }

    public void setKeyword(String keyword, boolean showHints) {
        this.keyword = keyword;
        this.showHints = showHints;
    }

    void requestHints(String hint) {
        // Only JSON object responses that pass ServiceError.checkResult reach updateHints; any
        // other response is dropped and the shown hints stay unchanged.
        ServiceProvider.getHint(hint, new INetResponse() {

            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject result = (JsonObject) response;
                    if (ServiceError.checkResult(result)) {
                        updateHints(result);
                    }
                }
            }

        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
    
}
