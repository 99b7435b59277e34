package com.solvino.qichebaojia.lib.app.buycarguide.two

/** The line above the recommended series, e.g. "为您推荐以下10款车". */
class RecommendHeaderItem(val text: String)
