/*
 * Builds the registration agreement dialog. The Builder collects a title, a message, the button
 * text and an optional listener, and create() inflates dialog_registered, fills it and returns a
 * dialog that the caller must show. Every setter returns the Builder so calls chain, and values
 * must be set before create(), since they are written into the views there.
 */
package com.soltenix.cfdweather.function.login.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.soltenix.cfdweather.R;

/**
 * 注册页的服务协议对话框：标题、内容和一个确定按钮
 */
public class RegisteredDialog extends Dialog {

	public RegisteredDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public RegisteredDialog create() {
			final RegisteredDialog dialog = new RegisteredDialog(context);
			// Must come before setContentView below, because Android rejects window features once
			// the content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_registered, null);
			((TextView) layout.findViewById(R.id.registered_dialog_title)).setText(title);
			((TextView) layout.findViewById(R.id.registered_dialog_message)).setText(message);
			Button positiveButton = (Button) layout.findViewById(R.id.registered_dialog_ok);
			positiveButton.setText(positiveButtonText);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// With a listener, the dialog stays open unless the listener dismisses it;
					// without one, the button simply closes the dialog.
					if (positiveButtonClickListener != null) {
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					} else {
						dialog.dismiss();
					}
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
