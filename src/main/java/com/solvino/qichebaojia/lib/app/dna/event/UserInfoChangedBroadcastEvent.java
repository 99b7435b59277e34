package com.solvino.qichebaojia.lib.app.dna.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

/** The user changed their DNA answers. */
public class UserInfoChangedBroadcastEvent extends Event {
}
