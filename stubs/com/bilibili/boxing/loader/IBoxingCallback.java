/* Stand-in for Bilibili Boxing (media picker): outcome of a raw image load (the real library is not served here). */
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
