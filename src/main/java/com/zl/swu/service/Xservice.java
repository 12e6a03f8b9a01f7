/*
 * A JPush JCommonService subclass with no members of its own, so all behavior is inherited.
 */
package com.zl.swu.service;

import cn.jpush.android.service.JCommonService;

public class Xservice extends JCommonService {
}
