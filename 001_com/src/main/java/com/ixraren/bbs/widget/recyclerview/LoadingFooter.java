/*
 * A list footer with four states that shows a progress indicator and a message. setState alone
 * decides which children are visible and which text is shown, so getState always matches what is
 * on screen.
 */
package com.ixraren.bbs.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixraren.bbs.R;

/**
 * 列表底部的加载更多 View
 */
public class LoadingFooter extends FrameLayout {
    private State mState = State.Normal;
    private View mLoadingProgress;
    private TextView mLoadingText;

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    public LoadingFooter(Context context) {
        super(context);
        // Spans the list's width and wraps the content's height when used as a RecyclerView
        // footer.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_list_footer, this);
        mLoadingProgress = findViewById(R.id.footer_progress);
        mLoadingText = (TextView) findViewById(R.id.footer_text);
        // Starts in Normal, which hides both the progress indicator and the text, so the footer
        // takes up only its own layout's empty space.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // Progress is shown only while Loading. Text is shown in every state but Normal, with a
        // message chosen for Loading, TheEnd or NetWorkError.
        mLoadingProgress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        mLoadingText.setVisibility(state == State.Normal ? GONE : VISIBLE);
        if (state == State.Loading) {
            mLoadingText.setText(R.string.list_footer_loading);
        } else if (state == State.TheEnd) {
            mLoadingText.setText(R.string.list_footer_end);
        } else if (state == State.NetWorkError) {
            mLoadingText.setText(R.string.list_footer_network_error);
        }
    }
}
