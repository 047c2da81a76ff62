/*
 * Supplies translated message-alert texts as a map from a Simplified Chinese source string to a
 * map from language tag to its translation. Each of the four entries carries the same fifteen
 * tags, "en" through "ar", with "zh-TW" for Traditional Chinese and no entry for the source
 * language itself. A caller looks up the exact source string first and then a tag, so the source
 * string must match character for character. A tag outside the fifteen, such as "pl", gives null
 * from the inner map, and the caller has to choose a fallback.
 */
package com.gardania.kefu.data

/**
 * This has the same shape as LangDictPushService: it is a function object returning source text
 * mapped to language tag mapped to translation. Calling it returns new maps each time.
 */
internal object LangDictNotifications : () -> Map<String, Map<String, String>> {
    /**
     * The entries are a short alert title, a sentence describing when alerts fire, a title naming
     * the customer, and a counted variant. The counted key keeps the literal "{0}" with a space on
     * each side, so lookup must use the unfilled text, and substitution has to happen after
     * translation. Where the placeholder sits differs by language: "ru" puts it at the end after a
     * colon, "th" puts it mid-sentence, and most others put it first. Worked example: the counted
     * key with "de" gives "{0} neue Nachrichten vom Kunden", and filling in 3 gives "3 neue
     * Nachrichten vom Kunden".
     */
    override fun invoke(): Map<String, Map<String, String>> = mapOf(
            "新消息" to mapOf(
                    "en" to "New message",
                    "zh-TW" to "新訊息",
                    "ja" to "新着メッセージ",
                    "ko" to "새 메시지",
                    "fr" to "Nouveau message",
                    "de" to "Neue Nachricht",
                    "es" to "Mensaje nuevo",
                    "pt" to "Nova mensagem",
                    "it" to "Nuovo messaggio",
                    "ru" to "Новое сообщение",
                    "vi" to "Tin nhắn mới",
                    "th" to "ข้อความใหม่",
                    "id" to "Pesan baru",
                    "tr" to "Yeni mesaj",
                    "ar" to "رسالة جديدة"
            ),
            "客户发来新消息时提醒" to mapOf(
                    "en" to "Alerts when a customer sends a new message",
                    "zh-TW" to "客戶發來新訊息時提醒",
                    "ja" to "顧客から新着メッセージが届いたら通知",
                    "ko" to "고객이 새 메시지를 보내면 알림",
                    "fr" to "Alerte quand un client envoie un message",
                    "de" to "Meldet neue Kundennachrichten",
                    "es" to "Avisa cuando un cliente envía un mensaje",
                    "pt" to "Avisa quando o cliente envia mensagem",
                    "it" to "Avvisa quando un cliente scrive",
                    "ru" to "Уведомляет о новых сообщениях клиентов",
                    "vi" to "Báo khi khách gửi tin nhắn mới",
                    "th" to "แจ้งเตือนเมื่อลูกค้าส่งข้อความใหม่",
                    "id" to "Beri tahu saat pelanggan mengirim pesan",
                    "tr" to "Müşteri yeni mesaj gönderince uyarır",
                    "ar" to "ينبّه عند إرسال العميل رسالة جديدة"
            ),
            "客户发来新消息" to mapOf(
                    "en" to "New message from customer",
                    "zh-TW" to "客戶發來新訊息",
                    "ja" to "顧客から新着メッセージ",
                    "ko" to "고객이 보낸 새 메시지",
                    "fr" to "Nouveau message d'un client",
                    "de" to "Neue Nachricht vom Kunden",
                    "es" to "Mensaje nuevo del cliente",
                    "pt" to "Nova mensagem do cliente",
                    "it" to "Nuovo messaggio dal cliente",
                    "ru" to "Новое сообщение от клиента",
                    "vi" to "Khách gửi tin nhắn mới",
                    "th" to "ลูกค้าส่งข้อความใหม่",
                    "id" to "Pesan baru dari pelanggan",
                    "tr" to "Müşteriden yeni mesaj",
                    "ar" to "رسالة جديدة من العميل"
            ),
            "客户发来 {0} 条新消息" to mapOf(
                    "en" to "{0} new messages from customer",
                    "zh-TW" to "客戶發來 {0} 條新訊息",
                    "ja" to "顧客から {0} 件の新着メッセージ",
                    "ko" to "고객이 보낸 새 메시지 {0}건",
                    "fr" to "{0} nouveaux messages d'un client",
                    "de" to "{0} neue Nachrichten vom Kunden",
                    "es" to "{0} mensajes nuevos del cliente",
                    "pt" to "{0} novas mensagens do cliente",
                    "it" to "{0} nuovi messaggi dal cliente",
                    "ru" to "Новых сообщений от клиента: {0}",
                    "vi" to "{0} tin nhắn mới từ khách",
                    "th" to "ลูกค้าส่ง {0} ข้อความใหม่",
                    "id" to "{0} pesan baru dari pelanggan",
                    "tr" to "Müşteriden {0} yeni mesaj",
                    "ar" to "{0} رسائل جديدة من العميل"
            )
    )
}
