/*
 * Shows a centered, dimmed dialog with a message, a cancel button and an OK button. The
 * constructor sizes the window and inflates the layout, and onCreate installs that layout as
 * content. Cancel closes the dialog, while OK only calls the listener given to setOkListener.
 */
package com.meltavex.teach.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;

public class LayerDialog extends Dialog{

	View.OnClickListener okListener;
	private LayoutInflater mInflater;
	private Button mCancelBtn, mOkBtn;
	private TextView messageText;
	private View contentView;
	
	public LayerDialog(Context context) {
		super(context, R.style.MMTheme);
		Window win = getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		// Width and height are AppInfo's screen size minus Methods.dipToPx of 60 and 152; for
		// example, if dipToPx returns 180 for 60 on a 1080-pixel-wide screen, the width is 900.
		params.width = AppInfo.screenWidth - Methods.dipToPx(context, 60.0F);
		params.height = AppInfo.screenHeight - Methods.dipToPx(context, 152.0F);
		params.gravity = Gravity.CENTER;
		// This dim level only takes effect because FLAG_DIM_BEHIND is added below.
		params.dimAmount = 0.8f;
		win.setAttributes(params);
		win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView(mInflater);
	}
	
	private void initView(LayoutInflater layoutInflater) {
		contentView = layoutInflater.inflate(R.layout.widget_layer_dialog, null);
		messageText = (TextView) contentView.findViewById(R.id.layer_message_text);
		mCancelBtn = (Button) contentView.findViewById(R.id.layer_cancel_btn);
		mOkBtn = (Button) contentView.findViewById(R.id.layer_ok_btn);
		mCancelBtn.setOnClickListener(new LayerDialog$1(this));
		mOkBtn.setOnClickListener(new LayerDialog$2(this));
	}

	public void setOkListener(View.OnClickListener okListener) {
		this.okListener = okListener;
	}
	
	public void setMessage(String message){
		// Guards against a layout without the message id, where findViewById returned null.
		if (messageText != null) {
			messageText.setText(message);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
