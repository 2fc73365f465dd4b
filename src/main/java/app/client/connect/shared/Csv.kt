package app.client.connect.shared

/** The items joined by commas, as id lists travel in requests; a null item (all channels) is left out. */
fun List<String?>.csv(): String = filterNotNull().joinToString(",")
