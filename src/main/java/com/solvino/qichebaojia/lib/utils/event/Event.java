package com.solvino.qichebaojia.lib.utils.event;

/** An event the module's pages send each other through EventUtils. */
public class Event {
}
