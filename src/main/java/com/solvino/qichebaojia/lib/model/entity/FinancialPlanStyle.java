package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** How a page shows a car's price and monthly payment (车款&月供样式). */
public class FinancialPlanStyle implements Serializable {
}
