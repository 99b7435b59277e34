/*
 * Wraps one we-media account as the list item for its head view.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import com.solvino.qichebaojia.lib.model.entity.WeMedia

class WeMediaInfoItem(val weMedia: WeMedia)
