/*
 * Labels a member's role-change button at 11sp: a role of exactly "agent" gets one translated
 * label, and any other role value gets the other.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.Member

@Composable
internal fun RowScope.RoleButtonText(member: Member) {
    Text(
        text = if (member.role == "agent") Lang.t("升主管") else Lang.t("降客服"),
        fontSize = 11.sp
    )
}
