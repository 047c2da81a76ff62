package com.gardania.kefu.push

// Server-pushed event: conversation and message ids, kind, status and direction.

data class PushEvent(
  val convId: String,
  val msgId: String,
  val kind: String,
  val status: String,
  val direction: String = "", // "" when the push carries no direction
) {
  /**
   * True when this push is a new chat message: not a status update and not an
   * outgoing reply (direction "out", compared case-insensitively).
   *
   * A push without a direction field is treated as a new message.
   */
  val isNewMessage: Boolean
    get() = kind != "status" && !direction.equals("out", ignoreCase = true)
}
