package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** The cost calculator's parameters that come with a car model's details. */
public class CalculatorRelateParamEntity implements Serializable {
}
