/*
 * A search box that reports every text change for autocomplete and reports a search when the
 * button is clicked or the keyboard's search key is pressed. Both search paths go through
 * notifySearch, so they deliver the same trimmed text. Without a listener, every event is dropped.
 */
package com.ixraren.bbs.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.bbs.R;

/**
 * 标题栏搜索框：输入变化回调 onRefreshAutoComplete，点击搜索或键盘搜索键回调 onSearch
 */
public class SearchView extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {
    private EditText etInput;
    private SearchViewListener mListener;

    public interface SearchViewListener {
        void onRefreshAutoComplete(String text);

        void onSearch(String text);
    }

    public SearchView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_search_view, this);
        etInput = (EditText) findViewById(R.id.search_et_input);
        etInput.addTextChangedListener(this);
        etInput.setOnEditorActionListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    /**
     * Search text is trimmed, so "  abc " is reported as "abc". Whitespace-only input is reported
     * as an empty string.
     */
    private void notifySearch() {
        if (mListener != null) {
            mListener.onSearch(etInput.getText().toString().trim());
        }
    }

    @Override
    public void onClick(View v) {
        notifySearch();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes only the search action. Any other IME action returns false and
        // gets the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            notifySearch();
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Autocomplete gets the raw text, untrimmed, after every edit, including the edit that
        // clears the field.
        if (mListener != null) {
            mListener.onRefreshAutoComplete(s.toString());
        }
    }
}
