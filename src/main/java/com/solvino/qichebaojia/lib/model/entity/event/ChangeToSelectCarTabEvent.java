package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

/** Asks the main page to switch to its car-picking tab. */
public class ChangeToSelectCarTabEvent extends Event {
}
