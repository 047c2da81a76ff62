/*
 * Serializable page of Member values; a missing items field decodes as an empty list.
 */
package com.gardania.kefu.data

import kotlinx.serialization.Serializable

@Serializable
data class MemberPage(
    val items: List<Member> = emptyList(),
)
