package com.dh.journey.util.badger;

import me.leolin.shortcutbadger.impl.XiaomiHomeBadger;

/**
 * 小米桌面角标, 直接用 ShortcutBadger 自带的小米实现(MIUI 上通过通知设置角标数)
 */
public class XiaoMiBadger extends XiaomiHomeBadger {
}
