/*
 * Dialog with the caller's theme and the progress layout, no title bar; requestWindowFeature must
 * precede setContentView.
 */
package com.obtador.zf.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.alrador.R;

public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context, int theme) {
        super(context, theme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.progress);
    }
}
