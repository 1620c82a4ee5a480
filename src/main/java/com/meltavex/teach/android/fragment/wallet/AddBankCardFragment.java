/*
 * Collects a cardholder name, bank, branch and card number, checks them, and submits them to add a
 * bank card once the payment password is verified. Tapping the title bar's confirm icon decides,
 * from the value cached in UserInfo or from a server query, whether a payment password exists.
 * Without one, it offers to open the set-password screen; with one, it validates the form and asks
 * for the password. After the server verifies the password, submitWithPassword sends the card with
 * a salted double hash, saves it as the selected card in preferences, posts a wallet event and
 * finishes the activity with the card as its result. A shared progress dialog covers the requests,
 * and the card-number field is regrouped into blocks of four digits as the user types.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.meltavex.teach.android.activity.base.SmartFragment;
import com.meltavex.teach.android.fragment.password.PayPasswordSetFragment;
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
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.TeachDialog;

import de.greenrobot.event.EventBus;

/**
 * 添加银行卡
 */

public class AddBankCardFragment extends SmartFragment implements ITitleBar {

    @InjectView(R.id.titlebar)
    TitleBar mFragmentTb;

    @InjectView(R.id.input_real_name)
    EditTextWithClearButton mRealNameEdittext;

    @InjectView(R.id.tv_bank_name)
    TextView mBankNameTextview;

    @InjectView(R.id.select_bank_name_layout)
    LinearLayout mBankNameLayout;

    @InjectView(R.id.input_bank_card_number)
    EditTextWithClearButton mBankCardEdittext;

    @InjectView(R.id.sub_bank_name)
    EditTextWithClearButton mBankBranchEdittext;

    /**
     * Preferences file "bank_card_info", opened in onCreateView; a successful add stores the new
     * card here under a per-user key.
     */
    SharedPreferences bankCardPrefs;

    /**
     * The host activity, captured in onCreateView; the network callbacks use it for the progress
     * dialog and to launch the set-password screen.
     */
    Context mContext;

    /**
     * Progress dialog created in onCreateView and shared by the requests; the password dialog also
     * treats it being visible as a submission already running.
     */
    Dialog dialog;

    /* 1：已经设置过支付密码 0:尚未设置支付密码*/
    int payPasswordState = 0;

