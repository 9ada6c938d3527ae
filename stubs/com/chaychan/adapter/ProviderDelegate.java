/* Stand-in for the BRVAH multi-type add-on (com.chaychan.adapter): the registry of item providers by
 * view type (the real library is not served here). */
package com.chaychan.adapter;

import android.util.SparseArray;

public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        mItemProviders.put(provider.viewType(), provider);
    }

    SparseArray<BaseItemProvider> getItemProviders() {
        return mItemProviders;
    }
}
