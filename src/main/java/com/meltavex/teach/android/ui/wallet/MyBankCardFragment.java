/*
 * Shows the signed-in user's bank cards in a pull-to-refresh list, with a title bar whose right
 * button opens the add-card screen. Cards come first from a per-user JSON cache in
 * SharedPreferences and are then replaced by the server list. Cards added through onActivityResult
 * and cards deleted by long press update the in-memory list and rewrite the cache. The fragment's
 * cards list is the source of truth, and refreshView copies it into the adapter on the handler
 * thread. In select mode, set from the arguments, tapping a card returns it to the caller as the
 * activity result.
 */
package com.meltavex.teach.android.ui.wallet;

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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

public class MyBankCardFragment extends Fragment implements ITitleBar,
        RenrenPullToRefreshListView.OnPullDownListener {

    @InjectView(2131231050)
    TitleBar mFragmentTb;
    @InjectView(2131231166)
    RenrenPullToRefreshListView mFragmentListview;

    /**
     * Keeps its own copy of the cards, refreshed only through setCards.
     */
    BankCardAdapter adapter;

    /**
     * Raw list of BankCardItem, changed by network callbacks, onActivityResult and deletions; the
     * adapter only sees it after refreshView or setCards copies it.
     */
    ArrayList cards = new ArrayList();
    /**
     * Comes from the "bank_card_select" argument and decides whether rows act as a picker or allow
     * long-press deletion.
     */
    boolean selectMode = false;
    /**
     * Starts as an empty item but is overwritten by the "default_card" argument (null when
     * absent), by a newly added card, or by the tapped card; bindView checks it for null.
     */
    BankCardItem selectedCard = new BankCardItem();
    /**
     * dialog is shown while cards load; submitDialog is shown while a delete request runs.
     */
    Dialog dialog, submitDialog;
    Context mContext;
    /**
     * Opened in onCreateView; keys are the user id plus "bank_cards" (the card list as JSON) and
     * the user id plus "bank_card_select" (one card object as JSON).
     */
    SharedPreferences prefs;

    /**
     * Part of the list header; shown only when there are no cards.
     */
    LinearLayout emptyView;
    /**
     * Set in getRightView so refreshView and onViewCreated can show or hide it.
     */
    ImageView titleBarButton;

    @Override
    public View getLeftView(Context context, ViewGroup vg) {
        // Back finishes the whole host activity instead of popping this fragment.
        ImageView icon = TitleBarUtils.createBackButton(context);
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return icon;
    }

    @Override
    public void initLeftLayout(ViewGroup vg) {

    }

    @Override
    public View getMiddleView(Context context, ViewGroup vg) {
        TextView title = TitleBarUtils.createTitleView(context);
        title.setText(R.string.my_bank_card);
        return title;
    }

    @Override
    public void initMiddleLayout(ViewGroup vg) {
    }

    @Override
    public View getRightView(Context context, ViewGroup vg) {
        // Request code 0 here is the one that onActivityResult handles.
        titleBarButton = TitleBarUtils.createImageButton(context, R.drawable.tb_fq);
        titleBarButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TerminalActivity.startFragmentForResult(MyBankCardFragment.this,
                        AddBankCardFragment.class, null, 0);
            }
        });
        return titleBarButton;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 0 is handled; cancellations and other codes go to
        // super.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            BankCardItem card = (BankCardItem) data.getSerializableExtra("add_card");
            // The selection takes whatever the "add_card" extra holds, even null.
            selectedCard = card;
            // With no card in the extra, neither the list nor the cache changes.
            if (card != null) {
                cards.add(card);
                // The new card reaches the cache only if one already exists: the cached value is
                // parsed, its element at index 0 is taken as the card array, and the object is
                // appended only when that array is non-empty.
                String prefsInfo = prefs.getString(String.valueOf(UserInfo.getInstance()
                        .getUserId2()) + "bank_cards", "");
                if (!TextUtils.isEmpty(prefsInfo)) {
                    JsonArray jsonCardArray = JsonArray.parse(prefsInfo);
                    if (jsonCardArray != null && jsonCardArray.size() > 0) {
                        JsonArray array = (JsonArray) jsonCardArray.get(0);
                        if (array != null && array.size() > 0) {
                            JsonObject object = new JsonObject();
                            object.put("cardInfoId", card.cardInfoId);
                            object.put("cardId", card.cardId);
                            object.put("bankName", card.bankName);
                            array.add(object);
                        }
                        // The cache is overwritten with that inner array, not the outer wrapper
                        // that was read.
                        prefs.edit()
                                .putString(
                                        String.valueOf(UserInfo.getInstance().getUserId2())
                                                + "bank_cards", array.toJsonString())
                                .commit();
                    }
                }
                // The UI is redrawn even when the cache was not updated, because the card is
                // already in the list.
                refreshView();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read here, before onCreateView and onViewCreated, so selectMode and
        // selectedCard are set by the time views are built.
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            readArguments(arguments);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching; ButterKnife.inject must run next so mFragmentTb and
        // mFragmentListview are non-null before they are used.
        final View rootView = inflater.inflate(R.layout.my_bank_card_fragment, container, false);
        ButterKnife.inject(this, rootView);
        mFragmentTb.setTitleBarListener(this);
        mContext = getActivity();
        // The preferences need a context, so they are opened here rather than at field
        // initialisation.
        prefs = mContext.getSharedPreferences("bank_card_info", Context.MODE_PRIVATE);
        dialog = Methods.createDialog(mContext, "数据获取中...");
        submitDialog = Methods.createDialog(mContext, "数据提交中...");

        // The empty page is inflated without a parent and added as a list header, so it sits above
        // the card rows; refreshView toggles its inner emptyView.
        View emptyPage = inflater.inflate(R.layout.bank_card_empty_page, null);
        emptyView = (LinearLayout) emptyPage.findViewById(R.id.mPayNoDataView);
        TextView addCardButton = (TextView) emptyPage.findViewById(R.id.bank_card_create_account);
        addCardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same request code 0 as the title bar button, so both paths share the
                // onActivityResult handling.
                TerminalActivity.startFragmentForResult(MyBankCardFragment.this,
                        AddBankCardFragment.class, null, 0);
            }
        });

        // The header is added before setAdapter, which older ListView versions require.
        adapter = new BankCardAdapter(getActivity());
        ((ListView) mFragmentListview.getRefreshableView()).addHeaderView(emptyPage);
        mFragmentListview.setAdapter(adapter);
        mFragmentListview.setOnPullDownListener(this);
        ((ListView) mFragmentListview.getRefreshableView()).setDivider(null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // In select mode the add button is hidden from the start.
        if (selectMode) {
            titleBarButton.setVisibility(View.GONE);
        }
        // Cached cards are shown at once, before the server answers; each element of the inner
        // array at index 0 is parsed as one card.
        String prefsInfo = prefs.getString(String.valueOf(UserInfo.getInstance().getUserId2())
                + "bank_cards", "");
        if (!TextUtils.isEmpty(prefsInfo)) {
            JsonArray jsonCardArray = JsonArray.parse(prefsInfo);
            if (jsonCardArray != null && jsonCardArray.size() > 0) {
                JsonArray array = (JsonArray) jsonCardArray.get(0);
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        JsonValue value = array.get(i);
                        cards.add(BankCardItem.fromJson((JsonObject) value));
                    }
                }
            }
        }
        // Shows the cached state (or the empty page if there is no cache), then shows the loading
        // dialog and asks the server.
        refreshView();
        Methods.showDialog(mContext, dialog);
        loadBankCards();
    }

    private void readArguments(Bundle args) {
        // Defaults to browse mode when the flag is missing; "default_card" becomes null when
        // absent.
        selectMode = args.getBoolean("bank_card_select", false);
        selectedCard = (BankCardItem) args.getSerializable("default_card");
    }

    private void loadBankCards() {
        // Called on view creation and on each pull-down; the response callback may run off the UI
        // thread, which is why UI work goes through refreshView and finishRefresh.
        ServiceProvider.getCardInfoList(new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value) {
                // Dismissed on every response, including failures; on a pull-down the loading
                // dialog was never shown.
                Methods.dismissDialog(mContext, dialog);
                if (value instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) value;
                    // The list is cleared only after a successful result, so a failed call keeps
                    // the cached cards on screen.
                    if (ServiceError.checkResult(jsonObject)) {
                        cards.clear();
                        JsonArray array = jsonObject.getJsonArray("data");
                        // An empty or missing "data" array leaves the list empty but does not
                        // overwrite the cache.
                        if (array != null && array.size() > 0) {
                            // The server array is cached as it arrived, then each element is
                            // parsed as one card.
                            prefs.edit()
                                    .putString(
                                            String.valueOf(UserInfo.getInstance().getUserId2())
                                                    + "bank_cards", array.toJsonString())
                                    .commit();
                            for (int i = 0; i < array.size(); i++) {
                                cards.add(BankCardItem.fromJson((JsonObject) array.get(i)));
                            }
                        }
                        refreshView();

                    }
                }
                // Runs whatever the result, so the pull-to-refresh indicator always stops.
                finishRefresh();
            }
        });
    }

    /**
     * Posts to the app handler so network callbacks can call it; for example 0 cards shows the
     * empty page and hides the add button, and 2 cards does the reverse and hands both to the
     * adapter.
     */
    final void refreshView() {
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (cards.size() > 0) {
                    titleBarButton.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    titleBarButton.setVisibility(View.GONE);
                }
                adapter.setCards(cards);
            }
        });
    }

    @Override
    public void onRefresh() {
        loadBankCards();
    }

    final void finishRefresh() {
        // Posted to the handler because it is called from the network callback.
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mFragmentListview.refreshComplete();
            }
        });
    }

    /**
     * There is no paging, so loading more does nothing.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * A non-static inner class, so rows can read and change the fragment's selectMode,
     * selectedCard, prefs and cards.
     */
    class BankCardAdapter extends BaseAdapter {

        /**
         * A private copy, so changes to the fragment's list do not reach the ListView until
         * setCards runs and notifies it.
         */
        private ArrayList cards = new ArrayList();
        private LayoutInflater inflater;
        Context mContext;

        public BankCardAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(context);
        }

        public void setCards(ArrayList cards) {
            // Clears and then copies, so passing the fragment's list leaves the two lists
            // separate.
            this.cards.clear();
            this.cards.addAll(cards);
            notifyDataSetChanged();
        }

        public BankCardItem getCard(int position) {
            // Throws IndexOutOfBoundsException for a position outside the copied list.
            return (BankCardItem) cards.get(position);
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return getCard(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, since cards carry no id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row already has its ViewHolder in its tag; a new row is inflated and gets
            // one.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.my_bank_card_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // Runs for both new and recycled rows, so text, checkbox and listeners are always
            // reset for the current position.
            bindView(convertView, holder, position);
            return convertView;
        }

        private void bindView(View view, ViewHolder holder, int position) {
            final BankCardItem item = getCard(position);
            holder.mBankIcon.setBackgroundResource(item.iconResId);
            holder.mBankName.setText(item.bankName);
            // Shows the "尾号" prefix followed by the last four digits taken from cardId.
            holder.mCardNumber.setText("尾号" + Methods.getCardLastFour(item.cardId));
            // In browse mode rows have no checkbox and a long press asks whether to delete the
            // card.
            if (selectMode == false) {
                holder.mSelectCheckbox.setVisibility(View.GONE);
                view.setClickable(false);
                view.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                        builder.setMessage(R.string.bank_card_warn);
                        final TeachDialog dialog = builder.create();
                        dialog.setPositiveButton(getResources().getString(R.string.bank_card_delete_warn),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The confirm dialog is closed first, then the submit
                                        // dialog covers the delete request for this card's
                                        // cardInfoId.
                                        dialog.dismiss();
                                        Methods.showDialog(mContext, submitDialog);
                                        ServiceProvider.deleteCardInfo(item.cardInfoId,
                                                new INetResponse() {
                                                    @Override
                                                    public void onResponse(INetRequest request,
                                                            JsonValue value) {
                                                        // Dismissed on every response, successful or not.
                                                        Methods.dismissDialog(mContext,
                                                                submitDialog);
                                                        if (value instanceof JsonObject) {
                                                            JsonObject jsonObject = (JsonObject) value;
                                                            if (ServiceError.checkResult(jsonObject)) {
                                                                // 删除成功
                                                                MyBankCardFragment.this.cards.remove(item);
                                                                // If the stored selection for this user is the card
                                                                // just deleted (matching cardInfoId), it is cleared
                                                                // to "" so it no longer points at that card.
                                                                String tmpPrefsInfo = prefs
                                                                        .getString(
                                                                                UserInfo.getInstance()
                                                                                        .getUserId2()
                                                                                        + "bank_card_select",
                                                                                "");
                                                                if (!TextUtils
                                                                        .isEmpty(tmpPrefsInfo)
                                                                        && BankCardItem
                                                                                .fromJson(
                                                                                        JsonObject
                                                                                                .parse(tmpPrefsInfo))
                                                                                .cardInfoId == item
                                                                                .cardInfoId) {
                                                                    prefs.edit()
                                                                            .putString(
                                                                                    String.valueOf(UserInfo
                                                                                            .getInstance()
                                                                                            .getUserId2())
                                                                                            + "bank_card_select",
                                                                                    "").commit();
                                                                }
                                                                // The UI is updated on the handler: an empty list
                                                                // needs refreshView to show the empty page and hide
                                                                // the add button, while a non-empty list only needs
                                                                // the adapter's copy replaced.
                                                                AppInfo.getHandler().post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if (MyBankCardFragment.this.cards.size() <= 0) {
                                                                            refreshView();
                                                                        } else {
                                                                            setCards(MyBankCardFragment.this.cards);
                                                                        }
                                                                        AppMethods.showToast("删除用户卡成功");
                                                                    }
                                                                });
                                                                // Posts a WalletDataEvent with type 1 to the default
                                                                // EventBus so subscribers learn of the change.
                                                                WalletDataEvent event = new WalletDataEvent();
                                                                event.type = 1;
                                                                EventBus.getDefault().post(event);

                                                                // The cache is rebuilt from the remaining cards as a
                                                                // flat array holding only cardId, cardInfoId and
                                                                // bankName; with no cards left it becomes an empty
                                                                // array.
                                                                JsonArray array = new JsonArray();
                                                                Iterator iter = MyBankCardFragment.this.cards.iterator();
                                                                while (iter.hasNext()) {
                                                                    BankCardItem tmpItem = (BankCardItem) iter
                                                                            .next();
                                                                    JsonObject object = new JsonObject();
                                                                    object.put("cardId",
                                                                            tmpItem.cardId);
                                                                    object.put("cardInfoId",
                                                                            tmpItem.cardInfoId);
                                                                    object.put("bankName",
                                                                            tmpItem.bankName);
                                                                    array.add(object);
                                                                }
                                                                prefs.edit()
                                                                        .putString(
                                                                                String.valueOf(UserInfo
                                                                                        .getInstance()
                                                                                        .getUserId2())
                                                                                        + "bank_cards",
                                                                                array.toJsonString())
                                                                        .commit();
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                });
                        // The negative button's listener does nothing.
                        dialog.setNegativeButton(getResources().getString(R.string.bank_card_cancel),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                        dialog.show();
                        return false;
                    }
                });
            } else {
                // Only the row whose cardInfoId matches the selection shows the checkbox; a null
                // selection hides it on every row.
                if (selectedCard != null
                        && selectedCard.cardInfoId == item.cardInfoId) {
                    holder.mSelectCheckbox.setVisibility(View.VISIBLE);
                } else {
                    holder.mSelectCheckbox.setVisibility(View.GONE);
                }
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Picking a card marks it, returns it under "card_info" with RESULT_OK and
                        // finishes the activity.
                        selectedCard = item;
                        notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.putExtra("card_info", item);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
            }
        }

        /**
         * Created once per inflated row and stored as its tag; the constructor fills all four
         * fields from that row view through ButterKnife.
         */
        class ViewHolder {
            @InjectView(2131230888)
            RoundedImageView mBankIcon;
            @InjectView(2131230889)
            TextView mBankName;
            @InjectView(2131230890)
            TextView mCardNumber;
            @InjectView(2131230891)
            ImageView mSelectCheckbox;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
