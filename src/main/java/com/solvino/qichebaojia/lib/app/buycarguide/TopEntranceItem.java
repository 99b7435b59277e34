package com.solvino.qichebaojia.lib.app.buycarguide;

/** The row of entrance icons at the top of a guide step's list. */
public class TopEntranceItem {
}
