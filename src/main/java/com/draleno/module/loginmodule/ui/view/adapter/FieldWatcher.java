/*
 * Keeps a clear button and a confirm button in step with a group of text fields. Text and focus
 * callbacks on mainEdit show the clear button only while that field holds text. They also enable
 * the confirm button from formatEdit's length and whether secondEdit is non-empty. An optional
 * SimpleTextListener hears each change and each clear, and the length from the last callback is
 * cached so focus changes need not read the field.
 */
package com.draleno.module.loginmodule.ui.view.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.draleno.module.loginmodule.AppConstants;
import com.draleno.module.loginmodule.R2;
import com.draleno.module.loginmodule.utils.CommonUtils;

public    class FieldWatcher implements TextWatcher, View.OnFocusChangeListener {

    EditText mainEdit;
    EditText formatEdit;
    EditText secondEdit;
    private View clearView;
    private View confirmView;

    private int lastLength;
    private boolean formatEnabled;
    SimpleTextListener budgetCost;
    private boolean singleCharChange;

    /**
     * Clears mainEdit and then notifies the optional listener; when this object is also the
     * field's TextWatcher, the clearing runs afterTextChanged, which hides the clear button.
     */
    private final View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            mainEdit.setText("");
            if (budgetCost != null) {
                budgetCost.onClear();

            }
        }
    };

    /**
     * Only the focus listener is attached here, so text callbacks arrive only if this object is
     * also added to mainEdit as a TextWatcher; clearView may be null, but confirmView must not be,
     * since every text change enables or disables it.
     */
    public FieldWatcher(EditText mainEdit,
                        EditText formatEdit,
                        EditText secondEdit,
                        View confirmView,
                        View clearView) {

        this.mainEdit = mainEdit;
        mainEdit.setOnFocusChangeListener(this);
        this.formatEdit = formatEdit;
        this.secondEdit = secondEdit;
        this.confirmView = confirmView;
        this.clearView = clearView;
        lastLength = mainEdit.getText().length();
        if (clearView != null) {

            clearView.setOnClickListener(clearClickListener);
        }
        formatEnabled = checkFormatTag(mainEdit);
    }

    /**
     * Same wiring as the first constructor, plus an optional listener for clear and text-change
     * events.
     */
    public FieldWatcher(EditText mainEdit,
                        EditText formatEdit,
                        EditText secondEdit,
                        View confirmView,
                        View clearView,
                        SimpleTextListener budgetCOst
    ) {

        this.mainEdit = mainEdit;
        mainEdit.setOnFocusChangeListener(this);
        this.formatEdit = formatEdit;
        this.secondEdit = secondEdit;
        this.confirmView = confirmView;
        this.clearView = clearView;
        lastLength = mainEdit.getText().length();
        if (clearView != null) {

            clearView.setOnClickListener(clearClickListener);
        }

        this.budgetCost = budgetCOst;
        formatEnabled = checkFormatTag(mainEdit);

    }
    private void updateConfirmState() {
        confirmView.setEnabled(isValid(formatEdit));

    }

    /**
     * The argument is checked with the phone rule, which only tests for exactly 11 characters,
     * while the second value is always read from secondEdit; for example "12345678901" with a
     * one-letter second field passes.
     */
    public boolean isValid(EditText twoEdit) {

        return CommonUtils.isPhoneNumber(String.valueOf(twoEdit.getText())) && CommonUtils.isNotEmpty(String.valueOf(secondEdit.getText()));
    }


    @Override
    public void afterTextChanged(Editable editable) {

        // Stored first so a later focus change sees the new length; unlike onFocusChange, the
        // clear button here follows the length alone, without regard to focus.
        lastLength = editable.length();
        if (clearView != null) {
            clearView.setVisibility(lastLength > 0 ? View.VISIBLE : View.GONE);
        }
        updateConfirmState();
        if (budgetCost != null)
            budgetCost.onTextChanged(editable);

        if (singleCharChange && formatEnabled) {
        }
    }

    public boolean checkFormatTag(EditText editText) {

        // The format tag is checked, but formatting always stays disabled.
        if (AppConstants.productId.equals(String.valueOf(editText.getTag(R2.Id.key_edit_format_344)))) {

        }
        return false;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Marks edits whose replacement text is exactly one character, such as typing a single
        // key, as opposed to pastes or deletions.
        if (after == 1) {
            singleCharChange = true;
        } else {
            singleCharChange = false;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (clearView != null) {
            clearView.setVisibility(lastLength > 0 && hasFocus ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (formatEnabled) {
            String newText = charSequence.toString();
            String appendStr = newText.substring(start);
            String oldText = formatEdit.getText().toString();
            boolean isAppend = newText.length() == 3 || newText.length() == 8;
            if (isAppend && TextUtils.isEmpty(appendStr)) {
                newText += '-';
                formatEdit.setText(newText);
                formatEdit.setSelection(newText.length());
            }
        }
    }

    public interface SimpleTextListener {

        void onClear();

        void onTextChanged(Editable s);
    }
}
