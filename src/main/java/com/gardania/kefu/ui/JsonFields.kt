package com.gardania.kefu.ui

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull

/** The text of o[key]; def when the key is missing, null or not a primitive. */
fun str(o: JsonObject, key: String, def: String = ""): String = (o[key] as? JsonPrimitive)?.contentOrNull ?: def

/** The boolean of o[key]; def when the key is missing or not a boolean. */
fun bool(o: JsonObject, key: String, def: Boolean): Boolean = (o[key] as? JsonPrimitive)?.booleanOrNull ?: def
