/*
 * Shows a loading layout on a transparent window background; setMessage changes the text shown in
 * that layout and returns the dialog, so calls can be chained.
 */
package org.zn.reward.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.zn.reward.R;

public class LoadingDialog extends Dialog {

    private TextView loadingText;

    public LoadingDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.loading_dialog);
        loadingText = (TextView) findViewById(R.id.loading_text);
    }

    /**
     * Works at any time, because the text view is looked up in the constructor.
     */
    public LoadingDialog setMessage(String text) {
        loadingText.setText(text);
        return this;
    }

}
