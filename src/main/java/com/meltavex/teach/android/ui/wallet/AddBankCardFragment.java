/*
 * Screen for adding a bank card. The user fills in real name, branch and card number, picks the
 * bank in SelectBankFragment, and submits from the title bar's right icon. Submitting first makes
 * sure a pay password exists, using the UserInfo flag or a server check. isValid then checks the
 * form, a dialog collects the pay code, verifyPayCode checks it, and addCard sends the card. On
 * success the card is stored as the selected card in preferences, a WalletDataEvent is posted and
 * the activity finishes with the card as its result. One progress dialog covers every request and
 * also blocks repeat password taps.
 */
package com.meltavex.teach.android.ui.wallet;

import com.meltavex.teach.android.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.accountsetting.PayPasswordSetFragment;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

/**
 * Acts as its own title-bar listener, registered in onCreateView, and supplies the back, title and
 * submit views.
 */
public class AddBankCardFragment extends SmartFragment implements ITitleBar
{

    @InjectView(R.id.bankBranch_edittext)
    EditTextWithClearButton mBankBranchEdittext;

    @InjectView(R.id.bankCard_edittext)
    EditTextWithClearButton mBankCardEdittext;

    @InjectView(R.id.bankName_textview)
    TextView                mBankNameTextview;

    @InjectView(R.id.realName_Edittext)
    EditTextWithClearButton mRealNameEdittext;

    @InjectView(R.id.fragment_tb)
    TitleBar                mFragmentTb;

    /**
     * The hosting activity, assigned in onCreateView; every dialog and progress call below uses
     * it, so none of them may run before the view is created.
     */
    Context                 mContext;

    /**
     * Progress dialog created once in onCreateView and shown around each server call; the password
     * button in submit checks isShowing to ignore taps while a request is in flight.
     */
    Dialog                  dialog;

    /**
     * Cached pay-password state: 1 means a pay password is known to be set, which lets the submit
     * icon skip the hasSetPayCode request; the default 0 forces the check.
     */
    int                     userFlags;

    /**
     * The "bank_card_info" preferences file, where addCard records the newly added card as the
     * selected one.
     */
    SharedPreferences       preferences;

    public AddBankCardFragment()
    {
        userFlags = 0;
    }

