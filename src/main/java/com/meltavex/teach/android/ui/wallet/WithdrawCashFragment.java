/*
 * Runs the cash-withdrawal screen. It shows the balance passed in the arguments, lists the user's
 * bank cards from a per-user SharedPreferences cache and then from the server, and lets the user
 * pick or add a card and enter an amount. The title bar's confirm button checks that a pay
 * password exists and asks for it. submitWithdraw then chains two requests: the first returns a
 * withdraw id and a random value, which the second uses to build its MD5 digests. bankCards and
 * selectedCard are shared by network callbacks, activity results and EventBus events, and view
 * changes go through updateCardLayout or showWithdrawSuccess on AppInfo's handler.
 */
package com.meltavex.teach.android.ui.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.ui.accountsetting.PayPasswordSetFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.NonLineClickSpan;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog.Builder;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 提现功能模块首页
 */
public class WithdrawCashFragment extends Fragment implements ITitleBar
{
	@InjectView(2131231519)  TitleBar mWithdrawCashBar;
	
	@InjectView(2131231283)  TextView mAccountBalance;        //账户余额
	@InjectView(2131231286) TextView mBankCardNumber;         //银行卡号
	@InjectView(2131231521) EditTextWithClearButton mWithdrawCash; //提现的金额
	
	@InjectView(2131231520) LinearLayout mShowWithdrawLayout;   //显示提现主页面
	@InjectView(2131231522) LinearLayout mShowNullLayout;        //没有银行卡时，显示添加银行卡布局
	@InjectView(2131232047) LinearLayout mWithdrawSuccess;       //提现成功布局
	
	@InjectView(2131232048)  TextView mWithdrawCashText;                    //提现多少元的提示
	@InjectView(2131232049) TextView mContactCustomerService;               //联系客服
	
	
	
	Dialog dialog;                                //等待数据加载的对话框
	Dialog submitDialog;                          // 提现数据提交时的对话框
	Context mContext;
	TextView titleTextView;                       //标题
	TextView titleActionView;                     //标题栏确认按钮
	
	
	SharedPreferences cardPrefs;                // 个人银行卡信息对象
	
	/**
	 * Starts as an empty item, so reads of cardInfoId or cardId do not meet null before a card is
	 * chosen. It is replaced whenever a card is loaded, picked, added or restored from
	 * preferences.
	 */
	BankCardItem selectedCard = new BankCardItem();
	/**
	 * Raw list holding BankCardItem values, cast back on every read. It is filled from the cache
	 * in onViewCreated, rebuilt by loadBankCards and appended to when a card is added.
	 */
	ArrayList bankCards = new ArrayList(); // 银行卡对象列表
	
