/*
 * Supplies the toolbar configuration as a MapUtils.DualMap.
 */
package com.melrorio.garbevio.common.activity;

import com.melrorio.garbevio.common.util.MapUtils;

public interface ToolbarConfigProvider {

	MapUtils.DualMap getToolbarConfig();
}
