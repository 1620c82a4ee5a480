/*
 * Runs a cash-withdrawal screen. It shows the balance passed in the arguments, keeps a list of
 * bound bank cards with one selected card, checks the entered amount, asks for the pay password
 * and submits the withdrawal in two server calls. onViewCreated first fills the card list and the
 * selection from a per-user SharedPreferences cache and shows them, then loadCards reloads from
 * the server, rewrites the cache and refreshes again. The title bar's confirm button checks
 * whether a pay password is set, either from the cached UserInfo role or from the server, and then
 * opens the password dialog. submitWithdraw gets a withdraw id and a random value, sends a signed
 * confirmation, shows the success layout and posts a WalletDataEvent. selectedCard and cards are
 * changed by network callbacks, activity results and EventBus events, and view updates are posted
 * through AppInfo's handler.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.password.PayPasswordSetFragment;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Md5;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.NonLineClickSpan;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.TeachDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 
 * 这个页面是提现页面，需要动态加载是否有绑定银行卡，分别显示银行卡为空的布局和含有银行卡的布局
 * 
 */
public class WithdrawCashFragment extends Fragment implements ITitleBar {
    /*******************************************
     * 提现界面控件声明
     *******************************************/
    // 提现页面的标题栏控件
    @InjectView(R.id.withdraw_cash_bar)
    TitleBar mWithdrawCashBar;
    // 对于的账户余额的文本框
    @InjectView(R.id.tv_account_balance)
    TextView mAccountBalance;
    // 对应的银行卡号的文本框
    @InjectView(R.id.tv_bank_card_num)
    TextView mBankCardNumber;
    // 对应金额的输入框
    @InjectView(R.id.withdraw_cash_input)
    EditTextWithClearButton mWithdrawCash;
    // 包含绑定银行卡的布局
    @InjectView(R.id.ll_show_bank_card)
    LinearLayout mShowWithdrawLayout;
    // 不包含绑定银行卡的布局
    @InjectView(R.id.ll_show_bind_blank_card)
    LinearLayout mShowNullLayout;
    // 提现成功之后显示的文本信息
    @InjectView(R.id.say_ok)
    TextView mWithdrawCashText;
    // 提现成功之后的联系客服的文本信息
    @InjectView(R.id.say_contact_serving)
    TextView mContactCustomerService;
    // 提现成功的布局
    @InjectView(R.id.ll_withdraw_success)
    LinearLayout mWithdrawSuccess;
    // 提交数据时的dialog
    Dialog submitDialog;
    // 加载的dialog页面
    Dialog loadingDialog;
    /**
     * Set to the hosting activity in onCreateView and used for the dialogs and SharedPreferences,
     * so it is null before the view is created.
     */
    Context mContext;

    /**
     * Uses request code 0. onActivityResult case 0 appends the returned card and makes it the
     * selection.
     */
    @OnClick(R.id.tv_add_bank_card)
    void clickAddCard() {
        TerminalActivity.showFragmentForResult(this, AddBankCardFragment.class, null, 0);
    }

    /**
     * Opens the card list in selection mode with the current card as the default. Request code 1
     * brings the chosen card back through onActivityResult case 1.
     */
    @OnClick(R.id.ll_bank_card)
    void clickBankCardLayout() {
        Bundle arg = new Bundle();
        arg.putBoolean("bank_card_select", true);
        arg.putSerializable("default_card", selectedCard);
        TerminalActivity.showFragmentForResult(this, MyBankCardFragment.class, arg, 1);
    }

    // 标题栏
    TextView titleView;
    // 提现的金额
    int withdrawAmount;
    // 标题栏右边的确定按钮
    TextView rightView;
    // 当前账户的余额
    private double remainMoney;
    /********************************************
     * 提现页面的默认的银行卡的数据 --- 数据银行卡的对应的记录信息
     ********************************************/
    BankCardItem selectedCard = new BankCardItem();
    /********************************************
     * 银行卡的列表信息
     ********************************************/
    ArrayList cards = new ArrayList<>();
    // 用来获取支付密码的设置情况
    int payPasswordState = 0;
    // sharePreferences
    SharedPreferences bankCardPrefs;

