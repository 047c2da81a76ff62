/*
 * Supplies translations for seven Chinese UI phrases about bank-transfer receipts, their review
 * status, rejection reasons and a rate-limit message. The outer map is keyed by the source phrase,
 * and each inner map is keyed by one of fifteen language tags. Callers get the table by calling
 * the object with no arguments, index it by phrase, then by tag. No state is kept between calls.
 */
package com.gardania.kefu.data

/**
 * Implementing the no-argument function type lets this object be passed anywhere a supplier of
 * type () -> Map<String, Map<String, String>> is expected, and be invoked like a function.
 */
internal object LangDictTransfers : () -> Map<String, Map<String, String>> {
    /**
     * The expression body runs mapOf on every call, so each invocation builds a fresh map rather
     * than returning a cached one. For example, invoke()["已驳回"]?.get("de") gives "Abgelehnt". An
     * unknown phrase or tag yields null from Map.get. The inner maps have no Simplified Chinese
     * tag, because the key itself is that text. If a key is listed twice, mapOf keeps the last
     * entry.
     */
    override fun invoke(): Map<String, Map<String, String>> = mapOf(
        "对公转账回单" to mapOf("en" to "Bank transfer receipts", "zh-TW" to "對公轉帳回單", "ja" to "銀行振込の控え", "ko" to "계좌이체 증빙", "fr" to "Reçus de virement", "de" to "Überweisungsbelege", "es" to "Comprobantes de transferencia", "pt" to "Comprovantes de transferência", "it" to "Ricevute di bonifico", "ru" to "Квитанции о переводе", "vi" to "Ủy nhiệm chi chuyển khoản", "th" to "หลักฐานการโอนเงิน", "id" to "Bukti transfer bank", "tr" to "Banka havalesi dekontları", "ar" to "إيصالات التحويل البنكي"),
        "待核销" to mapOf("en" to "Pending review", "zh-TW" to "待核銷", "ja" to "承認待ち", "ko" to "승인 대기", "fr" to "En attente", "de" to "Zur Prüfung", "es" to "Pendiente", "pt" to "Pendente", "it" to "In attesa", "ru" to "Ожидает проверки", "vi" to "Chờ duyệt", "th" to "รอตรวจสอบ", "id" to "Menunggu", "tr" to "Onay bekliyor", "ar" to "قيد المراجعة"),
        "已到账" to mapOf("en" to "Credited", "zh-TW" to "已到帳", "ja" to "入金済み", "ko" to "입금 완료", "fr" to "Crédité", "de" to "Gutgeschrieben", "es" to "Abonado", "pt" to "Creditado", "it" to "Accreditato", "ru" to "Зачислено", "vi" to "Đã vào số dư", "th" to "เข้าบัญชีแล้ว", "id" to "Sudah masuk", "tr" to "Hesaba geçti", "ar" to "تم الإضافة"),
        "已驳回" to mapOf("en" to "Rejected", "zh-TW" to "已駁回", "ja" to "却下", "ko" to "반려", "fr" to "Refusé", "de" to "Abgelehnt", "es" to "Rechazado", "pt" to "Recusado", "it" to "Rifiutato", "ru" to "Отклонено", "vi" to "Bị từ chối", "th" to "ถูกปฏิเสธ", "id" to "Ditolak", "tr" to "Reddedildi", "ar" to "مرفوض"),
        "驳回原因" to mapOf("en" to "Rejection reason", "zh-TW" to "駁回原因", "ja" to "却下理由", "ko" to "반려 사유", "fr" to "Motif du refus", "de" to "Ablehnungsgrund", "es" to "Motivo del rechazo", "pt" to "Motivo da recusa", "it" to "Motivo del rifiuto", "ru" to "Причина отказа", "vi" to "Lý do từ chối", "th" to "เหตุผลที่ปฏิเสธ", "id" to "Alasan penolakan", "tr" to "Red nedeni", "ar" to "سبب الرفض"),
        "传回单请在电脑端操作" to mapOf("en" to "Upload receipts from the desktop console", "zh-TW" to "傳回單請在電腦端操作", "ja" to "控えのアップロードは PC で行ってください", "ko" to "증빙 업로드는 PC에서 하세요", "fr" to "Téléversez les reçus depuis la console PC", "de" to "Belege bitte im Desktop-Konsolen hochladen", "es" to "Sube los comprobantes desde el escritorio", "pt" to "Envie comprovantes pelo computador", "it" to "Carica le ricevute dal PC", "ru" to "Загружайте квитанции с компьютера", "vi" to "Tải ủy nhiệm chi trên máy tính", "th" to "อัปโหลดหลักฐานจากคอมพิวเตอร์", "id" to "Unggah bukti dari komputer", "tr" to "Dekontları bilgisayardan yükleyin", "ar" to "حمّل الإيصالات من الحاسوب"),
        "操作太频繁，请稍后再试" to mapOf("en" to "Too many requests, please try again later", "zh-TW" to "操作太頻繁，請稍後再試", "ja" to "リクエストが多すぎます。しばらくしてからお試しください", "ko" to "요청이 너무 많습니다. 잠시 후 다시 시도하세요", "fr" to "Trop de requêtes, réessayez plus tard", "de" to "Zu viele Anfragen, bitte später erneut versuchen", "es" to "Demasiadas solicitudes, inténtalo más tarde", "pt" to "Muitas solicitações, tente novamente mais tarde", "it" to "Troppe richieste, riprova più tardi", "ru" to "Слишком много запросов, попробуйте позже", "vi" to "Quá nhiều yêu cầu, vui lòng thử lại sau", "th" to "คำขอมากเกินไป กรุณาลองใหม่ภายหลัง", "id" to "Terlalu banyak permintaan, coba lagi nanti", "tr" to "Çok fazla istek, lütfen sonra tekrar deneyin", "ar" to "طلبات كثيرة جدًا، حاول لاحقًا"),
    )
}
