/*
 * A horizontal password field that shows or masks its text according to a check box placed beside
 * it. The layout is inflated into this view, and checking the box swaps the field's transformation
 * method.
 */
package com.ixraren.bbs.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixraren.bbs.R;

/**
 * 密码输入框，右侧勾选框切换明文/密文显示
 */
public class PwdShowLayout extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private EditText mEtPwd;

    public PwdShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflates with this view as the root and attaches the children to it, so the two
        // findViewById calls below can find the field and the check box.
        LayoutInflater.from(context).inflate(R.layout.layout_pwd_show, this);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        ((CheckBox) findViewById(R.id.cb_pwd_show)).setOnCheckedChangeListener(this);
    }

    public String getPwdText() {
        return mEtPwd.getText().toString();
    }

    public void setPwdText(String pwd) {
        mEtPwd.setText(pwd);
        // Moves the cursor to the end of the new text rather than leaving it at the start.
        mEtPwd.setSelection(mEtPwd.length());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows plain text and unchecked masks it. Changing the transformation resets the
        // cursor, so it is moved back to the end.
        mEtPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        mEtPwd.setSelection(mEtPwd.length());
    }
}
