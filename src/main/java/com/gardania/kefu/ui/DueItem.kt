package com.gardania.kefu.ui

// A follow-up reminder entry.
internal data class DueItem(
        val customer: String,
        val content: String,
        val owner: String,
        val nextAt: String,
        val overdue: Boolean,
)
