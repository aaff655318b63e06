/*
 * Wraps an inflated TextInputLayout and its EditTextWithDelete child, so callers can read the text
 * and set the hint, input type, focus and error message through one view. A text watcher turns off
 * the error display as soon as the field holds any text, so a caller can set an error after failed
 * validation and let typing remove it.
 */
package app.xun.login.view;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.xun.login.R;

/**
 * TextInputLayout使用示例
 */
public class MyEditTextWithLayout extends LinearLayout {
    private TextInputLayout textInputLayout;

    private EditTextWithDelete editTextWithDelete;


    /**
     * Inflates nothing, so the fields stay null; the methods below need the views from the
     * two-argument constructor, which XML inflation uses.
     */
    public MyEditTextWithLayout(Context context) {
        super(context);
    }
    public  MyEditTextWithLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated views inside this LinearLayout, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.edittext_layout,this,true);
        textInputLayout = (TextInputLayout) findViewById(R.id.textInputLayout);
        editTextWithDelete = (EditTextWithDelete) findViewById(R.id.editTextWithDelete);
        editTextWithDelete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text turns the error off; clearing the field again does not bring
                // it back, so the caller must call setError again.
                if(!TextUtils.isEmpty(editTextWithDelete.getText())){
                    textInputLayout.setErrorEnabled(false);
                }
            }
        });
    }
    public  String getText(){
        // Copies the current Editable to a String, which is "" when the field is empty.
        return editTextWithDelete.getText().toString();
    }
    public void setError(String error){
        textInputLayout.setError(error);
    }
    public void  setErrorEnabled(boolean enabled){
        textInputLayout.setErrorEnabled(enabled);
    }

    public void setFocus(boolean hasfocus) {
        editTextWithDelete.setFocusable(hasfocus);
        editTextWithDelete.setFocusableInTouchMode(hasfocus);
        // requestFocus runs whatever hasfocus is; with false the view is no longer focusable, so
        // the request has no effect.
        editTextWithDelete.requestFocus();
    }

    public void setHint(String hint) {
        textInputLayout.setHint(hint);
    }

    public void setInputType(int inputType) {
        editTextWithDelete.setInputType(inputType);
    }
}
