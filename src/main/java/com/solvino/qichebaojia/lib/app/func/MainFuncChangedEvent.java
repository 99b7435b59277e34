package com.solvino.qichebaojia.lib.app.func;

import com.solvino.qichebaojia.lib.utils.event.Event;

/** The functions shown on the featured page changed. */
public class MainFuncChangedEvent extends Event {
}
