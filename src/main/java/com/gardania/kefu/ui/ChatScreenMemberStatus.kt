/*
 * Builds a member's status line from role and current conversation count, and adds the cap only
 * when maxConvs is set.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Member

internal object ChatScreenMemberStatus : (Member) -> String {
    override fun invoke(m: Member): String {
        // A null activeConvs is shown as 0, so a member with no count still gets a number.
        val activeConvs = m.activeConvs ?: 0; val maxConvs = m.maxConvs
        return if (maxConvs != null) Lang.t("{0} · 在手 {1}/{2}", m.role, activeConvs, maxConvs)
        else Lang.t("{0} · 在手 {1}", m.role, activeConvs)
    }
}
