package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** The entrance to the car-choosing assistant (选车助手) on a series page. */
public class HelpSelectCarEntity implements Serializable {
}