    /**
     * The back icon goes through the same confirm-before-discarding path as the hardware back key.
     */
    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView ivLeft = TitleBarUtils.createIconView(context);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirm();
            }
        });
        return ivLeft;
    }

    @Override
    public void onLeftViewAdded(ViewGroup leftView) {
    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView textView = TitleBarUtils.createTitleTextView(context);
        textView.setText(R.string.add_card_title);
        return textView;
    }

    @Override
    public void onTitleViewAdded(ViewGroup titleView) {
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {

        ImageView ivRight = TitleBarUtils.createIconViewWithResource(context, R.drawable.btn_confirm_selector);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A cached value of 1 means a payment password is already set, so the form goes
                // straight to the password prompt without a round trip; any other value triggers
                // the server check below.
                payPasswordState = UserInfo.getInstance().getUserRole();
                if (payPasswordState == 1) {
                    showPasswordDialog();
                } else {
                    Methods.showProgressDialog(mContext, dialog);
                    ServiceProvider.getPayPasswordState(new INetResponse() {
                        @Override
                        public void onResponse(INetRequest iNetRequest, JsonValue response) {
                            if (response instanceof JsonObject) {
                                Methods.dismissProgressDialog(mContext, dialog);
                                JsonObject jsonObject = (JsonObject) response;

                                if (ServiceError.noError(jsonObject)) {
                                    JsonObject dataObject = jsonObject.getJsonObject("data");
                                    if (dataObject != null) {
                                        // The server's hasSet replaces the cached state and is
                                        // written back to UserInfo in both branches, so later taps
                                        // skip this query once it has reported 1.
                                        payPasswordState = (int)dataObject.getNum("hasSet");
                                        if (payPasswordState == 0) {
                                            UserInfo.getInstance().setUserRole(0);
                                            // The prompt is posted to the UI handler so the dialog
                                            // is built on the main thread whatever thread delivers
                                            // the response; it offers to open
                                            // PayPasswordSetFragment and leaves the form
                                            // untouched.
                                            AppInfo.getUiHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    TeachDialog.Builder b = new TeachDialog.Builder(getActivity());
                                                    b.setMessage(R.string.set_pay_password_alert);
                                                    final TeachDialog dialog = b.create();
                                                    dialog.setPositiveButton(getString(R.string.set_pay_password_now), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                            TerminalActivity.showFragment(mContext, PayPasswordSetFragment.class, null);
                                                        }
                                                    });
                                                    dialog.setNegativeButton(mContext.getResources().getString(R.string.network_exception_cancel), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            });
                                        } else {
                                            UserInfo.getInstance().setUserRole(1);
                                            showPasswordDialog();
                                        }
                                    }

                                }
                            }
                        }
                    });
                }
            }
        });
        return ivRight;
    }

    /**
     * Regroups the card number into blocks of four digits separated by spaces, keeping the cursor
     * after the character just typed. beforeTextChanged counts the existing spaces, onTextChanged
     * copies the new text into buffer and decides whether to reformat, and afterTextChanged
     * rebuilds the text.
     */
    TextWatcher cardNumberWatcher = new TextWatcher() {

        int previousLength = 0;
        int currentLength = 0;
        // Guards against reacting to the watcher's own setText. It is still true when that nested
        // change arrives, so onTextChanged flips it to false and the nested afterTextChanged does
        // nothing.
        boolean formatPending = false;
        int location = 0;
        private StringBuffer buffer = new StringBuffer();
        private char digitChars[];
        int spaceCount = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            // Spaces present before the edit are counted so that afterTextChanged can tell how
            // many separators its reformat adds and shift the cursor by that amount.
            spaceCount = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    spaceCount++;
                }
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentLength = s.length();
            buffer.append(s.toString());
            // Reformatting only starts when the length really changed and the text is longer than
            // three characters, since the first space goes before the fifth digit.
            if (currentLength != previousLength && currentLength > 3 && !formatPending) {

                formatPending = true;
            } else {
                formatPending = false;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (formatPending) {
                location = mBankCardEdittext.getSelectionEnd();
                // Every space is stripped first, including ones the user typed or pasted, so
                // grouping always starts from bare digits.
                for (int i = 0; i < buffer.length(); ) {
                    if (buffer.charAt(i) == ' ') {
                        buffer.deleteCharAt(i);
                        continue;
                    } else {
                        i++;
                    }
                }
                int currentCount = 0;
                // The bound is re-read on each pass, so inserted spaces extend the loop. The 16
                // digits 1234567812345678 get spaces at 4, 9 and 14, giving "1234 5678 1234 5678"
                // of length 19, and the loop stops before testing 19.
                for (int i = 0; i < buffer.length(); i++) {
                    if (i == 4 || i == 9 || i == 14 || i == 19) {
                        buffer.insert(i, ' ');
                        currentCount++;
                    }
                }
                // Example: typing a fifth digit after "1234" gives spaceCount 0 and currentCount
                // 1, so the cursor moves from 5 to 6, past the new space. When the reformat has no
                // more spaces than before, the cursor stays where it was and is then clamped to
                // the text's bounds.
                if (currentCount > spaceCount) {
                    location += (currentCount - spaceCount);
                }
                digitChars = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), digitChars, 0);
                String str = buffer.toString();
                if (location > str.length())
                    location = str.length();
                else if (location < 0)
                    location = 0;
                // setText re-enters the watcher, and formatPending suppresses that nested pass.
                // The cursor is then placed explicitly, because replacing the text loses its
                // position.
                mBankCardEdittext.setText(str);
                Selection.setSelection(mBankCardEdittext.getText(), location);
                formatPending = false;
            }
        }
    };

    final void submitWithPassword(String password) {
        Methods.showProgressDialog(mContext, dialog);
        // The grouping spaces added by the watcher are removed before sending.
        final String cardNumber = mBankCardEdittext.getText().toString().replace(" ", "");

        // MD5(MD5(支付密码)&用户ID)
        String encodingPwd = Md5.toMD5(Md5.toMD5(password) + "&" + String.valueOf(UserInfo.getInstance().getUserId2()));

        // The salted hash and the stripped number are sent together with the name, bank and branch
        // exactly as they were typed.
        ServiceProvider.addBankCard(cardNumber, mBankNameTextview.getText().toString(), mBankBranchEdittext.getText().toString(), mRealNameEdittext.getText().toString(), encodingPwd, null, null, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue response) {
                // The progress dialog is closed for every response, including errors and replies
                // that are not objects.
                Methods.dismissProgressDialog(mContext, dialog);
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;

                    if (ServiceError.noError(jsonObject)) {

                        // Success is announced before the data object is checked, so a reply
                        // without data shows the message but leaves the screen open.
                        AppMethods.showMessage("添加成功");
                        JsonObject dataObject = jsonObject.getJsonObject("data");
                        if (dataObject != null) {

                            BankCardItem item = new BankCardItem();
                            item.cardInfoId = dataObject.getNum("cardInfoId");
                            item.bankName = mBankNameTextview.getText().toString();
                            item.cardId = cardNumber;
                            item.iconRes = BankIconUrl.fromName(item.bankName).getIconRes();
                            JsonObject bankCardJsonobject = new JsonObject();
                            bankCardJsonobject.put("cardInfoId", item.cardInfoId);
                            bankCardJsonobject.put("cardId", item.cardId);
                            bankCardJsonobject.put("bankName", item.bankName);
                            // The key is the user id followed by "bank_card_select", so each user
                            // on the device keeps a separate selected card. commit writes
                            // synchronously, before the activity finishes.
                            bankCardPrefs.edit().putString(String.valueOf(UserInfo.getInstance().getUserId2()) + "bank_card_select", bankCardJsonobject.toJson()).commit();
                            Intent result = new Intent();
                            result.putExtra("add_card", item);

                            //设为默认卡，发布1个event
                            WalletDataEvent event = new WalletDataEvent();
                            // The event is posted on the default EventBus so registered wallet
                            // listeners can react to the new default card; this screen always
                            // sends status 0.
                            event.status = 0;
                            EventBus.getDefault().post(event);

                            // The caller receives the new card in the "add_card" extra together
                            // with RESULT_OK.
                            getActivity().setResult(Activity.RESULT_OK, result);
                            getActivity().finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks run in screen order and stop at the first failure, each with its own toast: name,
     * bank, branch, then the card number with spaces removed. The number must be 13 to 19 digits
     * and pass Methods.isBankCardNumber; both of these failures show the same tip.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(mRealNameEdittext.getText().toString())) {
            AppMethods.showToast(R.string.toast_input_real_name);
            return false;
        }
        if (TextUtils.isEmpty(mBankNameTextview.getText().toString())) {
            AppMethods.showToast(R.string.toast_select_bank_name);
            return false;
        }
        if (TextUtils.isEmpty(mBankBranchEdittext.getText().toString())) {
            AppMethods.showToast(R.string.toast_input_sub_bank_name);
            return false;
        }
        final String cardNumber = mBankCardEdittext.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(cardNumber)) {
            AppMethods.showToast(R.string.toast_input_bank_card_number);
            return false;
        }
        // 长度小于 13 位或 大于19 位
        if (cardNumber.length() < 13 || cardNumber.length() > 19) {
            AppMethods.showToast(R.string.tips_bank_number);
            return false;
        }
        if (!Methods.isBankCardNumber(cardNumber)) {
            AppMethods.showToast(R.string.tips_bank_number);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 is the one clickBankNameLayout uses to open SelectBankFragment; the
        // chosen name arrives in the "bankName" extra.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            final String bankName = data.getStringExtra("bankName");
            mBankNameTextview.setText(bankName);
        }
    }

    @OnClick(R.id.select_bank_name_layout)
    void clickBankNameLayout() {
        TerminalActivity.showFragmentForResult(this, SelectBankFragment.class, null, 5);
    }

    /**
     * Called from the confirm icon and from the password-state callback. The form is validated
     * first. The dialog is then built in a posted Runnable, so it is created on the UI thread even
     * when this is called from a network response.
     */
    final void showPasswordDialog() {
        if (!isValid()) {
            return;
        }
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {

                TeachDialog.Builder b = new TeachDialog.Builder(getActivity());
                b.setMessage(R.string.please_input_pay_password);
                b.setEditText(null, "", 0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, R.drawable.public_common_input_normal_default);
                // 密码长度限制 普通支付密码长度 6-20个字符
                b.setMaxLength(20);
                final TeachDialog dialog = b.create();

                dialog.setPositiveButton(getActivity().getResources().getString(R.string.withdraw_dialog_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String pwd = dialog.getInputText();
                        int length = pwd.length();
                        //防止重复点击
                        if (ClickUtil.isFastDoubleClick() || AddBankCardFragment.this.dialog.isShowing()) {
                            return;
                        }
                        // Empty input only gets a toast. Otherwise the password must contain no
                        // character that Methods.containsIllegalChar rejects and must be 6 to 20
                        // characters long, the upper bound matching the dialog's maximum length.
                        if (length > 0) {
                            if (Methods.containsIllegalChar(pwd)) {
                                AppMethods.showMessage(getResources().getString(R.string.input_password_exclude_tab));
                                return;
                            }
                            // 支付密码长度 6-20 字符
                            if (length < 6 || length > 20) {
                                AppMethods.showMessage("支付密码长度：6-20个");
                                return;
                            }

                            // Verification sends a single MD5 of the password. On success, the
                            // plain password goes to submitWithPassword, which builds its own
                            // salted hash, and the dialog is dismissed on the UI thread.
                            ServiceProvider.verifyPayPassword(Md5.toMD5(pwd), new INetResponse() {
                                @Override
                                public void onResponse(INetRequest iNetRequest, JsonValue response) {
                                    Methods.dismissProgressDialog(getActivity(), AddBankCardFragment.this.dialog);
                                    if (response instanceof JsonObject) {
                                        JsonObject jsonObject = (JsonObject) response;
                                        if (ServiceError.noError(jsonObject)) {
                                            submitWithPassword(pwd);
                                            AppInfo.getUiHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                }
                            });

                        } else {
                            AppMethods.showToast(R.string.pay_password_empty);
                        }
                    }
                });

                dialog.setNegativeButton(getActivity().getResources().getString(R.string.network_exception_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();

                // The keyboard request is posted so that it runs after show, when the dialog has a
                // focused view.
                AppInfo.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        AppMethods.showSoftInput(dialog.getCurrentFocus());
                    }
                });

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        showExitConfirm();
        return true;
    }

    final void showExitConfirm() {
        // When all four fields are empty there is nothing to lose, so the activity finishes
        // without asking.
        if (TextUtils.isEmpty(mRealNameEdittext.getText().toString()) && TextUtils.isEmpty(mBankNameTextview.getText().toString()) && TextUtils.isEmpty(mBankBranchEdittext.getText().toString()) && TextUtils.isEmpty(mBankCardEdittext.getText().toString())) {
            getActivity().finish();
        } else {
            TeachDialog.Builder b = new TeachDialog.Builder(getActivity());
            b.setMessage(R.string.dialog_exit_add_bank_card);
            final TeachDialog dialog = b.create();
            dialog.setPositiveButton(getActivity().getResources().getString(R.string.dialog_quit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
            dialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_back), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }

            });
            dialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before any use of the fields below. mContext is set before the
        // preferences and the progress dialog, which the later callbacks depend on.
        View view = inflater.inflate(R.layout.add_bank_card_layout, null);
        ButterKnife.inject(this, view);
        mFragmentTb.setTitleBarListener(this);
        mContext = getActivity();
        mBankCardEdittext.addTextChangedListener(cardNumberWatcher);
        bankCardPrefs = mContext.getSharedPreferences("bank_card_info", Context.MODE_PRIVATE);
        dialog = Methods.createProgressDialog(mContext, "数据提交中...");

        return view;
    }

}
