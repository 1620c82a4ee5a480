/*
 * Shows the user's bank cards in a pull-to-refresh list, either to manage them or, when started
 * with the bank_card_select argument, to pick one. onCreate reads the arguments, and onCreateView
 * builds the title bar listener, dialogs, empty header and adapter. onViewCreated first fills the
 * list from the per-user card cache in preferences, then requests fresh cards. The package's
 * listener and response classes read and change this fragment's package-private fields from
 * callbacks. updateList and finishRefresh route their UI work through posts to the UI handler.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView$OnPullDownListener;

import java.util.ArrayList;

public class MyBankCardFragment extends Fragment implements ITitleBar, RenrenPullToRefreshListView$OnPullDownListener {

    Context mContext;

    MyBankCardFragment$BankCardAdapter adapter;

    /**
     * Working list shared with the response handlers and the adapter; the adapter sees changes
     * only after setItems copies it.
     */
    ArrayList cards = new ArrayList();
    /**
     * Checked card in select mode; it is replaced by the default_card argument and by a newly
     * added card, and either may be null.
     */
    BankCardItem selectedCard = new BankCardItem();

    /**
     * dialog covers the list load, and submitDialog covers delete requests.
     */
    Dialog dialog;
    Dialog submitDialog;

    LinearLayout emptyView;

    SharedPreferences prefs;
    /**
     * Read once from the arguments in onCreate; the adapter checks it on every row bind.
     */
    boolean selectMode = false;
    /**
     * Set only in createRightView, yet onViewCreated and the updateList runnable dereference it,
     * so the title bar must have built its right view before they run.
     */
    ImageView addButton;

    private void readArguments(Bundle bundle) {
        this.selectMode = bundle.getBoolean("bank_card_select", false);
        // getSerializable yields null when default_card is absent, and the adapter treats that as
        // nothing selected.
        this.selectedCard = (BankCardItem) bundle.getSerializable("default_card");

    }

    @InjectView(R.id.fragment_tb)
    TitleBar mFragmentTb;
    @InjectView(R.id.fragment_listview)
    RenrenPullToRefreshListView mFragmentListview;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the fragment stays in manage mode, with selectedCard as a new empty
        // BankCardItem.
        if (arguments != null) {
            readArguments(arguments);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_card_list, null);
        ButterKnife.inject(this, view);
        // Registers this fragment as the title bar's source of its left, title and right views.
        mFragmentTb.setTitleBarListener(this);

        mContext = getActivity();
        // The private preferences file holds the per-user card cache and the stored selected card.
        prefs = mContext.getSharedPreferences("bank_card_info", Context.MODE_PRIVATE);
        dialog = Methods.createProgressDialog(mContext, "数据获取中...");
        submitDialog = Methods.createProgressDialog(mContext, "数据提交中...");

        //empty view
        View emptyView = inflater.inflate(R.layout.li_form_bank_card_empty_item, null);
        // The empty view sits inside a list header, so the updateList runnable toggles its
        // visibility directly.
        this.emptyView = (LinearLayout) emptyView.findViewById(R.id.empty_view);
        ((TextView) emptyView.findViewById(R.id.add_tip)).setOnClickListener(new MyBankCardFragment$1(this));

        adapter = new MyBankCardFragment$BankCardAdapter(this, getActivity());
        ((ListView) mFragmentListview.getRefreshableView()).addHeaderView(emptyView);
        mFragmentListview.setAdapter(adapter);
        mFragmentListview.setOnPullDownListener(this);

        ((ListView) mFragmentListview.getRefreshableView()).setDivider(null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Select mode hides the add button, so the screen can only pick an existing card.
        if (selectMode) {
            addButton.setVisibility(View.GONE);
        }


        // Same per-user key the response handlers write, for example 42bank_cards for user id 42.
        String cardInfo = prefs.getString(UserInfo.getInstance().getUserId2() + "bank_cards", "");
        if (!TextUtils.isEmpty(cardInfo)) {
            JsonArray cards = JsonArray.parse(cardInfo);
            if (cards != null && cards.size() > 0) {
                // Card objects are read from the first element of the parsed cached array, each
                // turned into a BankCardItem by fromJson.
                JsonArray cards1 = (JsonArray) cards.get(0);

                if (cards1 != null && cards1.size() > 0) {
                    for (int i = 0; i < cards1.size(); ++i) {
                        JsonObject obj = (JsonObject) cards1.get(i);
                        this.cards.add(BankCardItem.fromJson(obj));
                    }
                }
            }
        }

        // Shows the cached cards, or the empty view, before the network request returns.
        updateList();

        // The response handler dismisses this dialog once the request answers.
        Methods.showDialog(mContext, dialog);
        loadCards();
    }

    private void loadCards() {
        // Shared by the first load and pull-to-refresh; the response replaces cards and ends the
        // refresh indicator.
        ServiceProvider.getBankCards(new MyBankCardFragment$4(this));
    }

    @Override
    public View createLeftView(Context context, ViewGroup viewGroup) {
        ImageView image = TitleBarUtils.createIconView(context);
        image.setOnClickListener(new MyBankCardFragment$3(this));
        return image;
    }

    @Override
    public void onLeftViewAdded(ViewGroup viewGroup) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup viewGroup) {
        TextView title = TitleBarUtils.createTitleTextView(context);
        title.setText(R.string.parent_home_mall_add_bankcard);
        return title;
    }


    @Override
    public void onTitleViewAdded(ViewGroup viewGroup) {

    }

    @Override
    public View createRightView(Context context, ViewGroup viewGroup) {
        // Kept in a field so select mode and the updateList runnable can change its visibility
        // later.
        addButton = TitleBarUtils.createIconViewWithResource(context, R.drawable.title_bar_add_icon);
        addButton.setOnClickListener(new MyBankCardFragment$2(this));
        return addButton;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the one both add-card click handlers pass when opening
        // AddBankCardFragment.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            BankCardItem item = (BankCardItem) data.getSerializableExtra("add_card");
            // Assigned before the null check, so a missing add_card extra clears the selection and
            // hides every checkbox.
            this.selectedCard = item;
            if (item != null) {
                //更新一下本地的信息
                this.cards.add(item);

                String cardInfo = prefs.getString(String.valueOf(UserInfo.getInstance().getUserId2()) + "bank_cards", "");
                if (!TextUtils.isEmpty(cardInfo)) {
                    JsonArray cards = JsonArray.parse(cardInfo);
                    if (cards != null && cards.size() > 0) {
                        JsonArray cards1 = (JsonArray) cards.get(0);

                        if (cards1 != null && cards1.size() > 0) {
                            JsonObject obj = new JsonObject();
                            obj.put("cardInfoId", item.cardInfoId);
                            obj.put("cardId", item.cardId);
                            obj.put("bankName", item.bankName);

                            cards1.add(obj);
                        }
                        // The write happens only when a non-empty cache already existed. Without
                        // one, the new card lives only in cards until the next successful load
                        // stores the list.
                        prefs.edit().putString(String.valueOf(UserInfo.getInstance().getUserId2()) + "bank_cards", cards1.toJson()).commit();
                    }
                }

                //自动加载一下界面
                updateList();
            }

        } else {
            // Other request codes, and results other than RESULT_OK, go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh() {
        // Unlike the first load, no progress dialog is shown before the request.
        loadCards();
    }

    @Override
    public void onLoadMore() {

    }


    /**
     * Posting lets network callbacks call this from any thread; the runnable reads cards when it
     * runs, not when posted.
     */
    final void updateList() {
        AppInfo.getUiHandler().post(new MyBankCardFragment$5(this));
    }

    /**
     * Posted like updateList, so the indicator stops on the UI thread after any list redraw posted
     * earlier.
     */
    final void finishRefresh() {
        AppInfo.getUiHandler().post(new MyBankCardFragment$6(this));
    }
}
