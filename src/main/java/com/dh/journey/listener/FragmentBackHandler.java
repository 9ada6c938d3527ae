package com.dh.journey.listener;

/**
 * 实现此接口的 Fragment 可以拦截返回键, 见 BackHandlerHelper
 */
public interface FragmentBackHandler {
    /**
     * @return true 表示已处理返回键, Activity 不再处理
     */
    boolean onBackPressed();
}
