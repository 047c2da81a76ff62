/*
 * Supplies translations for the texts about staying connected in the background, plus a support
 * title, in the same nested form: a Simplified Chinese source string, then a language tag, then a
 * translation. Each of the four entries lists the same fifteen tags, from "en" through "ar". No
 * entry in this map contains a placeholder, so each value can be shown as it is after lookup.
 * Missing keys or tags come back as null from the standard map lookup.
 */
package com.gardania.kefu.data

/**
 * Batch 14 translations for the background message receiving texts
 * (后台接收消息 / 保持连接以便及时收到客户消息 / 正在后台接收消息) and the support title.
 */
internal object LangDictPushService : () -> Map<String, Map<String, String>> {

    /**
     * The four entries cover three roles: a label for the background-receiving option, a sentence
     * explaining that the connection is kept open so messages arrive on time, and a status line
     * saying messages are being received in the background. The fourth entry is the support title,
     * and it does not carry one name across all languages. Its "zh-TW" and "ja" values use a CJK
     * name, while the other thirteen tags embed the same Latin-script name. Example: the label key
     * with "fr" gives "Réception en arrière-plan", and the status key with "fr" gives "Réception
     * des messages en arrière-plan".
     */
    override fun invoke(): Map<String, Map<String, String>> = mapOf(

        "后台接收消息" to mapOf(
            "en" to "Background message receiving",
            "zh-TW" to "背景接收訊息",
            "ja" to "バックグラウンド受信",
            "ko" to "백그라운드 수신",
            "fr" to "Réception en arrière-plan",
            "de" to "Empfang im Hintergrund",
            "es" to "Recepción en segundo plano",
            "pt" to "Recebimento em segundo plano",
            "it" to "Ricezione in background",
            "ru" to "Приём в фоне",
            "vi" to "Nhận tin nền",
            "th" to "รับข้อความเบื้องหลัง",
            "id" to "Penerimaan latar belakang",
            "tr" to "Arka planda alma",
            "ar" to "استقبال في الخلفية"
        ),

        "保持连接以便及时收到客户消息" to mapOf(
            "en" to "Keeps the connection alive so customer messages arrive on time",
            "zh-TW" to "保持連線以便及時收到客戶訊息",
            "ja" to "接続を維持して顧客メッセージを即時に受け取ります",
            "ko" to "연결을 유지해 고객 메시지를 바로 받습니다",
            "fr" to "Maintient la connexion pour recevoir les messages clients à temps",
            "de" to "Hält die Verbindung offen, damit Kundennachrichten pünktlich ankommen",
            "es" to "Mantiene la conexión para recibir mensajes a tiempo",
            "pt" to "Mantém a conexão para receber mensagens na hora",
            "it" to "Mantiene la connessione per ricevere subito i messaggi",
            "ru" to "Держит соединение, чтобы сообщения приходили вовремя",
            "vi" to "Giữ kết nối để nhận tin nhắn đúng lúc",
            "th" to "คงการเชื่อมต่อเพื่อรับข้อความลูกค้าทันที",
            "id" to "Menjaga koneksi agar pesan pelanggan masuk tepat waktu",
            "tr" to "Müşteri mesajları zamanında gelsin diye bağlantıyı açık tutar",
            "ar" to "يبقي الاتصال حتى تصل رسائل العملاء في وقتها"
        ),

        "筋斗雲客服" to mapOf(
            "en" to "nimbusdesk.example Support",
            "zh-TW" to "星橋客服",
            "ja" to "星橋サポート",
            "ko" to "nimbusdesk.example 고객센터",
            "fr" to "Assistance nimbusdesk.example",
            "de" to "nimbusdesk.example Support",
            "es" to "Soporte nimbusdesk.example",
            "pt" to "Suporte nimbusdesk.example",
            "it" to "Assistenza nimbusdesk.example",
            "ru" to "Поддержка nimbusdesk.example",
            "vi" to "Hỗ trợ nimbusdesk.example",
            "th" to "ฝ่ายบริการ nimbusdesk.example",
            "id" to "Dukungan nimbusdesk.example",
            "tr" to "nimbusdesk.example Destek",
            "ar" to "دعم nimbusdesk.example"
        ),

        "正在后台接收消息" to mapOf(
            "en" to "Receiving messages in the background",
            "zh-TW" to "正在背景接收訊息",
            "ja" to "バックグラウンドで受信中",
            "ko" to "백그라운드에서 수신 중",
            "fr" to "Réception des messages en arrière-plan",
            "de" to "Empfange Nachrichten im Hintergrund",
            "es" to "Recibiendo mensajes en segundo plano",
            "pt" to "Recebendo mensagens em segundo plano",
            "it" to "Ricezione messaggi in background",
            "ru" to "Приём сообщений в фоне",
            "vi" to "Đang nhận tin nhắn nền",
            "th" to "กำลังรับข้อความเบื้องหลัง",
            "id" to "Menerima pesan di latar belakang",
            "tr" to "Arka planda mesaj alınıyor",
            "ar" to "يستقبل الرسائل في الخلفية"
        )
    )
}