    /**
     * Sends the card to the server; s is the raw pay code that submit has already verified. The
     * card number goes out with its display spaces removed. The code is hashed as MD5(MD5(code) +
     * "&" + userId2), so the same code hashes differently for each user.
     */
    final void addCard(final String s)
    {
        Methods.showDialog(mContext, dialog);
        final String value = mBankCardEdittext.getText().toString().replace(" ", "");
        final String toMD5 = Md5.toMD5(Md5.toMD5(s) + "&" + UserInfo.getInstance().getUserId2());
        ServiceProvider.createCardInfo(value, mBankNameTextview.getText().toString(), mBankBranchEdittext.getText()
                .toString(), mRealNameEdittext.getText().toString(), toMD5, null, null, new INetResponse()
        {
            @Override
            public void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue)
            {
                // Dismissed before the result is checked, so a failed or malformed response does
                // not leave the progress dialog up.
                Methods.dismissDialog(mContext, dialog);
                if (jsonValue instanceof JsonObject)
                {
                    final JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.checkResult(jsonObject))
                    {
                        AppMethods.showToastText("\u6dfb\u52a0\u6210\u529f");
                        // Everything after this needs the data object, so a success response
                        // without it shows the toast but leaves the screen open.
                        final JsonObject jsonObject2 = jsonObject.getJsonObject("data");
                        if (jsonObject2 != null)
                        {
                            final BankCardItem addCardItem = new BankCardItem();
                            addCardItem.cardInfoId = jsonObject2.getLong("cardInfoId");
                            addCardItem.bankName = mBankNameTextview.getText().toString();
                            addCardItem.cardId = value;
                            // The icon stays at its default when the bank name has no BankIconUrl
                            // match.
                            final BankIconUrl fromBankName = BankIconUrl.fromBankName(addCardItem.bankName);
                            if (fromBankName != null)
                            {
                                addCardItem.iconResId = fromBankName.getIconResId();
                            }
                            // Only id, number and bank name are persisted, under a key prefixed
                            // with userId2, so each user id on the device keeps its own selected
                            // card.
                            final JsonObject jsonObject3 = new JsonObject();
                            jsonObject3.put("cardInfoId", addCardItem.cardInfoId);
                            jsonObject3.put("cardId", addCardItem.cardId);
                            jsonObject3.put("bankName", addCardItem.bankName);
                            AddBankCardFragment.this.preferences
                                    .edit()
                                    .putString(UserInfo.getInstance().getUserId2() + "bank_card_select",
                                            jsonObject3.toJsonString()).commit();
                            final Intent intent = new Intent();
                            intent.putExtra("add_card", addCardItem);
                            // Type 0 notifies EventBus subscribers of WalletDataEvent that a card
                            // was added.
                            final WalletDataEvent walletDataEvent = new WalletDataEvent();
                            walletDataEvent.type = 0;
                            EventBus.getDefault().post(walletDataEvent);
                            // The activity may be gone when the response arrives, so the result
                            // and finish are skipped then; -1 is Activity.RESULT_OK and the
                            // "add_card" extra carries the new BankCardItem.
                            final Activity activity = AddBankCardFragment.this.getActivity();
                            if (activity != null)
                            {
                                activity.setResult(-1, intent);
                                activity.finish();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks the fields in form order, toasts only the first failure and returns false. It returns
     * true only when every field is filled and the card number, stripped of spaces, has 13 to 19
     * digits and passes Methods.isValidLuhn. For example, "6222 0200 1234 5678" becomes 16 digits
     * and goes on to the Luhn check, while a 12-digit number is rejected before it.
     */
    private boolean isValid()
    {
        if (TextUtils.isEmpty((CharSequence) mRealNameEdittext.getText().toString()))
        {
            AppMethods.showToast(2131427848);
        }
        else if (TextUtils.isEmpty((CharSequence) mBankNameTextview.getText().toString()))
        {
            AppMethods.showToast(2131428195);
        }
        else if (TextUtils.isEmpty((CharSequence) mBankBranchEdittext.getText().toString()))
        {
            AppMethods.showToast(2131427842);
        }
        else
        {
            // The spaces come from bankCardTextWatcher's grouping, so they are stripped before the
            // length is measured.
            final String replace = mBankCardEdittext.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty((CharSequence) replace))
            {
                AppMethods.showToast(2131427843);
            }
            else
            {
                if (replace.length() >= 13 && replace.length() <= 19 && Methods.isValidLuhn(replace))
                {
                    return true;
                }
                AppMethods.showToast(2131427849);
            }
        }
        return false;
    }

    /**
     * Request code 5 must match the check in onActivityResult, which writes the chosen bank back
     * into the bank name field.
     */
    @OnClick(R.id.bankName_layout)
    void onBankNameClick()
    {
        TerminalActivity.startFragmentForResult(this, SelectBankFragment.class, null, 5);
    }

    /**
     * The back icon goes through confirmExit, the same path as the back key, so both ways out
     * prompt alike when the fields hold text.
     */
    @Override
    public View getLeftView(final Context context, final ViewGroup viewGroup)
    {
        final ImageView ah = TitleBarUtils.createBackImageView(context);
        ah.setOnClickListener((View.OnClickListener) new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                AddBankCardFragment.this.confirmExit();
            }
        });
        return (View) ah;
    }

    @Override
    public void onLeftViewClick(final ViewGroup viewGroup)
    {
    }

    @Override
    public View getTitleView(final Context context, final ViewGroup viewGroup)
    {
        final TextView aj = TitleBarUtils.createTitleTextView(context);
        aj.setText(2131427429);
        return (View) aj;
    }

    @Override
    public void onTitleViewClick(final ViewGroup viewGroup)
    {
    }

    /**
     * The submit icon goes straight to submit when the cached flag says a pay password exists;
     * otherwise it asks the server with hasSetPayCode. hasSet 0 caches 0 and offers to open
     * PayPasswordSetFragment instead of submitting. Any other value caches 1 and submits, so later
     * taps skip the request.
     */
    @Override
    public View getRightView(final Context context, final ViewGroup viewGroup)
    {
        final ImageView d = TitleBarUtils.createImageView(context, 2130838467);
        d.setId(R.id.add_bank_card_submit);
        d.setOnClickListener((View.OnClickListener) new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                // Re-read from UserInfo on every tap rather than relying on the value the field
                // kept from an earlier tap.
                AddBankCardFragment.this.userFlags = UserInfo.getInstance().getUserFlags();
                if (AddBankCardFragment.this.userFlags == 1)
                {
                    AddBankCardFragment.this.submit();
                }
                else
                {
                    Methods.showDialog(AddBankCardFragment.this.mContext, AddBankCardFragment.this.dialog);
                    ServiceProvider.hasSetPayCode(new INetResponse()
                    {
                        @Override
                        public void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue)
                        {
                            if (jsonValue instanceof JsonObject)
                            {
                                Methods.dismissDialog(AddBankCardFragment.this.mContext, AddBankCardFragment.this.dialog);
                                final JsonObject jsonObject = (JsonObject) jsonValue;
                                if (ServiceError.checkResult(jsonObject))
                                {
                                    final JsonObject jsonObject2 = jsonObject.getJsonObject("data");
                                    if (jsonObject2 != null)
                                    {
                                        // The server's hasSet value replaces the cached flag and
                                        // decides between the prompt and submitting.
                                        AddBankCardFragment.this.userFlags = (int) jsonObject2.getLong("hasSet");
                                        if (AddBankCardFragment.this.userFlags == 0)
                                        {
                                            UserInfo.getInstance().setUserFlags(0);
                                            // The prompt is built in a Runnable posted to
                                            // AppInfo's handler rather than directly inside the
                                            // network callback.
                                            AppInfo.getHandler().post(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    final TeachDialog.Builder builder = new TeachDialog.Builder(
                                                            AddBankCardFragment.this.getActivity());
                                                    builder.setTitle(2131427832);
                                                    final TeachDialog build = builder.build();
                                                    build.setPositiveButton(AddBankCardFragment.this
                                                            .getString(2131427807),
                                                            (View.OnClickListener) new View.OnClickListener()
                                                            {
                                                                public void onClick(final View view)
                                                                {
                                                                    // Only the prompt closes; this screen stays open, so
                                                                    // the user comes back to the filled form after
                                                                    // setting a password.
                                                                    build.dismiss();
                                                                    TerminalActivity.start(AddBankCardFragment.this.mContext,
                                                                            PayPasswordSetFragment.class, null);
                                                                }
                                                            });
                                                    build.setNegativeButton(
                                                            AddBankCardFragment.this.mContext.getResources().getString(
                                                                    2131427527),
                                                            (View.OnClickListener) new View.OnClickListener()
                                                            {
                                                                public void onClick(final View view)
                                                                {
                                                                }
                                                            });
                                                    build.show();
                                                }
                                            });
                                        }
                                        else
                                        {
                                            UserInfo.getInstance().setUserFlags(1);
                                            AddBankCardFragment.this.submit();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
        return (View) d;
    }

    /**
     * Leaves at once when all four fields are empty. Otherwise it asks for confirmation: the
     * positive button finishes the activity, and the negative button's listener does nothing.
     */
    final void confirmExit()
    {
        if (TextUtils.isEmpty((CharSequence) mRealNameEdittext.getText().toString())
                && TextUtils.isEmpty((CharSequence) mBankNameTextview.getText().toString())
                && TextUtils.isEmpty((CharSequence) mBankBranchEdittext.getText().toString())
                && TextUtils.isEmpty((CharSequence) mBankCardEdittext.getText().toString()))
        {
            this.getActivity().finish();
        }
        else
        {
            final TeachDialog.Builder builder = new TeachDialog.Builder(this.getActivity());
            builder.setTitle(2131427410);
            final TeachDialog build = builder.build();
            build.setPositiveButton(this.getActivity().getResources().getString(2131428598),
                    (View.OnClickListener) new View.OnClickListener()
                    {
                        public void onClick(final View view)
                        {
                            build.dismiss();
                            AddBankCardFragment.this.getActivity().finish();
                        }
                    });
            build.setNegativeButton(this.getActivity().getResources().getString(2131428040),
                    (View.OnClickListener) new View.OnClickListener()
                    {
                        public void onClick(final View view)
                        {
                        }
                    });
            build.show();
        }
    }

    /**
     * Only a RESULT_OK (-1) reply to request 5 from onBankNameClick is read, so a cancelled pick
     * leaves the bank name unchanged.
     */
    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent)
    {
        if (n == 5 && n2 == -1)
        {
            this.mBankNameTextview.setText((CharSequence) intent.getStringExtra("bankName"));
        }
    }

    /**
     * The back key takes the same confirmation path as the title bar's back icon, and true is
     * always returned.
     */
    @Override
    public boolean onBackPressed()
    {
        this.confirmExit();
        return true;
    }

    /**
     * Order matters here. ButterKnife.inject must run first, because every later line uses an
     * injected field, and mContext must be set before the preferences and progress dialog are made
     * from it. The watcher is attached here so grouping applies to every change of the card field.
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle)
    {
        final View inflate = layoutInflater.inflate(2130903132, viewGroup, false);
        ButterKnife.inject(this, inflate);
        this.mFragmentTb.setTitleBarListener(this);
        this.mContext = this.getActivity();
        this.mBankCardEdittext.addTextChangedListener(this.bankCardTextWatcher);
        this.preferences = this.mContext.getSharedPreferences("bank_card_info", Context.MODE_PRIVATE);
        this.dialog = Methods.createDialog(this.mContext, "\u6570\u636e\u63d0\u4ea4\u4e2d...");
        return inflate;
    }

    /**
     * Runs only after isValid passes and shows a password dialog limited to 20 characters. Its
     * confirm button ignores taps that ClickUtil marks as fast or that come while the progress
     * dialog is up. It rejects empty input, Chinese characters and lengths outside 6 to 20, then
     * has the server verify MD5(code). Only on success is addCard called with the raw code and the
     * dialog closed; on failure the dialog stays open for another try. For example, "abc12" is
     * rejected for length and "abc123" is sent.
     */
    final void submit()
    {
        if (this.isValid())
        {
            AppInfo.getHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    final TeachDialog.Builder builder = new TeachDialog.Builder(AddBankCardFragment.this.getActivity());
                    builder.setTitle(2131428501);
                    builder.setInput(null, "", 0, 129, 2130837724);
                    builder.setInputMaxLength(20);
                    final TeachDialog build = builder.build();
                    build.setPositiveButton(AddBankCardFragment.this.getActivity().getResources()
                            .getString(2131428052), (View.OnClickListener) new View.OnClickListener()
                    {
                        public void onClick(final View p0)
                        {
                        	final String payCode = build.getInputText();
                            final int length = payCode.length();
                            if (!ClickUtil.isFastClick() && !AddBankCardFragment.this.dialog.isShowing())
                            {
                                if (length > 0)
                                {
                                    if (Methods.containsChinese(payCode))
                                    {
                                        AppMethods.showToastText(AddBankCardFragment.this.getResources().getString(2131428221));
                                    }
                                    else if (length < 6 || length > 20)
                                    {
                                        AppMethods.showToastText("\u652f\u4ed8\u5bc6\u7801\u957f\u5ea6\uff1a6-20\u4e2a");
                                    }
                                    else
                                    {
                                        Methods.showDialog(AddBankCardFragment.this.mContext,
                                                AddBankCardFragment.this.dialog);
                                        // verifyPayCode gets a single MD5 of the code, whereas
                                        // addCard sends the double, user-salted hash of the same
                                        // code.
                                        ServiceProvider.verifyPayCode(Md5.toMD5(payCode),
                                                new INetResponse()
                                                {
                                                    @Override
                                                    public void onResponse(final INetRequest iNetRequest,
                                                            final JsonValue jsonValue)
                                                    {
                                                        // Dismissed here because addCard shows the same
                                                        // progress dialog again for the card request.
                                                        Methods.dismissDialog(AddBankCardFragment.this.getActivity(),
                                                                AddBankCardFragment.this.dialog);
                                                        if (jsonValue instanceof JsonObject
                                                                && ServiceError.checkResult((JsonObject) jsonValue))
                                                        {
                                                            AddBankCardFragment.this.addCard(payCode);
                                                            AppInfo.getHandler().post(new Runnable()
                                                            {
                                                                @Override
                                                                public void run()
                                                                {
                                                                    // The password dialog closes through the handler,
                                                                    // after addCard has already started its request.
                                                                    build.dismiss();
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                    }
                                }
                                else
                                {
                                    AppMethods.showToast(2131427953);
                                }
                            }
                        }
                    });
                    build.setNegativeButton(
                            AddBankCardFragment.this.getActivity().getResources()
                                    .getString(2131427527),
                            (View.OnClickListener) new View.OnClickListener()
                            {
                                public void onClick(final View view)
                                {
                                }
                            });
                    build.show();
                    // Posted after show so the keyboard is requested once the dialog has a focused
                    // view.
                    AppInfo.getHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            AppMethods.showSoftInput(build.getCurrentFocus());
                        }
                    });
                }
            });
        }
    }

    // Groups the card number into blocks of four digits separated by spaces
    TextWatcher bankCardTextWatcher = new TextWatcher()
    {
        private char[] chars;
        int beforeLength = 0;
        int afterLength  = 0;
        boolean shouldFormat = false;
        int location = 0;
        private StringBuffer buffer = new StringBuffer();
        int spaceCount = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            // Records the old length and how many spaces the old text held. afterTextChanged
            // compares spaceCount with the spaces it re-inserts to decide how far to move the
            // cursor, and the buffer is emptied so onTextChanged can refill it with the new text.
            beforeLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            spaceCount = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    spaceCount++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            afterLength = s.length();
            buffer.append(s.toString());
            // Formats only when the length changed and the new text is longer than 3 characters.
            // The shouldFormat == false test stops re-entry: afterTextChanged calls setText while
            // shouldFormat is still true, so the nested change turns it off and the nested
            // afterTextChanged does nothing.
            if (afterLength != beforeLength && afterLength > 3 && shouldFormat == false) {
                shouldFormat = true;
            } else {
                shouldFormat = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (shouldFormat == true) {
                location = mBankCardEdittext.getSelectionEnd();
                // Removes every space; index is not advanced after a deletion, so adjacent spaces
                // are all removed.
                int index = 0;
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                        continue;
                    }
                    index++;
                }
                // Inserts spaces at indexes 4, 9, 14 and 19 of the growing buffer, which gives
                // blocks of four digits. For example, "1234567890" becomes "1234 567890" at 4 and
                // then "1234 5678 90" at 9, with spaceTime 2; 14 lies past the end, so nothing
                // more is inserted.
                int spaceTime = 0;
                for (int i = 0; i < buffer.length(); i++) {
                    if (i == 4 || i == 9 || i == 14 || i == 19) {
                        buffer.insert(i, ' ');
                        spaceTime++;
                    }
                }
                // Moves the cursor right by the number of added spaces. For example, typing a
                // fifth digit after "1234" (spaceCount 0) gives "1234 5" with spaceTime 1, so a
                // cursor at 5 moves to 6. When spaces are lost the cursor is not moved left, only
                // clamped to the text below.
                if (spaceTime > spaceCount) {
                    location += (spaceTime - spaceCount);
                }
                chars = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), chars, 0);
                String str = buffer.toString();
                if (location > str.length()) {
                    location = str.length();
                } else if (location < 0) {
                    location = 0;
                }
                // setText runs this watcher again; the check in onTextChanged keeps that nested
                // pass from reformatting.
                mBankCardEdittext.setText(str);
                Editable editable = mBankCardEdittext.getText();
                Selection.setSelection(editable, location);
                // Cleared after the nested pass, so the next user edit is judged afresh.
                shouldFormat = false;

            }

        }

    };
}
