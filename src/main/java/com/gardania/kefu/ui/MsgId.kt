package com.gardania.kefu.ui

import com.gardania.kefu.data.Msg

// Stable key for message list items
internal val MsgId = { m: Msg -> m.id }
