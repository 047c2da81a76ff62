/*
 * Translates the text of a webhook delivery screen, with ten Chinese source strings each mapped to
 * fifteen locale tags, from "en" and "zh-TW" through to "ar". Calling the object as a function
 * returns an outer map keyed by the exact Chinese source text. Each inner map is keyed by locale
 * tag, so a lookup takes two steps: source text first, then locale. Simplified Chinese has no
 * inner entry, since the outer key already holds that text. The shape is the same as
 * LangDictPlatformWebhooks, which holds the platform-admin notices.
 */
package com.gardania.kefu.data

/**
 * Calling LangDictWebhookDeliveries() runs the delegated lambda each time, so every call builds a fresh map. Nothing
 * is cached in this object.
 */
internal object LangDictWebhookDeliveries : () -> Map<String, Map<String, String>> by ({
    /**
     * Keys must match the source text character for character, including the ASCII spaces around
     * "Webhook" and "{0}". If a key appeared twice, mapOf would silently keep the last pair. In
     * "尝试 {0} 次", every translation keeps the "{0}" token unchanged, but its position shifts with
     * word order: "{0} attempts" in English, "Попыток: {0}" in Russian. Any edited translation
     * must keep that token. Asking an inner map for a tag it lacks, such as "nl", gets null from
     * Map.get, not a fallback.
     */
    mapOf(
        "Webhook 投递" to mapOf("en" to "Webhook deliveries", "zh-TW" to "Webhook 投遞", "ja" to "Webhook 配信", "ko" to "웹훅 전송", "fr" to "Livraisons Webhook", "de" to "Webhook-Zustellungen", "es" to "Entregas de webhook", "pt" to "Entregas de webhook", "it" to "Consegne webhook", "ru" to "Доставки webhook", "vi" to "Gửi webhook", "th" to "การส่ง webhook", "id" to "Pengiriman webhook", "tr" to "Webhook teslimatları", "ar" to "تسليم webhook"),
        "投递记录" to mapOf("en" to "Deliveries", "zh-TW" to "投遞記錄", "ja" to "配信履歴", "ko" to "전송 기록", "fr" to "Livraisons", "de" to "Zustellungen", "es" to "Entregas", "pt" to "Entregas", "it" to "Consegne", "ru" to "Доставки", "vi" to "Lịch sử gửi", "th" to "ประวัติการส่ง", "id" to "Riwayat pengiriman", "tr" to "Teslimatlar", "ar" to "سجلات التسليم"),
        "订阅" to mapOf("en" to "Subscriptions", "zh-TW" to "訂閱", "ja" to "購読", "ko" to "구독", "fr" to "Abonnements", "de" to "Abos", "es" to "Suscripciones", "pt" to "Assinaturas", "it" to "Abbonamenti", "ru" to "Подписки", "vi" to "Đăng ký", "th" to "การสมัครรับ", "id" to "Langganan", "tr" to "Abonelikler", "ar" to "الاشتراكات"),
        "待投递" to mapOf("en" to "Pending", "zh-TW" to "待投遞", "ja" to "配信待ち", "ko" to "대기 중", "fr" to "En attente", "de" to "Ausstehend", "es" to "Pendientes", "pt" to "Pendentes", "it" to "In attesa", "ru" to "В ожидании", "vi" to "Chờ gửi", "th" to "รอส่ง", "id" to "Menunggu", "tr" to "Beklemede", "ar" to "قيد الانتظار"),
        "已投递" to mapOf("en" to "Delivered", "zh-TW" to "已投遞", "ja" to "配信済み", "ko" to "전송 완료", "fr" to "Livré", "de" to "Zugestellt", "es" to "Entregado", "pt" to "Entregue", "it" to "Consegnato", "ru" to "Доставлено", "vi" to "Đã gửi", "th" to "ส่งแล้ว", "id" to "Terkirim", "tr" to "Teslim edildi", "ar" to "تم التسليم"),
        "尝试 {0} 次" to mapOf("en" to "{0} attempts", "zh-TW" to "嘗試 {0} 次", "ja" to "{0} 回試行", "ko" to "{0}회 시도", "fr" to "{0} tentatives", "de" to "{0} Versuche", "es" to "{0} intentos", "pt" to "{0} tentativas", "it" to "{0} tentativi", "ru" to "Попыток: {0}", "vi" to "{0} lần thử", "th" to "ลอง {0} ครั้ง", "id" to "{0} percobaan", "tr" to "{0} deneme", "ar" to "{0} محاولة"),
        "还没有 Webhook 订阅" to mapOf("en" to "No webhook subscriptions yet", "zh-TW" to "還沒有 Webhook 訂閱", "ja" to "Webhook 購読はまだありません", "ko" to "웹훅 구독이 없습니다", "fr" to "Aucun abonnement webhook", "de" to "Noch keine Webhook-Abos", "es" to "Aún sin suscripciones", "pt" to "Sem assinaturas ainda", "it" to "Nessun abbonamento", "ru" to "Подписок пока нет", "vi" to "Chưa có đăng ký webhook", "th" to "ยังไม่มีการสมัครรับ webhook", "id" to "Belum ada langganan", "tr" to "Henüz abonelik yok", "ar" to "لا اشتراكات بعد"),
        "失败次数" to mapOf("en" to "Failures", "zh-TW" to "失敗次數", "ja" to "失敗回数", "ko" to "실패 횟수", "fr" to "Échecs", "de" to "Fehler", "es" to "Fallos", "pt" to "Falhas", "it" to "Errori", "ru" to "Сбоев", "vi" to "Số lần lỗi", "th" to "จำนวนล้มเหลว", "id" to "Jumlah gagal", "tr" to "Hata sayısı", "ar" to "عدد مرات الفشل"),
        "启用" to mapOf("en" to "Active", "zh-TW" to "啟用", "ja" to "有効", "ko" to "사용 중", "fr" to "Actif", "de" to "Aktiv", "es" to "Activo", "pt" to "Ativo", "it" to "Attivo", "ru" to "Активна", "vi" to "Đang bật", "th" to "เปิดใช้", "id" to "Aktif", "tr" to "Etkin", "ar" to "مفعّل"),
        "已停用" to mapOf("en" to "Disabled", "zh-TW" to "已停用", "ja" to "停止中", "ko" to "중지됨", "fr" to "Désactivé", "de" to "Deaktiviert", "es" to "Desactivado", "pt" to "Desativado", "it" to "Disattivato", "ru" to "Отключена", "vi" to "Đã tắt", "th" to "ปิดใช้", "id" to "Nonaktif", "tr" to "Devre dışı", "ar" to "معطّل"),
    )
})