	/**
	 * Read once from the arguments. It is -1 when the argument is absent, which onViewCreated
	 * treats like a zero balance.
	 */
	private double remainMoney; 						// 剩余金额
	/**
	 * Mirrors UserInfo's user flags: 1 means a pay password is set and 0 means it is not, as
	 * checked by the confirm button.
	 */
	int  hasPayPassword = 0;
	/**
	 * Amount parsed in submitWithdraw and later shown in the success text.
	 */
	int  withdrawAmount; 
	
	
	/**
	 * 输入支付密码的dialog
	 */
	final void showPasswordDialog(){
	    // Validation runs on the caller's thread before anything is posted. If the card or amount
	    // check fails, isValid has already shown a toast and no dialog appears.
	    if(isValid())
	    AppInfo.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
			    TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
			    
			    builder.setMessage(R.string.send_password_hint);
				
				builder.setEditText(null, "", 0,
						InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL|InputType.TYPE_TEXT_VARIATION_PASSWORD, R.drawable.wallet_lock_icon);
				builder.setMaxInputLength(20);
				
				final TeachDialog  dialog = builder.create();                                                                                                                     
				dialog.setPositiveButton(getActivity().getResources().getString(R.string.account_setting_confirm),
						   new OnClickListener(){
					
					@Override
					public void onClick(View v) {
						String inputText = dialog.getInputText();
						
						int payLenth = inputText.length();
						
						// Ignores the tap while a submission is running or after a very fast
						// second tap, so one confirmation cannot start two withdrawals.
						if(ClickUtil.isFastDoubleClick() || submitDialog.isShowing()){
							return;
						}
						// Accepted passwords have 6 to 20 characters and no Chinese. For example,
						// a length of 5 gets the error toast, while a length of 8 shows
						// submitDialog and submits.
						if(payLenth > 0){
							if(Methods.containsChinese(inputText)){
								AppMethods.showToastMessage(getResources().getString(R.string.withdraw_password_pay_error_hint));
							}else if(payLenth >= 6 && payLenth <=20){
								Methods.showDialog(mContext, submitDialog);
								submitWithdraw(inputText,dialog);
							}else{
								AppMethods.showToastMessage("支付密码输入错误");
							}
						}else{
							AppMethods.showToast(R.string.send_password_null_hint);
						}
					}
				});
				
				dialog.setNegativeButton(getActivity().getResources().getString(R.string.account_setting_cancel),
						new OnClickListener(){
					@Override
					public void onClick(View v) {
						
					}
				});
				
				dialog.show();
				
		    	// Posted again so the focus lookup runs after show() has returned and the dialog
		    	// is up.
		    	AppInfo.getHandler().post(new Runnable() {
					@Override
					public void run() {
						AppMethods.showSoftInput(dialog.getCurrentFocus());
					}
				});
			};
		});
	}
	
	
	
	
	/**
	 * 获取银行卡信息列表
	 */
	private void loadBankCards() {
		// The reply first dismisses the loading dialog opened in onViewCreated, so it closes on
		// any reply, JSON or not.
		ServiceProvider.getCardInfoList(new INetResponse() {
			
			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				Methods.dismissDialog(mContext,dialog);
				if (response instanceof JsonObject) {
					JsonObject json = ((JsonObject) response);
					if (ServiceError.checkResult(json)) {
						// The list is cleared only on a successful reply, so cached cards from
						// onViewCreated stay in place when the request fails.
						bankCards.clear();
						
						JsonArray data = json.getJsonArray("data");
						if (data == null || data.size() <= 0) {
						} else {
						    // Caches the raw card array under the user id plus "bank_cards", the
						    // key onViewCreated reads on a later visit.
						    cardPrefs.edit().putString(UserInfo.getInstance().getUserId2()+"bank_cards", data.toJsonString()).commit();
							for (int i = 0; i < data.size(); ++i) {
								bankCards.add(BankCardItem.fromJson((JsonObject)data.get(i)));
							}
						}
						
						// Keeps the current selection when a card with the same cardInfoId is
						// still listed; the old object is kept, not the fresh one. Otherwise it
						// falls back to the first card. For example, a selection with id 5 and a
						// list of cards 3 and 8 becomes card 3.
						if(bankCards.size() > 0){
							boolean isSelect = false;
							for (Iterator iterator = bankCards.iterator(); iterator.hasNext();) {
								BankCardItem bankCard = (BankCardItem) iterator.next();
								if(bankCard.cardInfoId == selectedCard.cardInfoId){
									isSelect = true;
									break;
								}
							}
							
							// 给出默认银行卡.否则,使用上次的选择
							if(!isSelect){
							    selectedCard = (BankCardItem) bankCards.get(0);
							}
						}else{
							// With no cards, the selection is blanked in place and the stored
							// choice is cleared, so a later restore from preferences finds
							// nothing.
							selectedCard.cardId = "";
							selectedCard.cardInfoId = -1;
							cardPrefs.edit().putString(UserInfo.getInstance().getUserId2()+"bank_card_select", "").commit(); 
						}
						updateCardLayout();
					}
				}
			}
		});
	}
	/**
	 * 提现成功时更新UI
	 */
	final void showWithdrawSuccess(){
		// Hides the form, the no-card layout and the confirm button, so no second withdrawal can
		// start from this screen.
		AppInfo.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				  mShowWithdrawLayout.setVisibility(View.GONE);
				  mShowNullLayout.setVisibility(View.GONE);
				  mWithdrawCashText.setText(getString(R.string.wallet_cash_detailed_string,String.valueOf(withdrawAmount)));
				  mWithdrawSuccess.setVisibility(View.VISIBLE);
				  titleActionView.setVisibility(View.GONE);
				  titleTextView.setText(R.string.apply_is_successfull);
			}
		});
	}
	
	/**
	 * 当卡片信息更新之后调用此方法更新UI
	 */
	final void updateCardLayout(){
		
		AppInfo.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				 // Chooses between the no-card layout and the form. The confirm button shows only
				 // when there is at least one card.
				 if(bankCards.size() <= 0){
					 titleActionView.setVisibility(View.GONE);
					 mShowWithdrawLayout.setVisibility(View.GONE);
					 mShowNullLayout.setVisibility(View.VISIBLE);
				}else{
					titleActionView.setVisibility(View.VISIBLE);
					mShowWithdrawLayout.setVisibility(View.VISIBLE);
					mShowNullLayout.setVisibility(View.GONE);
					// A selection with an empty cardId, either the initial item or one blanked by
					// loadBankCards, is replaced by the first card before its number is shown.
					if(TextUtils.isEmpty(selectedCard.cardId)){
					    selectedCard = (BankCardItem) bankCards.get(0);
					}
					mBankCardNumber.setText(getString(R.string.wallet_bank_card_hint,selectedCard.bankName,Methods.getCardLastFour(selectedCard.cardId)));
				}
			}
		});
	}
	
	private void submitWithdraw(final String payCode, final TeachDialog dialog){
		
		// Strips the unit character and parses the rest as an int. isValid parsed the same field
		// text before the password dialog opened.
		withdrawAmount = Integer.parseInt(mWithdrawCash.getText().toString().replace("元", ""));
		
		final long cardInfoId = selectedCard.cardInfoId;
		final String userId = String.valueOf( UserInfo.getInstance().getUserId2());
		// The first step sends MD5(MD5(password) + "&" + userId). For example, userId 42 means the
		// string "<md5 of password>&42" is hashed once more.
		String md5PayCode = Md5.toMD5(payCode);
		ServiceProvider.prepareWithdraw(Md5.toMD5(md5PayCode+"&"+userId), withdrawAmount, 1, new INetResponse() {
			
			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				
				Methods.dismissDialog(mContext,submitDialog);
				if (response instanceof JsonObject) {
					JsonObject result = (JsonObject) response;
					if(ServiceError.checkResult(result)){
					  
						JsonObject data = result.getJsonObject("data");
						 //提现申请成功时仍然需要使用输入的密码
						if(data != null){
							long withdrawId =  data.getNum("withdraw_id");
							String random =  data.getString("random");
							// The second step ties the password to this request's random value:
							// encPayCode = MD5(MD5(password) + random).
							String encPayCode = Md5.toMD5(Md5.toMD5(payCode)+random);
							StringBuffer buffer = new StringBuffer();
							// The signature input lists the fields in a fixed order, with random
							// appended straight after the withdraw id. For example, cardInfoId 7,
							// userId 42, withdrawId 9 and random abc give
							// cardInfoId=7&encPayCode=<enc>&userId=42&withdrawId=9abc, and its MD5
							// is platformVertify.
							buffer.append("cardInfoId="+String.valueOf(cardInfoId)+"&").
							append("encPayCode="+encPayCode+"&").
							append("userId="+userId+"&").
							append("withdrawId="+String.valueOf(withdrawId)+random);
							String platformVertify =  Md5.toMD5(buffer.toString());
							
							// 提交提现申请.
							Methods.showDialog(mContext,submitDialog);
							ServiceProvider.withdraw(cardInfoId, withdrawId, platformVertify, encPayCode, new INetResponse() {
								
								@Override
								public void onResponse(INetRequest req, JsonValue response) {
									Methods.dismissDialog(mContext,submitDialog);
									if (response instanceof JsonObject) {
										JsonObject json = (JsonObject) response;
										if (ServiceError.checkResult(json)) {
											//更新UI
											showWithdrawSuccess();
											// Type 2 is posted to EventBus subscribers after a
											// withdrawal. This fragment's own handler reacts only
											// to type 0.
											WalletDataEvent walletEvent = new WalletDataEvent();
											walletEvent.type = 2;
											EventBus.getDefault().post(walletEvent);
											// The password dialog stays open until the whole flow
											// succeeds. It is closed through the handler after the
											// success layout is queued.
											AppInfo.getHandler().post(new Runnable() {
												
												@Override
												public void run() {
													dialog.dismiss();
												}
											});
										}else{
											// Only this code gets a reaction here. Any other
											// failure leaves the password dialog open, with
											// submitDialog already dismissed.
											int errorCode =  ServiceError.getErrorCode(json);
											if(errorCode == 260215){
											    MyWalletFragment.showHintDialog(getActivity());
											}
										}
									}
								}
							}); 
						}
					}else{
						int errorCode = ServiceError.getErrorCode(result);
						if(errorCode == 260215){
						    MyWalletFragment.showHintDialog(getActivity());
						}else if(errorCode == 260211){
						    // On this code the first step clears the typed password, so it can be
						    // re-entered in the same dialog.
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
	
	/**
	 * Returns true only when a card is shown and the amount is between 100 and 20000 inclusive and
	 * not above remainMoney. Each failed check shows its own toast. For example, "500元" becomes
	 * 500 and passes with a balance of 600, while 50 or 25000 are rejected.
	 */
	private boolean isValid(){
		
		if(TextUtils.isEmpty(mBankCardNumber.getText().toString())){
		    AppMethods.showToast(R.string.wallet_hint_bank_card);
		}else if(TextUtils.isEmpty(mWithdrawCash.getText().toString())){
		    AppMethods.showToast(R.string.add_money_null_hint);
			
		}else{
			String wCash = mWithdrawCash.getText().toString();
			// 去除可能的"元"字.
			wCash = wCash.replace("元", "");
			long cash = Long.parseLong(wCash);
			
			if(cash < 100){
				AppMethods.showToast(R.string.wallet_withdraw_cash_error_hint);
			}else if(cash> 20000){
				AppMethods.showToast(R.string.wallet_withdraw_cash_max_hint);
			}else if(cash > remainMoney){
				AppMethods.showToast(R.string.wallet_out_money);
			}else{
				return true;
			}
		}
		return false;
	}
	
	/**
     * 加载传递过来的数据
     * 
     * @param args 传递过来的Bundle
     */
    private void readArguments(Bundle args) {
        remainMoney = args.getDouble("remainMoney", -1);
    }
	
	@OnClick(2131231523)
	void onAddCardClick(){
		// Request code 0 is the code that onActivityResult treats as a newly added card.
		TerminalActivity.startFragmentForResult(this, AddBankCardFragment.class, null ,0);
	}
	/**
	 * 选择银行卡事件
	 */
	@OnClick(R.id.bank_card_item)
	void onBankCardClick(){
		  // Passes the current card to the picker. Request code 1 brings the chosen card back in
		  // onActivityResult.
		  Bundle args = new Bundle();
		  args.putBoolean("bank_card_select", true);
		  args.putSerializable("default_card", selectedCard);
		  TerminalActivity.startFragmentForResult(this, MyBankCardFragment.class, args, 1);
	}
	
	@Override
	public View getLeftView(Context context, ViewGroup root) {
		ImageView back_btn = TitleBarUtils.createBackButton(context);
		back_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back button finishes the whole host activity.
				getActivity().finish();
			}
		});
		return back_btn;
	}
	
	@Override
	public void setupLeftContainer(ViewGroup root) {
		
	}
	
	@Override
	public View getMiddleView(Context context, ViewGroup root) {
		  titleTextView = TitleBarUtils.createTitleView(context);
		titleTextView.setText(R.string.wallet_tilte);
		return titleTextView;
	}
	
	@Override
	public void setupMiddleContainer(ViewGroup root) {
	}
	
	@Override
	public View getRightView(Context context, ViewGroup root) {
		
		// This is the only place titleActionView is assigned, yet onCreateView, updateCardLayout
		// and showWithdrawSuccess all use it.
		titleActionView = TitleBarUtils.createTextButton(getActivity(), getResources().getString(R.string.account_setting_confirm));
		titleActionView.setTextColor(getResources().getColor(R.color.text_green));
		
		titleActionView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Uses the cached flag when it already says 1. Any other value asks the server
				// through hasSetPayCode. That call updates the flag and then either prompts the
				// user to set a password or opens the password dialog.
				hasPayPassword = UserInfo.getInstance().getUserFlags();
			    
			    if(hasPayPassword == 1){
			        showPasswordDialog();
			    }else{
			        Methods.showDialog(mContext, dialog);
				    ServiceProvider.hasSetPayCode(new INetResponse() {  
					    @Override
					    public void onResponse(INetRequest req, JsonValue response) {
						
	                      	if(response instanceof JsonObject){
								
								Methods.dismissDialog(mContext,dialog);
								 JsonObject json = (JsonObject)response;
							  	 if(ServiceError.checkResult(json)){
						           	    JsonObject data = json.getJsonObject("data");
						           	    if(data != null){
						           	    	hasPayPassword = (int)data.getNum("hasSet");
							           	 if(hasPayPassword == 0){
								        	  UserInfo.getInstance().setUserFlags(0);
									          AppInfo.getHandler().post(new Runnable() {
						            
						                        @Override
						                        public void run() {
							                        final TeachDialog.Builder  builder = new Builder(getActivity());
							                        builder.setMessage(R.string.wallet_hint_before_with);
							                        
								                    final TeachDialog  dialog = builder.create();
								                    
								                    dialog.setPositiveButton(getString(R.string.poiInfo_button), new OnClickListener(){

									                       @Override
									                          public void onClick(View v) {
										                         dialog.dismiss();
										                         // Opens PayPasswordSetFragment. Nothing here resumes
										                         // the withdrawal afterwards, so confirm must be
										                         // tapped again.
										                         TerminalActivity.start(mContext,PayPasswordSetFragment.class, null);
									                       }
								                   });
								
								                   dialog.setNegativeButton(getString(R.string.account_setting_cancel), new OnClickListener(){

									                       @Override
									                         public void onClick(View v) {
								 			                }
								                   });
								                 dialog.show();
						                       } 
	                              });
	                            }else{
	                                    UserInfo.getInstance().setUserFlags(1);
	                                    showPasswordDialog();
	                                }
	                            } 
	                        }
						}
					}
	           });
				
			}
			// Runs on every confirm tap, whichever password path was taken. It saves the selection
			// under the user id plus "bank_card_select" so onViewCreated and type 0 events can
			// restore it.
			JsonObject cardInfo = new JsonObject();
			cardInfo.put("cardInfoId", selectedCard.cardInfoId);
			cardInfo.put("cardId", selectedCard.cardId);
			cardInfo.put("bankName", selectedCard.bankName);
			
			cardPrefs.edit().putString(UserInfo.getInstance().getUserId2()+"bank_card_select", cardInfo.toJsonString()).commit(); 
			}
		}
		);
		return titleActionView;
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// 结果来自添加银行卡或选择银行卡页面
		switch (requestCode) 
		{
			case 0:
				{
					if(resultCode == Activity.RESULT_OK){						
						// Add-card result: the new card becomes the selection and is appended, so
						// the form appears even if the list was empty.
						selectedCard = (BankCardItem)data.getSerializableExtra("add_card");
						bankCards.add(selectedCard);
						updateCardLayout();
					}
					break;
				}
			case 1:
				{
					if(resultCode == Activity.RESULT_OK)
					{						
						// Picker result replaces only the selection; bankCards is left as is.
						selectedCard = (BankCardItem)data.getSerializableExtra("card_info");
						updateCardLayout();
					}					
					break;
				}
			default:
				{
					super.onActivityResult(requestCode, resultCode, data);
					break;
				}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // Arguments are read in onCreate so remainMoney is set before onCreateView displays it
		 // and onViewCreated checks it.
		 final Bundle args = getArguments();
		 if (args != null) {
	            this.readArguments(args);
	        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.wallet_withdraw_cash_layout, container,false);
		// Must come first, because every @InjectView field used below is null until it runs.
		ButterKnife.inject(this, v);
		mContext = getActivity();
		mWithdrawCashBar.setTitleBarListener(this);
		
		// 注册eventbus
		EventBus.getDefault().register(this);
		
		// One preferences file holds all users' data. Keys are prefixed with the user id to keep
		// each user's cards apart.
		cardPrefs = mContext.getSharedPreferences("bank_card_info", Context.MODE_PRIVATE);
		 
		mAccountBalance.setText(Methods.formatDecimal(remainMoney)+"元");
		// Two separate dialogs, so the loading and submitting indicators are shown and dismissed
		// independently.
		dialog = Methods.createDialog(mContext, "数据获取中...");
		submitDialog = Methods.createDialog(mContext, "数据提交中...");
		
		SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.wallet_contact_customer_instructions));
		// Only the last 12 characters of the instruction text are clickable. Tapping them opens a
		// list of contact options.
		builder.setSpan(new NonLineClickSpan(getActivity().getResources().getColor(R.color.text_green)) {
			
			@Override
			public void onClick(View widget) {
						final String[] items = getActivity().getResources()
								.getStringArray(R.array.contact_customer_service);
						
						TeachDialog dialog = new TeachDialog.Builder(getActivity()).
								setItems(items, new OnItemClickListener() {
									
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position,
											long id) {
										// Only the first option acts, by opening the phone dialer
										// with a fixed number. Other positions do nothing.
										switch (position) {
										case 0:
											Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
											break;

										default:
											break;
										}
									}
								}).setCancelable(false).create();
						dialog.show();
			}
		}, builder.length() - 12, builder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		mContactCustomerService.setText(builder);
		// LinkMovementMethod is what lets the clickable span receive taps.
		mContactCustomerService.setMovementMethod(LinkMovementMethod.getInstance());
		
		// Hidden until updateCardLayout finds at least one card. This line relies on getRightView
		// having already assigned titleActionView.
		titleActionView.setVisibility(View.GONE);
		
		return v;
	}
     
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	public void onEventMainThread(WalletDataEvent event) {
		// Only type 0 is handled: the stored selection is reloaded and the layout refreshed. Other
		// types, such as the 2 posted after a withdrawal, are ignored here.
		if(event.type == 0){
			
			String cardInfo = cardPrefs.getString(UserInfo.getInstance().getUserId2()+"bank_card_select", "");
			
			if(!TextUtils.isEmpty(cardInfo)){
			    selectedCard = BankCardItem.fromJson(JsonObject.parseObject(cardInfo));
			}
			updateCardLayout();
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		 // A zero, negative or missing balance closes the screen at once, without loading any
		 // cards.
		 if(remainMoney <= 0){
			 AppMethods.showToastMessage("没有可以提现的金额哦~");
			 getActivity().finish();
		 }else{
			 // Shows cached cards first, so the screen is usable before loadBankCards returns.
			 String cardJsonString = cardPrefs.getString(UserInfo.getInstance().getUserId2()+"bank_cards", "");
			 if(!TextUtils.isEmpty(cardJsonString)){
				 JsonArray jsonArray = JsonArray.parse(cardJsonString);
				 if(jsonArray != null &&jsonArray.size() > 0){
					 JsonArray data = (JsonArray) jsonArray.get(0);
					 if(data != null && data.size() > 0){
						   for (int i = 0; i < data.size(); ++i) {
					             bankCards.add(BankCardItem.fromJson((JsonObject)data.get(i)));
				        }
					 }
				 }
			 }
			
             // A saved selection overrides the default first card. loadBankCards later keeps it if
             // its cardInfoId is still in the server list.
             String cardInfo = cardPrefs.getString(UserInfo.getInstance().getUserId2()+"bank_card_select", "");
			
			if(!TextUtils.isEmpty(cardInfo)){
			    selectedCard = BankCardItem.fromJson(JsonObject.parseObject(cardInfo));
			}
			 updateCardLayout();
		     // The loading dialog opened here is closed by the first step of loadBankCards' reply.
		     Methods.showDialog(mContext, dialog);
		     loadBankCards();
		 }
	}
}
