/*
 * Text-input dialog with a title, one EditText and negative and positive buttons. Either button
 * passes the current text to its LYDialogListener and then dismisses. Callers can prefill the text
 * with the cursor at the end, set a hint, cap the length or switch to 3-digit numeric age mode.
 * showKeyboard focuses the field and asks for the soft keyboard.
 */
package org.zn.reward.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.zn.reward.R;

public class EditTextDialog extends LYBaseDialog {
	/** 标题栏 */
	private TextView mTitle;
	private EditText mEditTextContent;
	private TextView mNegative;
	private TextView mPositive;
	private View.OnClickListener mClickListener;

	public EditTextDialog(Context context) {
		super(context);
	}
	
	public void setNegativeButton(int resId, LYDialogListener listener) {
		mNegative.setText(resId);
		mLYNegativeListener = listener;
	}
	
	public void setEdittextContent(String str){
		// Null or empty text is ignored, so the hint stays visible.
		if (!TextUtils.isEmpty(str)) {
			mEditTextContent.setText(str);
			setCursorEnd(mEditTextContent);
		}
		
	}

	public void setPositiveButton(int resId, LYDialogListener listener) {
		mPositive.setText(resId);
		mLYPositiveListener = listener;
	}

	@Override
	public void setTitle(int resId) {
		mTitle.setText(resId);
	}
	
	public void setEditTxtHint(int resId){
		mEditTextContent.setHint(resId);
	}
	
	@Override
	public void setCursorEnd(EditText mEditText){
		Editable etext = mEditText.getText();
        // Putting the selection at the text length places the cursor after the last character; for
        // "abc" that is 3.
        int position = etext.length();
        Selection.setSelection(etext, position);
	}

	@Override
	public void initClickListener() {
		mClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int vid = v.getId();
				if (vid == R.id.negative) {
					if (mLYNegativeListener != null) {
						// Both buttons pass the same text, so each listener decides for itself
						// whether to use or drop it.
						mLYNegativeListener.onClick(mEditTextContent.getText().toString());
					}
				} else if (vid == R.id.positive) {
					if (mLYPositiveListener != null) {
						mLYPositiveListener.onClick(mEditTextContent.getText().toString());
					}
					
				}
				mDialog.dismiss();
			}
		};
		
	}

	@Override
	public void initView() {
		mTitle = (TextView) mContentView.findViewById(R.id.dialog_title);
		mEditTextContent = (EditText) mContentView.findViewById(R.id.new_folder_edit);
		mNegative = (TextView) mContentView.findViewById(R.id.negative);
		mPositive = (TextView) mContentView.findViewById(R.id.positive);
		mNegative.setOnClickListener(mClickListener);
		mPositive.setOnClickListener(mClickListener);
	}
	
	public void showKeyboard() {
		if (mEditTextContent != null) {
			// The field is made focusable before requestFocus so that the request can succeed and
			// showSoftInput has a focused target.
			mEditTextContent.setFocusable(true);
			mEditTextContent.setFocusableInTouchMode(true);
			mEditTextContent.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) mEditTextContent
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mEditTextContent, 0);
		}
	}
	
	@Override
	public int inflate() {
		return R.layout.dialog_edittext;
	}

	public void setAgeMode() {
		if (mEditTextContent != null) {
			mEditTextContent.setInputType(InputType.TYPE_CLASS_NUMBER);
			// setFilters replaces every earlier filter, so this overrides a prior setMaxLength. A
			// length of 3 allows up to 999.
			mEditTextContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		}
	}

	public void setMaxLength(int maxLength) {
		if (mEditTextContent != null) {
			// Also replaces all filters, so whichever of this and setAgeMode runs last decides the
			// limit.
			mEditTextContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		}
	}
}
