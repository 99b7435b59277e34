package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** The parallel-import (平行进口) version of a series. */
public class ParallelImportSerialEntity implements Serializable {
}
