package app.offer

/** An offer asked for by id; the other values are known only once the offer is loaded. */
data class OfferInfo(val offerId: String, val name: String, val skuIds: ArrayList<String>, val expiry: Long)
