/*
 * Holds the translations for seven report labels, such as channel breakdown, hourly distribution,
 * unassigned backlog and reply-time figures, plus the empty-data message. Each outer key is the
 * label's Simplified Chinese text. Its value maps a locale code to the translated text. Every
 * entry covers the same 15 codes, from "en" through "ar". There is no "zh" or "zh-CN" code,
 * because the Simplified Chinese text is the key itself.
 */
package com.gardania.kefu.data

/**
 * Being internal, Lang can call this object. It implements () -> Map, so it can
 * be passed anywhere a function of that type is expected.
 */
internal object LangDictReports : () -> Map<String, Map<String, String>> {
    /**
     * The expression body runs mapOf again on every call, so each invocation builds a new pair of
     * nested maps. Callers that look up often may want to keep the result. A lookup must use the
     * exact Chinese key and one of the 15 codes. For example, invoke()["暂无数据"]?.get("de") yields
     * "Keine Daten". An unknown key or a code outside the set, such as "nl", gives null from
     * Map.get, so any fallback text has to come from the caller. In mapOf a repeated key keeps
     * only its last pair, so adding an entry with an existing key replaces that entry silently.
     */
    override fun invoke(): Map<String, Map<String, String>> = mapOf(
        "按渠道" to mapOf(
            "en" to "By channel", "zh-TW" to "按渠道", "ja" to "チャネル別", "ko" to "채널별",
            "fr" to "Par canal", "de" to "Nach Kanal", "es" to "Por canal", "pt" to "Por canal",
            "it" to "Per canale", "ru" to "По каналу", "vi" to "Theo kênh",
            "th" to "ตามช่องทาง", "id" to "Per kanal", "tr" to "Kanala göre",
            "ar" to "بحسب القناة",
        ),
        "时段分布" to mapOf(
            "en" to "Hourly distribution", "zh-TW" to "時段分布", "ja" to "時間帯の分布",
            "ko" to "시간대 분포", "fr" to "Répartition par heure", "de" to "Verteilung nach Stunde",
            "es" to "Distribución por hora", "pt" to "Distribuição por hora",
            "it" to "Distribuzione oraria", "ru" to "Распределение по часам", "vi" to "Phân bố theo giờ",
            "th" to "การกระจายตามช่วงเวลา", "id" to "Distribusi per jam",
            "tr" to "Saatlik dağılım", "ar" to "التوزيع حسب الساعة",
        ),
        "未分配积压" to mapOf(
            "en" to "Unassigned backlog", "zh-TW" to "未分配積壓", "ja" to "未割り当ての滞留",
            "ko" to "미배정 적체", "fr" to "Arriéré non assigné", "de" to "Nicht zugewiesener Rückstand",
            "es" to "Pendientes sin asignar", "pt" to "Pendências não atribuídas",
            "it" to "Arretrato non assegnato", "ru" to "Нераспределённые", "vi" to "Tồn đọng chưa gán",
            "th" to "งานค้างไม่ได้รับมอบหมาย", "id" to "Tumpukan belum ditugaskan",
            "tr" to "Atanmamış birikim", "ar" to "متراكم غير مُسند",
        ),
        "参与会话" to mapOf(
            "en" to "Chats handled", "zh-TW" to "參與會話", "ja" to "対応した会話",
            "ko" to "처리한 대화", "fr" to "Conversations traitées", "de" to "Bearbeitete Chats",
            "es" to "Conversaciones atendidas", "pt" to "Conversas atendidas",
            "it" to "Conversazioni gestite", "ru" to "Обработано диалогов",
            "vi" to "Hội thoại đã xử lý", "th" to "บทสนทนาที่ดูแล", "id" to "Percakapan ditangani",
            "tr" to "İlgilenilen sohbet", "ar" to "المحادثات المعالجة",
        ),
        "首响中位数" to mapOf(
            "en" to "Median first reply", "zh-TW" to "首響中位數", "ja" to "初回応答の中央値",
            "ko" to "최초 응답 중앙값", "fr" to "Médiane 1re réponse",
            "de" to "Median der Erstantwort", "es" to "Mediana 1ª respuesta",
            "pt" to "Mediana 1ª resposta", "it" to "Mediana 1ª risposta",
            "ru" to "Медиана первого ответа", "vi" to "Trung vị phản hồi đầu",
            "th" to "มัธยฐานการตอบครั้งแรก", "id" to "Median balasan pertama",
            "tr" to "İlk yanıt medyanı", "ar" to "وسيط أول رد",
        ),
        "平均响应" to mapOf(
            "en" to "Avg. reply time", "zh-TW" to "平均響應", "ja" to "平均応答時間",
            "ko" to "평균 응답 시간", "fr" to "Temps de réponse moyen", "de" to "Ø Antwortzeit",
            "es" to "Tiempo medio de respuesta", "pt" to "Tempo médio de resposta",
            "it" to "Tempo medio di risposta", "ru" to "Среднее время ответа",
            "vi" to "Thời gian phản hồi TB", "th" to "เวลาตอบเฉลี่ย", "id" to "Rata-rata waktu balas",
            "tr" to "Ort. yanıt süresi", "ar" to "متوسط وقت الرد",
        ),
        "暂无数据" to mapOf(
            "en" to "No data yet", "zh-TW" to "暫無數據", "ja" to "データなし", "ko" to "데이터 없음",
            "fr" to "Aucune donnée", "de" to "Keine Daten", "es" to "Sin datos", "pt" to "Sem dados",
            "it" to "Nessun dato", "ru" to "Нет данных", "vi" to "Chưa có dữ liệu", "th" to "ยังไม่มีข้อมูล",
            "id" to "Belum ada data", "tr" to "Henüz veri yok", "ar" to "لا بيانات",
        ),
    )
}
