/*
 * Adapter base typed on ContactsContract.Data whose onCreated and onDestroy hooks are empty, so
 * subclasses implement only the remaining abstract methods.
 */
package com.ixraren.bbs.ui.base;

import android.content.Context;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;

public abstract class BaseNoRefreshAdapter extends BaseAdapter<ContactsContract.Data> {

    public BaseNoRefreshAdapter(Context context, RecyclerView mRecyclerView) {
        super(context, mRecyclerView);
    }

    @Override
    public void onCreated() {

    }

    @Override
    public void onDestroy() {
    }
}
