/*
 * Serializable page of quick replies; missing items decode as empty list.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class QuickReplyPage(val items: List<QuickReply> = emptyList())
