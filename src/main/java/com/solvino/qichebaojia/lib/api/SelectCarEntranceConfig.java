package com.solvino.qichebaojia.lib.api;

import com.quarador.jiakao.android.main.config.BuyCarEntranceConfig;

/** The 买车 tab's entrance setting (remote key mcbd_tab_selectcar_entrance), as the host reads it too. */
public class SelectCarEntranceConfig extends BuyCarEntranceConfig {
}
