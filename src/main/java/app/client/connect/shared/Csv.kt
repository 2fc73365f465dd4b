package app.client.connect.shared

/** The items joined by commas, as id lists travel in requests. */
fun List<String>.csv(): String = joinToString(",")
