package com.solvino.qichebaojia.lib.app.buycarguide.five

import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity

/** A car model of step five with what it costs in all, bought outright, and the down payment on a loan, in yuan. */
class ModelItem(val carPriceEntity: CarPriceEntity, val fullPrice: Long, val downPayment: Long)
