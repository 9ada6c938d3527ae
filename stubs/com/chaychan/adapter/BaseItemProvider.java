/* Stand-in for the BRVAH multi-type add-on (com.chaychan.adapter): one row type with its layout and
 * binding (the real library is not served here). */
package com.chaychan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);
}
