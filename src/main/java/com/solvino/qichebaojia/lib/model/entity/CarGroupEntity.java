package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A group of a series' car models, e.g. by engine, on the series page. */
public class CarGroupEntity implements Serializable {
}
