/*
 * Key selector that identifies each Member by its id field.
 */
package com.gardania.kefu.ui

import com.gardania.kefu.data.Member

private val memberIdSelector: (Member) -> Any = { member: Member -> member.id }