    /**
     * Runs the first of two withdrawal calls. The caller must already have shown submitDialog, and
     * each response dismisses it. The password dialog stays open until the confirmation succeeds.
     */
    private void submitWithdraw(final String password, final TeachDialog dialog) {
        // Stored in the field so that showWithdrawSuccess can display it later. For example,
        // "500元" becomes 500. isValid has already limited the value to 100..20000, so it fits in
        // an int.
        withdrawAmount = Integer.parseInt(mWithdrawCash.getText().toString().replace("元", ""));
        // Captured before the asynchronous call, so the confirmation uses the card that was
        // selected at submit time even if selectedCard changes in the meantime.
        final long cardInfoId = selectedCard.cardInfoId;
        final String userId = String.valueOf(UserInfo.getInstance().getUserId2());
        // The password is sent as MD5(MD5(password) + "&" + userId), so the plain password never
        // leaves the device in this request.
        ServiceProvider.requestWithdraw(Md5.toMD5(Md5.toMD5(password) + "&" + userId), withdrawAmount,
                1, new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue response) {
                        // When the response is not a JsonObject, or data is null, nothing else
                        // happens and the password dialog stays open for another try.
                        Methods.dismissDialog(mContext, submitDialog);
                        if (response instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) response;
                            if (ServiceError.isSuccess(jsonObject)) {
                                JsonObject data = jsonObject.getJsonObject("data");
                                if (data != null) {
                                    long withdrawId = data.getNum("withdraw_id");
                                    String regist = data.getString("random");
                                    // The second-step code mixes in the server's random value
                                    // instead of the user id, which ties it to this one
                                    // withdraw_id.
                                    String encPayCode = Md5.toMD5(Md5.toMD5(password) + regist);
                                    StringBuffer sb = new StringBuffer();
                                    // The signed text is four key=value pairs in alphabetical key
                                    // order, joined by "&", with the random value appended
                                    // directly and no separator. For example,
                                    // cardInfoId=7&encPayCode=<hash>&userId=42&withdrawId=9 is
                                    // followed by the random string and then hashed with MD5.
                                    sb.append("cardInfoId=")
                                            .append(String.valueOf(cardInfoId))
                                            .append("&").append("encPayCode=")
                                            .append(encPayCode).append("&")
                                            .append("userId=").append(userId)
                                            .append("&").append("withdrawId=")
                                            .append(String.valueOf(withdrawId));
                                    sb.append(regist);
                                    final String sign = Md5.toMD5(sb.toString());
                                    // Shown again because the first callback has just dismissed
                                    // it, so the spinner covers the confirmation call as well.
                                    Methods.showDialog(mContext, submitDialog);
                                    ServiceProvider.confirmWithdraw(cardInfoId,
                                            withdrawId, sign, encPayCode,
                                            new INetResponse() {
                                                @Override
                                                public void response(
                                                        INetRequest request,
                                                        JsonValue response) {
                                                    // 关闭加载的Dialog
                                                    Methods.dismissDialog(mContext,
                                                            submitDialog);
                                                    if (response instanceof JsonObject) {
                                                        final JsonObject jsonObject2 = (JsonObject) response;
                                                        if (ServiceError
                                                                .isSuccess(jsonObject2)) {
                                                            // On success the success layout is shown and other
                                                            // subscribers are told with status 2. This
                                                            // fragment's own handler reacts only to status 0, so
                                                            // this event does not refresh this screen.
                                                            showWithdrawSuccess();
                                                            WalletDataEvent walletDataEvent = new WalletDataEvent();
                                                            walletDataEvent.status = 2;
                                                            EventBus.getDefault()
                                                                    .post(walletDataEvent);
                                                            AppInfo.getHandler().post(
                                                                    new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            dialog.dismiss();
                                                                        }

                                                                    });
                                                        } else {
                                                            // Only error code 260215 gets handling, through
                                                            // MyWalletFragment.handlePayError. Any other
                                                            // confirmation error leaves the password dialog open
                                                            // with no message from here.
                                                            int errorCode = ServiceError
                                                                    .getErrorCode(jsonObject2);
                                                            if (errorCode == 260215) {
                                                                MyWalletFragment
                                                                        .handlePayError(getActivity());
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                }
                            } else {
                                // When the first step fails, code 260215 is passed to
                                // handlePayError and code 260211 empties the password field so
                                // that it can be typed again. Other codes are ignored.
                                int errorCode = ServiceError.getErrorCode(jsonObject);
                                if (errorCode == 260215) {
                                    MyWalletFragment.handlePayError(getActivity());
                                } else if (errorCode == 260211) {
                                    // 清空输入的密码
                                    AppInfo.getHandler().post(new Runnable() {

                                        @Override
                                        public void run() {
                                            dialog.getEditText().setText("");
                                        }
                                        
                                    });
                                }
                            }
                        }
                    }
                });
    }

    /**判断是否合法的提现金额
     */
    private boolean isValid() {
        // 银行卡必须绑定
        if (TextUtils.isEmpty(mBankCardNumber.getText().toString())) {
            // The card number text is filled only by refreshView when at least one card exists, so
            // an empty text means no card is shown.
            AppMethods.showToast(R.string.say_not_have_bind_card);
            return false;
        } 
        // 提现的金额不能为空
        else if (TextUtils.isEmpty(mWithdrawCash.getText().toString())) {
            AppMethods.showToast(R.string.say_cash_not_null);
            return false;
        }
        // 不合法的输入金额
        else {
            // The amount must be between 100 and 20000 inclusive and no more than remainMoney. The
            // long is widened to double for that last comparison. For example, 50 fails the
            // minimum, 25000 fails the maximum, and 300 with a balance of 250.5 fails the balance
            // check.
            long cash = Long.parseLong(mWithdrawCash.getText().toString().replace("元", ""));
            // 最小的金额
            if (cash < 100L) {
                AppMethods.showToast(R.string.input_least_money);
                return false;
            } 
            // 最大的金额
            else if (cash > 20000L) {
                AppMethods.showToast(R.string.input_most_money);
                return false;
            }
            // 提现的金额大于账户总额的情况
            else if (cash > remainMoney) {
                AppMethods.showToast(R.string.account_not_has_so_many);
                return false;
            }
        }
        return true;
    }

    /**
     * The default of -1 applies when the key is missing. onViewCreated treats any balance of 0 or
     * less as nothing to withdraw and closes the activity.
     */
    private void readArguments(Bundle args) {
        // 从上一个页面传过来的账户余额的信息
        remainMoney = args.getDouble("remainMoney", -1);
    }

    /**显示输入支付密码的dialog
     * 
     */
    final void showPasswordDialog() {
        // Validation runs at once on the calling thread. The dialog is built only when validation
        // passes, inside a runnable posted to AppInfo's handler.
        if(isValid()) {
            AppInfo.getHandler().post(new Runnable () {

                @Override
                public void run() {
                    final TeachDialog.Builder builder = new TeachDialog.Builder(
                            getActivity());
                    builder.setMessage(R.string.input_dialog_title);
                    // The input is a masked password field. The maximum length of 20 matches the
                    // upper bound of the length check below.
                    builder.setEditText(
                            null, "", 0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                            R.drawable.bg_edittext);
                    builder.setMaxLength(20);
                    final TeachDialog dialog = builder.create();
                    dialog.setPositiveButton(getActivity().getResources().getString(
                            R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String input = dialog
                                            .getInputText();
                                    int length = input.length();
                                    // submitDialog stays showing until a server response arrives,
                                    // so checking isShowing, together with the fast double-click
                                    // guard, stops a second submission while a request is pending.
                                    if (!ClickUtil.isFastDoubleClick()
                                            && !submitDialog
                                                    .isShowing()) {
                                        // An empty input shows a toast, and any whitespace shows a
                                        // message. A length of 6 to 20 submits, and other lengths
                                        // are rejected. For example, "abc12" has length 5 and gets
                                        // the error message.
                                        if(length > 0){
                                            if (Methods.containsSpace(input)) {
                                                AppMethods.showMessage(getResources().getString(R.string.say_sorry_no_space_input));
                                            } else if(length >= 6 && length <= 20){
                                                // 点击之后执行提交操作
                                                Methods.showDialog(mContext, submitDialog);
                                                submitWithdraw(input, dialog);
                                            }else{
                                                AppMethods.showMessage("支付密码输入错误");
                                            }
                                        }else{
                                            AppMethods.showToast(R.string.pleaseinput_pwd);
                                        }
                                    }
                                }
                            });
                    dialog.setNegativeButton(getActivity().getResources().getString(
                            R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    dialog.show();

                    // Posted as a separate runnable so that it runs after dialog.show() has
                    // returned, when the dialog can report a focused view for the keyboard.
                    AppInfo.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            AppMethods.showSoftInput(dialog.getCurrentFocus());
                        }
                    });
                }
                
            });

        }
    }

    /**
     * 从服务器获取银行卡列表
     */
    private void loadCards() {
        // On a successful response, the list is replaced and the selection is reconciled with it.
        // On failure, or on a non-object response, only the loading dialog is closed, so the
        // cached list shown by onViewCreated stays on screen.
        ServiceProvider.getBankCardList(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                // 关闭加载的Dialog
                Methods.dismissDialog(mContext, loadingDialog);
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (ServiceError.isSuccess(jsonObject)) {
                        // Cleared only after success, so a failed reload never empties the list
                        // already shown.
                        cards.clear();
                        JsonArray bankCards = jsonObject.getJsonArray("data");
                        // The raw array is cached under the user id plus "bank_cards" only when it
                        // has entries. An empty server list therefore leaves the previous cache in
                        // place.
                        if (bankCards != null && bankCards.size() > 0) {
                            bankCardPrefs
                                    .edit()
                                    .putString(
                                            String.valueOf(UserInfo
                                                    .getInstance()
                                                    .getUserId2())
                                                    + "bank_cards",
                                            bankCards.toJson()).commit();
                            for (int i = 0; i < bankCards.size(); i++) {
                                JsonObject temp = (JsonObject) bankCards.get(i);
                                cards.add(BankCardItem.fromJson(temp));
                            }
                        }
                        // The current selection is kept if its cardInfoId is still in the list,
                        // and otherwise the first card is used. For example, if card 5 is selected
                        // and the list now holds 3 and 8, card 3 becomes the selection.
                        if (cards.size() > 0) {
                            // 判断当前的选择银行卡是被删除了，是的话就要改变
                            boolean isDeleted = true;
                            for (Object card : cards) {
                                BankCardItem tempCard = (BankCardItem) card;
                                if (selectedCard.cardInfoId == tempCard.cardInfoId) {
                                    isDeleted = false;
                                    break;
                                }
                            }
                            // 选择的银行卡被删除了
                            if(isDeleted) {
                                selectedCard = (BankCardItem) cards.get(0);
                            }
                        } 
                        // 没有任何绑定的银行卡
                        else {
                            // With no cards, the selection is reset to an empty cardId and -1, and
                            // the stored selection is cleared, so a later start does not restore a
                            // card that no longer exists.
                            selectedCard.cardId = "";
                            selectedCard.cardInfoId = -1;
                            bankCardPrefs
                                    .edit()
                                    .putString(
                                            String.valueOf(UserInfo
                                                    .getInstance()
                                                    .getUserId2())
                                                    + "bank_card_select", "")
                                    .commit();
                        }
                        refreshView();
                    }
                }
            }
        });
    }

    /**show withdraw cash success
     * 
     */
    final void showWithdrawSuccess() {
        // Hides both card layouts and the confirm button, shows the amount from withdrawAmount and
        // changes the title. This depends on titleView and rightView having been created by the
        // title bar callbacks.
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // show the withdraw success layout
                mShowWithdrawLayout.setVisibility(View.GONE);
                mShowNullLayout.setVisibility(View.GONE);
                mWithdrawCashText.setText(getString(R.string.say_cash_money,
                        String.valueOf(withdrawAmount)));
                mWithdrawSuccess.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.GONE);
                titleView.setText(R.string.withdraw_success);
            }
        });
    }

    /**
     * Refresh View
     */
    final void refreshView() {
        // Toggles between the card layout and the empty layout from the current cards list. The
        // confirm button is visible only while cards exist.
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (cards.size() <= 0) {
                    rightView.setVisibility(View.GONE);
                    mShowWithdrawLayout.setVisibility(View.GONE);
                    mShowNullLayout.setVisibility(View.VISIBLE);
                } else {
                    rightView.setVisibility(View.VISIBLE);
                    mShowWithdrawLayout.setVisibility(View.VISIBLE);
                    mShowNullLayout.setVisibility(View.GONE);
                    // 这里有个坑，必须是不为空的绑定银行卡信息，这样才合理
                    if(TextUtils.isEmpty(selectedCard.cardId)) {
                        selectedCard = (BankCardItem) cards.get(0);
                    }
                    // This text is what isValid reads to decide whether a card is bound.
                    mBankCardNumber.setText(getString(R.string.bank_number, selectedCard.bankName, 
                            Methods.formatCardNumber(selectedCard.cardId)));
                }
            }
        });
    }

    /**设置左边的返回按钮
     * 
     */
    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        // 设置返回按钮
        ImageView backBtn = TitleBarUtils.getBackView(context);
        // The back button finishes the whole hosting activity rather than only this fragment.
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return backBtn;
    }

    @Override
    public void onLeftViewAdded(ViewGroup parent) {

    }

    /**
     * 设置标题文本栏信息
     */
    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        // Kept in a field so that showWithdrawSuccess can change the title later.
        titleView = TitleBarUtils.getTitleView(context);
        titleView.setText(R.string.title_withdraw);
        return titleView;
    }

    @Override
    public void onTitleViewAdded(ViewGroup parent) {

    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        // Kept in a field because refreshView, showWithdrawSuccess and onCreateView switch its
        // visibility.
        rightView = TitleBarUtils.getRightTextView(getActivity(),
                getResources().getString(R.string.ok));
        rightView.setTextColor(getResources().getColor(R.color.r_blue));
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user role is used as a cached pay-password flag. A value of 1 opens the
                // password dialog directly, and any other value asks the server and then stores 0
                // or 1 through setUserRole.
                payPasswordState = UserInfo.getInstance().getUserRole();
                if (payPasswordState == 1) {
                    showPasswordDialog();
                } else {
                    Methods.showDialog(mContext, loadingDialog);
                    ServiceProvider.getPayPasswordState(new INetResponse() {
                        @Override
                        public void response(INetRequest request,
                                JsonValue response) {
                            // The loading dialog is dismissed only when the response is a
                            // JsonObject.
                            if (response instanceof JsonObject) {
                                Methods.dismissDialog(mContext, loadingDialog);
                                JsonObject jsonObject = (JsonObject) response;
                                if (ServiceError.isSuccess(jsonObject)) {
                                    JsonObject data = jsonObject
                                            .getJsonObject("data");
                                    if (data != null) {
                                        payPasswordState = (int) data
                                                .getNum("hasSet");
                                        // hasSet 0 means no pay password is set, so the user is
                                        // asked to set one and can open PayPasswordSetFragment.
                                        // Any other value opens the password dialog.
                                        if (payPasswordState == 0) {
                                            UserInfo.getInstance()
                                                    .setUserRole(0);
                                            AppInfo.getHandler().post(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            TeachDialog.Builder setBuilder = new TeachDialog.Builder(
                                                                    getActivity());
                                                            setBuilder.setMessage(R.string.content_set_pay_password);
                                                            final TeachDialog setDialog = setBuilder.create();
                                                            setDialog
                                                                    .setPositiveButton(getString(R.string.set_now),
                                                                            new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(
                                                                                        View v) {
                                                                                    setDialog
                                                                                            .dismiss();
                                                                                    TerminalActivity
                                                                                            .showFragment(mContext,
                                                                                                    PayPasswordSetFragment.class,
                                                                                                    null);
                                                                                }
                                                                            });
                                                            setDialog
                                                                    .setNegativeButton(getString(R.string.cancel),
                                                                            new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(
                                                                                        View view) {

                                                                                }
                                                                            });
                                                            setDialog
                                                                    .show();
                                                        }
                                                    });
                                        } else {
                                            UserInfo.getInstance()
                                                    .setUserRole(1);
                                            showPasswordDialog();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
                // 点击了确定按钮之后，要记录默认的银行卡
                JsonObject temp = new JsonObject();
                // The selection is saved on every tap, synchronously, before any dialog or server
                // reply. It is stored under the user id plus "bank_card_select", the key that
                // onViewCreated and onEventMainThread read back.
                temp.put("cardInfoId", selectedCard.cardInfoId);
                temp.put("cardId", selectedCard.cardId);
                temp.put("bankName", selectedCard.bankName);
                bankCardPrefs.edit().putString(String.valueOf(UserInfo.getInstance().getUserId2()) + "bank_card_select", temp.toJson()).commit();
            }
        });
        return rightView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For requests 0 and 1, a RESULT_OK result is expected to carry its card in data. Other
        // request codes go to the superclass.
        switch (requestCode) {
            // 添加银行卡页面的返回
            case 0: {
                if (resultCode == Activity.RESULT_OK) {
                    selectedCard = (BankCardItem) data
                            .getSerializableExtra("add_card");
                    // The card is appended without a duplicate check. The next successful
                    // loadCards rebuilds the list from the server anyway.
                    cards.add(selectedCard);
                    refreshView();
                }
                break;
            }
            // 银行卡管理界面的返回
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    selectedCard = (BankCardItem) data
                            .getSerializableExtra("card_info");
                    refreshView();
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read here so that remainMoney is ready when onCreateView shows the
        // balance and onViewCreated checks it.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_withdraw_cash, null);
        // Must run before any injected field is used below.
        ButterKnife.inject(this, v);
        mContext = getActivity();
        // Registers this fragment as the title bar's listener, which supplies the back, title and
        // confirm views through the ITitleBar callbacks.
        mWithdrawCashBar.setTitleBarListener(this);
        // Paired with unregister in onDestroy. While registered, onEventMainThread receives
        // WalletDataEvent posts.
        EventBus.getDefault().register(this);
        // All keys in this file are prefixed with the user id, so each user's cached cards and
        // selection are kept apart.
        bankCardPrefs = mContext.getSharedPreferences("bank_card_info", Context.MODE_PRIVATE);
        // 设置页面文本信息
        mAccountBalance.setText(Methods.formatMoney(remainMoney) + "元");
        // Both dialogs are created once and reused for every request; Methods.showDialog and
        // dismissDialog only toggle them.
        loadingDialog = Methods.createLoadingDialog(mContext, "数据获取中...");
        submitDialog = Methods.createLoadingDialog(mContext, "数据提交中...");
        // 设置联系客服的文本颜色信息
        SpannableStringBuilder builder = new SpannableStringBuilder(
                getString(R.string.say_to_contact_infor));
        // Makes the last 12 characters of the contact text clickable. A click opens a list that
        // cannot be cancelled, where the first item starts a dial intent and the other items do
        // nothing.
        builder.setSpan(
                new NonLineClickSpan(getActivity().getResources().getColor(
                        R.color.r_blue)) {
                    @Override
                    public void onClick(View widget) {
                        final String[] menu = getActivity().getResources()
                                .getStringArray(R.array.contact_customer);
                        new TeachDialog.Builder(getActivity())
                                .setItems(menu,
                                        new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(
                                                    AdapterView parent,
                                                    View view, int position,
                                                    long id) {
                                                switch (position) {
                                                // 客服电话
                                                case 0:
                                                    Intent intent = new Intent(
                                                            Intent.ACTION_DIAL,
                                                            Uri.parse("tel:4000000000"));
                                                    // A new-task flag is set on the dial intent.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                    break;
                                                default:
                                                    break;
                                                }
                                            }
                                        }).setCancelable(false).create().show();
                    }
                }, builder.length() - 12, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContactCustomerService.setText(builder);
        // LinkMovementMethod is needed so that the clickable span receives touches.
        mContactCustomerService.setMovementMethod(LinkMovementMethod
                .getInstance());
        // The confirm button starts hidden and becomes visible only when refreshView finds at
        // least one card.
        rightView.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Update wallet data
     */
    public void onEventMainThread(WalletDataEvent event) {
        // Only status 0 is handled: the stored selection is reloaded from preferences and the view
        // is refreshed. Status 2, which this fragment posts after a withdrawal, is ignored here.
        if (event.status == 0) {
            String defaultBankCard = bankCardPrefs.getString(String.valueOf(UserInfo
                    .getInstance().getUserId2()) + "bank_card_select", "");
            if (!TextUtils.isEmpty(defaultBankCard)) {
                selectedCard = BankCardItem.fromJson(JsonObject
                        .parse(defaultBankCard));
            }
            refreshView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A balance of 0 or less, including the -1 default for a missing argument, shows a message
        // and closes the activity before any card loading.
        if (remainMoney <= 0) {
            AppMethods.showMessage("没有可以提现的金额哦~");
            getActivity().finish();
        } else {
            // 判断缓存文件中是否有数据，有数据的情况下，加载，没有的话进入空的状态
            String bankCards = bankCardPrefs.getString(String.valueOf(UserInfo.getInstance().getUserId2()) + "bank_cards", "");
            if(!TextUtils.isEmpty(bankCards)) {
                // The first element of the cached array is read as an inner array of card objects,
                // and each of those becomes a BankCardItem.
                JsonArray jsonArray = JsonArray.parse(bankCards);
                if(jsonArray != null && jsonArray.size() > 0) {
                    JsonArray json = (JsonArray) jsonArray.get(0);
                    if(json != null && json.size() > 0) {
                        for(int i = 0; i < json.size(); i++) {
                            JsonObject temp = (JsonObject) json.get(i);
                            cards.add(BankCardItem.fromJson(temp));
                        }
                    }
                }
            }
            // 判断当前的选择的是哪个卡
            String defaultBankCard = bankCardPrefs.getString(String.valueOf(UserInfo.getInstance().getUserId2()) + "bank_card_select", "");
            // Restores the card chosen the last time the confirm button was tapped. refreshView
            // falls back to the first card if this one has an empty cardId.
            if(!TextUtils.isEmpty(defaultBankCard)) {
                selectedCard = BankCardItem.fromJson(JsonObject.parse(defaultBankCard));
            }
            // 先刷新页面的数据，然后再更新
            refreshView();
            // The cached state is already on screen from refreshView. The loading dialog covers
            // the server reload, and loadCards' callback dismisses it.
            Methods.showDialog(mContext, loadingDialog);
            loadCards();
        }
    }
}
