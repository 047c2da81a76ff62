/*
 * Fills a LazyColumn with the quick replies held in quickList: one clickable block per reply,
 * followed by a divider. Because it is a (LazyListScope) -> Unit, an instance can be passed
 * directly as a lazy list's content lambda. Each time it is invoked it reads quickList.value, so
 * the rows follow that state. A click hands the reply, together with the text and showQuick
 * states, to ChatScreenQuickReplyInsert.
 */
package com.gardania.kefu.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gardania.kefu.data.Lang
import com.gardania.kefu.data.QuickReply

/**
 * 常用语列表的 LazyColumn 内容：每项显示标题、公共标记与最多两行的正文，
 * 点击时交给 ChatScreenQuickReplyInsert 处理，项之间以 Divider 分隔。
 */
internal class QuickReplyListContent(
    private val quickList: MutableState<List<QuickReply>>,
    private val text: MutableState<String>,
    private val showQuick: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val list = quickList.value
        // ChatScreenQuickReplyId is the key function, so each row keeps its remembered state when
        // the list changes. remember(reply) rebuilds the click handler only when the reply
        // changes.
        scope.items(
            items = list,
            key = ChatScreenQuickReplyId,
        ) { reply ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = remember(reply) { ChatScreenQuickReplyInsert(reply, text, showQuick) })
                    .padding(vertical = 10.dp),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A blank or whitespace-only title shows the translated placeholder instead.
                    Text(
                        text = if (reply.title.isBlank()) {
                            Lang.t("未命名")
                        } else {
                            reply.title
                        },
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // The small primary-colored tag appears only for public replies, after a 6 dp
                    // gap.
                    if (reply.isPublic) {
                        Spacer(modifier = Modifier.width(width = 6.dp))
                        Text(
                            text = Lang.t("公共"),
                            fontSize = 10.sp,
                            color = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
                // The body is cut to at most two lines, so long replies keep rows short.
                Text(
                    text = reply.body,
                    fontSize = 12.5.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 2,
                )
            }
            // The divider sits under every item, including the last.
            HorizontalDivider()
        }
    }

}
