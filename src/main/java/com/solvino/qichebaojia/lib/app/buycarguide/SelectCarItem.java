package com.solvino.qichebaojia.lib.app.buycarguide;

/** The "add a car" row at the end of a guide step's list. */
public class SelectCarItem {
}
