/*
 * Holds a fixed table of user-interface strings, keyed first by their Chinese source text and then
 * by a language code, with the translated string as the value. The table is exposed through a
 * function object, so callers get the whole nested map by calling LangDictP1(). That call reads a
 * lazily built private property, so the nested maps are built once on first use, and later calls
 * return that same map. A lookup goes outer key first (exact Chinese text), then inner key
 * (language code such as "de" or "zh-TW"). A miss at either level gives null from Map.get, so
 * callers must supply their own fallback. Entries are loosely grouped by topic with short section
 * comments, and nothing in this object changes the map after it is built.
 */
package com.gardania.kefu.data

// Chinese source text -> language code -> translated text, built on first use.
internal object LangDictP1 : () -> Map<String, Map<String, String>> {
    /**
     * Kotlin's lazy delegate defaults to the synchronized mode, so if several threads call invoke
     * at the same moment, the map literal below is still evaluated only once. All of them receive
     * that single instance. Building the many nested mapOf calls is therefore deferred until the
     * first invoke rather than happening when the object is first loaded. The property is private,
     * so invoke is the only way in. A maintainer adding strings only needs to extend the literal;
     * no registration step exists, and the new entry becomes visible on the next process start,
     * because the built map is never rebuilt.
     */
    private val dictP1: Map<String, Map<String, String>> by lazy {
    // mapOf keeps insertion order and, on a repeated key, silently keeps the later pair, so adding
    // a Chinese key that already exists would replace the earlier translations without any error.
    // Keys are compared by exact string equality. The full-width brackets and commas in
    // "备注名（如：客服一号）", the spaces around "/" in "客服不在线 / 非工作时间", and the " · " separator in "已连接 ·
    // 音频正常" must match the caller's text character for character. For example, a lookup of
    // "字幕未启动(麦克风被占用?)" with ASCII parentheses returns null. Near-identical keys such as "已关" and
    // "已关闭" are separate entries with their own translations.
    mapOf(
        "号码未提供" to mapOf(
            "en" to "No number", "fr" to "Numéro absent", "es" to "Sin número",
            "ar" to "لا يوجد رقم", "zh-TW" to "號碼未提供", "ja" to "番号が提供されていません",
            "ko" to "번호가 없습니다", "de" to "Keine Nummer angegeben", "pt" to "Número não informado",
            "it" to "Numero non fornito", "ru" to "Номер не указан", "vi" to "Chưa cung cấp số",
            "th" to "ไม่ได้ระบุเบอร์", "id" to "Nomor tidak diberikan", "tr" to "Numara verilmedi"
        ),
        "同步历史消息" to mapOf(
            "en" to "Sync history", "fr" to "Synchroniser l'historique", "es" to "Sincronizar historial",
            "ar" to "مزامنة السجل", "zh-TW" to "同步歷史訊息", "ja" to "履歴を同期",
            "ko" to "메시지 기록 동기화", "de" to "Verlauf synchronisieren", "pt" to "Sincronizar histórico",
            "it" to "Sincronizza cronologia", "ru" to "Синхронизировать историю", "vi" to "Đồng bộ lịch sử",
            "th" to "ซิงค์ประวัติ", "id" to "Sinkronkan riwayat", "tr" to "Geçmişi senkronize et"
        ),
        "后端没有返回二维码" to mapOf(
            "en" to "No QR returned by server", "fr" to "Aucun QR renvoyé par le serveur",
            "es" to "El servidor no devolvió QR", "ar" to "لم يُرجع الخادم رمز QR",
            "zh-TW" to "後端沒有返回二維碼", "ja" to "サーバーが QR を返しませんでした",
            "ko" to "서버가 QR을 반환하지 않았습니다", "de" to "Server lieferte keinen QR",
            "pt" to "O servidor não retornou QR", "it" to "Il server non ha restituito il QR",
            "ru" to "Сервер не вернул QR", "vi" to "Máy chủ không trả về mã QR",
            "th" to "เซิร์ฟเวอร์ไม่ส่ง QR กลับมา", "id" to "Server tidak mengembalikan QR",
            "tr" to "Sunucu QR döndürmedi"
        ),

        "呼叫中" to mapOf(
            "en" to "Ringing", "fr" to "Sonnerie", "es" to "Sonando", "ar" to "يرن",
            "zh-TW" to "呼叫中", "ja" to "発信中", "ko" to "연결 중", "de" to "Rufaufbau",
            "pt" to "Chamando", "it" to "Chiamata…", "ru" to "Вызов", "vi" to "Đang gọi",
            "th" to "กำลังโทร", "id" to "Memanggil", "tr" to "Aranıyor"
        ),
        "呼叫失败" to mapOf(
            "en" to "Call failed", "fr" to "Échec de l'appel", "es" to "Error de llamada",
            "ar" to "فشل الاتصال", "zh-TW" to "呼叫失敗", "ja" to "発信失敗",
            "ko" to "연결 실패", "de" to "Anruf fehlgeschlagen", "pt" to "Falha na chamada",
            "it" to "Chiamata non riuscita", "ru" to "Не удалось дозвониться", "vi" to "Gọi thất bại",
            "th" to "โทรไม่สำเร็จ", "id" to "Panggilan gagal", "tr" to "Arama başarısız"
        ),
        "团队" to mapOf(
            "en" to "Team", "fr" to "Équipe", "es" to "Equipo", "ar" to "الفريق",
            "zh-TW" to "團隊", "ja" to "チーム", "ko" to "팀", "de" to "Team", "pt" to "Equipe",
            "it" to "Team", "ru" to "Команда", "vi" to "Nhóm", "th" to "ทีม", "id" to "Tim", "tr" to "Ekip"
        ),

        "图片" to mapOf(
            "en" to "Photo", "fr" to "Photo", "es" to "Foto", "ar" to "صورة",
            "zh-TW" to "圖片", "ja" to "画像", "ko" to "사진", "de" to "Bild",
            "pt" to "Foto", "it" to "Immagine", "ru" to "Изображение", "vi" to "Ảnh",
            "th" to "รูป", "id" to "Gambar", "tr" to "Görsel"
        ),
        "图片发送失败" to mapOf(
            "en" to "Image send failed", "fr" to "Échec de l'envoi d'image",
            "es" to "Error al enviar imagen", "ar" to "فشل إرسال الصورة",
            "zh-TW" to "圖片傳送失敗", "ja" to "画像の送信に失敗", "ko" to "사진 전송 실패",
            "de" to "Bild senden fehlgeschlagen", "pt" to "Falha ao enviar foto",
            "it" to "Invio immagine non riuscito", "ru" to "Не удалось отправить изображение",
            "vi" to "Gửi ảnh thất bại", "th" to "ส่งรูปไม่สำเร็จ", "id" to "Gagal mengirim gambar",
            "tr" to "Görsel gönderilemedi"
        ),
        "在线" to mapOf(
            "en" to "Online", "fr" to "En ligne", "es" to "En línea", "ar" to "متصل",
            "zh-TW" to "線上", "ja" to "オンライン", "ko" to "온라인", "de" to "Online",
            "pt" to "Online", "it" to "Online", "ru" to "В сети", "vi" to "Trực tuyến",
            "th" to "ออนไลน์", "id" to "Online", "tr" to "Çevrimiçi"
        ),
        "备注名（如：客服一号）" to mapOf(
            "en" to "Label (e.g. Agent 1)", "fr" to "Libellé (ex. Agent 1)",
            "es" to "Etiqueta (ej. Agente 1)", "ar" to "التسمية (مثل: موظف 1)",
            "zh-TW" to "備註名（如：客服一號）", "ja" to "表示名（例：オペレーター1）",
            "ko" to "표시 이름 (예: 상담원 1)", "de" to "Anzeigename (z. B. Agent 1)",
            "pt" to "Nome de exibição (ex.: Atendente 1)", "it" to "Nome visualizzato (es.: Operatore 1)",
            "ru" to "Отображаемое имя (напр.: Оператор 1)",
            "vi" to "Tên hiển thị (vd: Nhân viên 1)",
            "th" to "ชื่อที่แสดง (เช่น เจ้าหน้าที่ 1)", "id" to "Nama tampilan (mis. Agen 1)",
            "tr" to "Görünen ad (örn. Temsilci 1)"
        ),

        // ── recorder
        "备路录音失败" to mapOf(
            "en" to "Backup recording failed", "fr" to "Échec de l'enregistrement de secours",
            "es" to "Error de grabación de respaldo", "ar" to "فشل التسجيل الاحتياطي",
            "zh-TW" to "備路錄音失敗", "ja" to "予備録音に失敗", "ko" to "예비 녹음 실패",
            "de" to "Ersatzaufnahme fehlgeschlagen", "pt" to "Falha na gravação reserva",
            "it" to "Registrazione di riserva non riuscita", "ru" to "Ошибка резервной записи",
            "vi" to "Ghi âm dự phòng thất bại", "th" to "บันทึกสำรองไม่สำเร็จ",
            "id" to "Rekaman cadangan gagal", "tr" to "Yedek kayıt başarısız"
        ),
        "备路采集已启动" to mapOf(
            "en" to "Backup capture started", "fr" to "Capture de secours démarrée",
            "es" to "Captura de respaldo iniciada", "ar" to "بدأ الالتقاط الاحتياطي",
            "zh-TW" to "備路採集已啟動", "ja" to "予備収録を開始しました", "ko" to "예비 녹음 시작됨",
            "de" to "Ersatzaufnahme gestartet", "pt" to "Captura reserva iniciada",
            "it" to "Acquisizione di riserva avviata", "ru" to "Резервная запись запущена",
            "vi" to "Đã khởi động ghi dự phòng", "th" to "เริ่มบันทึกสำรองแล้ว",
            "id" to "Perekaman cadangan dimulai", "tr" to "Yedek kayıt başladı"
        ),
        "备路麦克风打不开" to mapOf(
            "en" to "Backup microphone unavailable", "fr" to "Micro de secours indisponible",
            "es" to "Micrófono de respaldo no disponible", "ar" to "الميكروفون الاحتياطي غير متاح",
            "zh-TW" to "備路麥克風打不開", "ja" to "予備マイクを開けません",
            "ko" to "예비 마이크를 열 수 없음", "de" to "Ersatzmikrofon nicht verfügbar",
            "pt" to "Não foi possível abrir o microfone reserva", "it" to "Microfono di riserva non disponibile",
            "ru" to "Резервный микрофон недоступен", "vi" to "Không mở được micrô dự phòng",
            "th" to "เปิดไมโครโฟนสำรองไม่ได้", "id" to "Tidak bisa membuka mikrofon cadangan",
            "tr" to "Yedek mikrofon açılamıyor"
        ),

        "复制" to mapOf(
            "en" to "Copy", "fr" to "Copier", "es" to "Copiar", "ar" to "نسخ",
            "zh-TW" to "複製", "ja" to "コピー", "ko" to "복사", "de" to "Kopieren",
            "pt" to "Copiar", "it" to "Copia", "ru" to "Копировать", "vi" to "Sao chép",
            "th" to "คัดลอก", "id" to "Salin", "tr" to "Kopyala"
        ),
        "大图" to mapOf(
            "en" to "Full size", "fr" to "Plein écran", "es" to "Tamaño completo", "ar" to "الحجم الكامل",
            "zh-TW" to "大圖", "ja" to "拡大表示", "ko" to "크게 보기", "de" to "Großansicht",
            "pt" to "Imagem ampliada", "it" to "Immagine intera", "ru" to "Крупно", "vi" to "Ảnh lớn",
            "th" to "ดูรูปใหญ่", "id" to "Gambar besar", "tr" to "Büyük görsel"
        ),
        "姓名" to mapOf(
            "en" to "Name", "fr" to "Nom", "es" to "Nombre", "ar" to "الاسم",
            "zh-TW" to "姓名", "ja" to "氏名", "ko" to "이름", "de" to "Name",
            "pt" to "Nome", "it" to "Nome", "ru" to "Имя", "vi" to "Họ tên",
            "th" to "ชื่อ", "id" to "Nama", "tr" to "Ad"
        ),

        // ── captions
        "字幕关" to mapOf(
            "en" to "Captions off", "fr" to "Sous-titres désactivés", "es" to "Subtítulos desactivados",
            "ar" to "الترجمة معطّلة", "zh-TW" to "字幕關", "ja" to "字幕オフ", "ko" to "자막 끔",
            "de" to "Untertitel aus", "pt" to "Legendas desativadas", "it" to "Sottotitoli off",
            "ru" to "Субтитры выкл.", "vi" to "Tắt phụ đề", "th" to "ปิดคำบรรยาย",
            "id" to "Subtitle mati", "tr" to "Altyazı kapalı"
        ),
        "字幕失败" to mapOf(
            "en" to "Captions failed", "fr" to "Échec des sous-titres", "es" to "Error de subtítulos",
            "ar" to "فشل الترجمة", "zh-TW" to "字幕失敗", "ja" to "字幕エラー",
            "ko" to "자막 오류", "de" to "Untertitelfehler", "pt" to "Erro de legendas",
            "it" to "Errore sottotitoli", "ru" to "Ошибка субтитров", "vi" to "Lỗi phụ đề",
            "th" to "คำบรรยายผิดพลาด", "id" to "Kesalahan subtitle", "tr" to "Altyazı hatası"
        ),
        "字幕已连接" to mapOf(
            "en" to "Captions connected", "fr" to "Sous-titres connectés", "es" to "Subtítulos conectados",
            "ar" to "الترجمة متصلة", "zh-TW" to "字幕已連線", "ja" to "字幕接続済み",
            "ko" to "자막 연결됨", "de" to "Untertitel verbunden", "pt" to "Legendas conectadas",
            "it" to "Sottotitoli connessi", "ru" to "Субтитры подключены", "vi" to "Phụ đề đã kết nối",
            "th" to "คำบรรยายเชื่อมต่อแล้ว", "id" to "Subtitle terhubung", "tr" to "Altyazı bağlandı"
        ),
        "字幕开" to mapOf(
            "en" to "Captions on", "fr" to "Sous-titres activés", "es" to "Subtítulos activados",
            "ar" to "الترجمة مفعّلة", "zh-TW" to "字幕開", "ja" to "字幕オン",
            "ko" to "자막 켬", "de" to "Untertitel an", "pt" to "Legendas ativadas",
            "it" to "Sottotitoli on", "ru" to "Субтитры вкл.", "vi" to "Bật phụ đề",
            "th" to "เปิดคำบรรยาย", "id" to "Subtitle nyala", "tr" to "Altyazı açık"
        ),
        "字幕服务出错" to mapOf(
            "en" to "Caption service error", "fr" to "Erreur du service de sous-titres",
            "es" to "Error del servicio de subtítulos", "ar" to "خطأ في خدمة الترجمة",
            "zh-TW" to "字幕服務出錯", "ja" to "字幕サービスエラー", "ko" to "자막 서비스 오류",
            "de" to "Untertiteldienst-Fehler", "pt" to "Erro no serviço de legendas",
            "it" to "Errore servizio sottotitoli", "ru" to "Ошибка сервиса субтитров",
            "vi" to "Lỗi dịch vụ phụ đề", "th" to "บริการคำบรรยายผิดพลาด",
            "id" to "Layanan subtitle error", "tr" to "Altyazı servisi hatası"
        ),
        "字幕未启动（麦克风被占用？）" to mapOf(
            "en" to "Captions not started (mic busy?)", "fr" to "Sous-titres inactifs (micro occupé ?)",
            "es" to "Subtítulos no iniciados (¿micrófono ocupado?)",
            "ar" to "لم تبدأ الترجمة (الميكروفون مشغول؟)", "zh-TW" to "字幕未啟動（麥克風被佔用？）",
            "ja" to "字幕が起動しません（マイクが使用中？）", "ko" to "자막이 시작되지 않음 (마이크 사용 중?)",
            "de" to "Untertitel startet nicht (Mikrofon belegt?)", "pt" to "Legendas não iniciaram (microfone em uso?)",
            "it" to "Sottotitoli non avviati (microfono occupato?)",
            "ru" to "Субтитры не запустились (микрофон занят?)", "vi" to "Phụ đề chưa khởi động (micrô bị chiếm?)",
            "th" to "คำบรรยายไม่เริ่ม (ไมโครโฟนถูกใช้อยู่?)", "id" to "Subtitle tidak mulai (mikrofon dipakai?)",
            "tr" to "Altyazı başlamadı (mikrofon meşgul?)"
        ),
        "字幕翻译成" to mapOf(
            "en" to "Captions translated to", "fr" to "Sous-titres traduits en",
            "es" to "Subtítulos traducidos a", "ar" to "ترجمة الترجمة إلى", "zh-TW" to "字幕翻譯成",
            "ja" to "字幕の翻訳先", "ko" to "자막 번역 대상", "de" to "Untertitel übersetzen nach",
            "pt" to "Traduzir legendas para", "it" to "Traduci sottotitoli in",
            "ru" to "Переводить субтитры на", "vi" to "Dịch phụ đề sang",
            "th" to "แปลคำบรรยายเป็น", "id" to "Terjemahkan subtitle ke",
            "tr" to "Altyazıyı şuna çevir"
        ),
        "字幕连接断开" to mapOf(
            "en" to "Caption disconnected", "fr" to "Sous-titres déconnectés",
            "es" to "Subtítulos desconectados", "ar" to "انقطعت الترجمة",
            "zh-TW" to "字幕連線斷開", "ja" to "字幕接続が切断", "ko" to "자막 연결 끊김",
            "de" to "Untertitelverbindung getrennt", "pt" to "Conexão de legendas perdida",
            "it" to "Connessione sottotitoli persa", "ru" to "Соединение субтитров прервано",
            "vi" to "Mất kết nối phụ đề", "th" to "การเชื่อมต่อคำบรรยายขาด",
            "id" to "Koneksi subtitle terputus", "tr" to "Altyazı bağlantısı koptu"
        ),

        "官方 Cloud API + 语音通话" to mapOf(
            "en" to "Official Cloud API + voice calls", "fr" to "Cloud API officielle + appels vocaux",
            "es" to "Cloud API oficial + llamadas de voz", "ar" to "Cloud API الرسمية + مكالمات صوتية",
            "zh-TW" to "官方 Cloud API + 語音通話", "ja" to "公式 Cloud API + 音声通話",
            "ko" to "공식 Cloud API + 음성 통화", "de" to "Offizielle Cloud API + Anrufe",
            "pt" to "Cloud API oficial + chamadas", "it" to "Cloud API ufficiale + chiamate",
            "ru" to "Официальный Cloud API + звонки", "vi" to "Cloud API chính thức + gọi thoại",
            "th" to "Cloud API ทางการ + สายเสียง", "id" to "Cloud API resmi + panggilan",
            "tr" to "Resmî Cloud API + aramalar"
        ),
        "官方 Cloud API（需 Phone Number ID）" to mapOf(
            "en" to "Official Cloud API (Phone Number ID required)",
            "fr" to "Cloud API officielle (Phone Number ID requis)",
            "es" to "Cloud API oficial (requiere Phone Number ID)",
            "ar" to "Cloud API الرسمية (تتطلب Phone Number ID)",
            "zh-TW" to "官方 Cloud API（需 Phone Number ID）",
            "ja" to "公式 Cloud API（Phone Number ID が必要）",
            "ko" to "공식 Cloud API (Phone Number ID 필요)",
            "de" to "Offizielle Cloud API (Phone Number ID nötig)",
            "pt" to "Cloud API oficial (requer Phone Number ID)",
            "it" to "Cloud API ufficiale (richiede Phone Number ID)",
            "ru" to "Официальный Cloud API (нужен Phone Number ID)",
            "vi" to "Cloud API chính thức (cần Phone Number ID)",
            "th" to "Cloud API ทางการ (ต้องมี Phone Number ID)",
            "id" to "Cloud API resmi (perlu Phone Number ID)",
            "tr" to "Resmî Cloud API (Phone Number ID gerekir)"
        ),

        "客户" to mapOf("en" to "Customers", "fr" to "Clients", "es" to "Clientes", "ar" to "العملاء", "zh-TW" to "客戶", "ja" to "顧客", "ko" to "고객", "de" to "Kunde", "pt" to "Cliente", "it" to "Cliente", "ru" to "Клиент", "vi" to "Khách hàng", "th" to "ลูกค้า", "id" to "Pelanggan", "tr" to "Müşteri"),
        "客户发来第一条消息后，会出现在这里" to mapOf("en" to "Appears here after the customer sends the first message", "fr" to "Apparaît ici après le premier message du client", "es" to "Aparece aquí tras el primer mensaje del cliente", "ar" to "يظهر هنا بعد أول رسالة من العميل", "zh-TW" to "客戶發來第一條訊息後，會出現在這裡", "ja" to "お客様が最初のメッセージを送ると、ここに表示されます", "ko" to "고객이 첫 메시지를 보내면 여기에 나타납니다", "de" to "Nach der ersten Nachricht erscheint der Kunde hier", "pt" to "Após a primeira mensagem o cliente aparece aqui", "it" to "Dopo il primo messaggio il cliente appare qui", "ru" to "После первого сообщения клиент появится здесь", "vi" to "Sau tin nhắn đầu tiên, khách sẽ xuất hiện ở đây", "th" to "หลังลูกค้าส่งข้อความแรกจะปรากฏที่นี่", "id" to "Setelah pesan pertama, pelanggan muncul di sini", "tr" to "İlk mesajdan sonra müşteri burada görünür"),
        "客户只拍货，不用露脸" to mapOf("en" to "Customer shows goods only", "fr" to "Le client montre le produit", "es" to "El cliente muestra el producto", "ar" to "العميل يعرض المنتج فقط", "zh-TW" to "客戶只拍貨，不用露臉", "ja" to "お客様は商品だけ撮影、顔出し不要", "ko" to "고객은 상품만 촬영, 얼굴 불필요", "de" to "Kunde zeigt nur Ware, kein Gesicht", "pt" to "Cliente mostra só o produto", "it" to "Il cliente mostra solo la merce", "ru" to "Клиент показывает только товар", "vi" to "Khách chỉ quay hàng, không lộ mặt", "th" to "ลูกค้าถ่ายแค่สินค้า ไม่ต้องโชว์หน้า", "id" to "Pelanggan hanya tunjukkan barang", "tr" to "Müşteri sadece ürünü gösterir"),
        "客户消息里出现关键词" to mapOf("en" to "Keyword appears in customer message", "fr" to "Mot-clé présent dans le message", "es" to "Palabra clave en el mensaje", "ar" to "ظهور كلمة مفتاحية في الرسالة", "zh-TW" to "客戶訊息裡出現關鍵詞", "ja" to "お客様のメッセージにキーワードが出たら", "ko" to "고객 메시지에 키워드가 나오면", "de" to "Wenn ein Stichwort in der Kundennachricht erscheint", "pt" to "Quando uma palavra-chave aparece na mensagem", "it" to "Quando appare una parola chiave nel messaggio", "ru" to "Когда в сообщении появляется слово", "vi" to "Khi tin nhắn khách có từ khóa", "th" to "เมื่อข้อความลูกค้ามีคำค้น", "id" to "Saat kata kunci muncul di pesan pelanggan", "tr" to "Müşteri mesajında anahtar kelime geçince"),
        "客户语言" to mapOf("en" to "Customer language", "fr" to "Langue du client", "es" to "Idioma del cliente", "ar" to "لغة العميل", "zh-TW" to "客戶語言", "ja" to "顧客の言語", "ko" to "고객 언어", "de" to "Kundensprache", "pt" to "Idioma do cliente", "it" to "Lingua del cliente", "ru" to "Язык клиента", "vi" to "Ngôn ngữ khách", "th" to "ภาษาลูกค้า", "id" to "Bahasa pelanggan", "tr" to "Müşteri dili"),
        "客户资料" to mapOf("en" to "Customer info", "fr" to "Fiche client", "es" to "Datos del cliente", "ar" to "معلومات العميل", "zh-TW" to "客戶資料", "ja" to "顧客情報", "ko" to "고객 정보", "de" to "Kundenprofil", "pt" to "Ficha do cliente", "it" to "Scheda cliente", "ru" to "Карточка клиента", "vi" to "Hồ sơ khách", "th" to "ข้อมูลลูกค้า", "id" to "Profil pelanggan", "tr" to "Müşteri profili"),
        "客户那边也会消失（2 天内可撤回）" to mapOf("en" to "It disappears on the customer's side too (within 2 days)", "fr" to "Disparaît aussi chez le client (sous 2 jours)", "es" to "También desaparece en el cliente (en 2 días)", "ar" to "تختفي لدى العميل أيضاً (خلال يومين)", "zh-TW" to "客戶那邊也會消失（2 天內可撤回）", "ja" to "お客様側からも消えます（2 日以内なら取消可）", "ko" to "고객 쪽에서도 사라집니다 (2일 내 취소 가능)", "de" to "Verschwindet auch beim Kunden (2 Tage widerrufbar)", "pt" to "Também desaparece para o cliente (2 dias para retirar)", "it" to "Sparisce anche al cliente (ritiro entro 2 giorni)", "ru" to "Исчезнет и у клиента (отзыв в течение 2 дней)", "vi" to "Cũng biến mất ở phía khách (thu hồi trong 2 ngày)", "th" to "หายที่ฝั่งลูกค้าด้วย (เรียกคืนได้ภายใน 2 วัน)", "id" to "Juga hilang di sisi pelanggan (tarik dalam 2 hari)", "tr" to "Müşteride de kaybolur (2 gün içinde geri alınabilir)"),
        "客服" to mapOf("en" to "Agent", "fr" to "Agent", "es" to "Agente", "ar" to "موظف", "zh-TW" to "客服", "ja" to "オペレーター", "ko" to "상담원", "de" to "Agent", "pt" to "Atendente", "it" to "Operatore", "ru" to "Оператор", "vi" to "Nhân viên", "th" to "เจ้าหน้าที่", "id" to "Agen", "tr" to "Temsilci"),
        "客服不在线 / 非工作时间" to mapOf("en" to "Agents offline / outside hours", "fr" to "Agents hors ligne / hors horaires", "es" to "Agentes desconectados / fuera de horario", "ar" to "الموظفون غير متصلين / خارج أوقات العمل", "zh-TW" to "客服不線上 / 非工作時間", "ja" to "オペレーター不在 / 営業時間外", "ko" to "상담원 부재 / 근무 시간 외", "de" to "Kein Agent online / außerhalb der Zeiten", "pt" to "Atendente offline / fora do horário", "it" to "Operatore offline / fuori orario", "ru" to "Оператор не в сети / нерабочее время", "vi" to "Nhân viên offline / ngoài giờ", "th" to "เจ้าหน้าที่ออฟไลน์ / นอกเวลา", "id" to "Agen offline / di luar jam kerja", "tr" to "Temsilci çevrimdışı / mesai dışı"),
        "客服工作台" to mapOf("en" to "Agent workspace", "fr" to "Espace agent", "es" to "Espacio del agente", "ar" to "مساحة الموظف", "zh-TW" to "客服工作臺", "ja" to "オペレーターワークスペース", "ko" to "상담원 워크스페이스", "de" to "Agent-Arbeitsbereich", "pt" to "Área do atendente", "it" to "Area operatore", "ru" to "Рабочее место оператора", "vi" to "Không gian nhân viên", "th" to "พื้นที่ทำงานเจ้าหน้าที่", "id" to "Ruang kerja agen", "tr" to "Temsilci çalışma alanı"),
        "密码" to mapOf("en" to "Password", "fr" to "Mot de passe", "es" to "Contraseña", "ar" to "كلمة المرور", "zh-TW" to "密碼", "ja" to "パスワード", "ko" to "비밀번호", "de" to "Passwort", "pt" to "Senha", "it" to "Password", "ru" to "Пароль", "vi" to "Mật khẩu", "th" to "รหัสผ่าน", "id" to "Sandi", "tr" to "Şifre"),
        "对方没开摄像头也能说话" to mapOf("en" to "They can talk without camera", "fr" to "Peut parler sans caméra", "es" to "Puede hablar sin cámara", "ar" to "يمكنه التحدث بدون كاميرا", "zh-TW" to "對方沒開攝像頭也能說話", "ja" to "相手がカメラオフでも会話できます", "ko" to "상대가 카메라를 꺼도 대화 가능", "de" to "Auch ohne Kamera des anderen sprechen", "pt" to "Dá para falar mesmo sem câmera do outro", "it" to "Puoi parlare anche senza fotocamera", "ru" to "Можно говорить, даже если у собеседника нет камеры", "vi" to "Vẫn nói được dù bên kia không bật camera", "th" to "พูดได้แม้อีกฝ่ายไม่เปิดกล้อง", "id" to "Tetap bisa bicara walau kamera lawan mati", "tr" to "Karşı taraf kamerasız olsa da konuşulur"),
        "工作台" to mapOf("en" to "Workspace", "fr" to "Espace de travail", "es" to "Espacio de trabajo", "ar" to "مساحة العمل", "zh-TW" to "工作臺", "ja" to "ワークスペース", "ko" to "워크스페이스", "de" to "Arbeitsbereich", "pt" to "Área de trabalho", "it" to "Area di lavoro", "ru" to "Рабочее место", "vi" to "Không gian làm việc", "th" to "พื้นที่ทำงาน", "id" to "Ruang kerja", "tr" to "Çalışma alanı"),
        "工单" to mapOf("en" to "Tickets", "fr" to "Tickets", "es" to "Tickets", "ar" to "التذاكر", "zh-TW" to "工單", "ja" to "チケット", "ko" to "티켓", "de" to "Tickets", "pt" to "Tickets", "it" to "Ticket", "ru" to "Заявки", "vi" to "Ticket", "th" to "ตั๋ว", "id" to "Tiket", "tr" to "Talepler"),
        "已上传" to mapOf("en" to "Uploaded", "fr" to "Téléversé", "es" to "Subido", "ar" to "تم الرفع", "zh-TW" to "已上傳", "ja" to "アップロード済み", "ko" to "업로드됨", "de" to "Hochgeladen", "pt" to "Enviado", "it" to "Caricato", "ru" to "Загружено", "vi" to "Đã tải lên", "th" to "อัปโหลดแล้ว", "id" to "Diunggah", "tr" to "Yüklendi"),
        "已关" to mapOf("en" to "Off", "fr" to "Désactivé", "es" to "Apagado", "ar" to "مغلق", "zh-TW" to "已關", "ja" to "終了", "ko" to "종료됨", "de" to "Geschlossen", "pt" to "Fechado", "it" to "Chiuso", "ru" to "Закрыто", "vi" to "Đã đóng", "th" to "ปิดแล้ว", "id" to "Ditutup", "tr" to "Kapalı"),
        "已关闭" to mapOf("en" to "Closed", "fr" to "Fermé", "es" to "Cerrado", "ar" to "مغلق", "zh-TW" to "已關閉", "ja" to "終了済み", "ko" to "닫힘", "de" to "Geschlossen", "pt" to "Fechado", "it" to "Chiuso", "ru" to "Закрыто", "vi" to "Đã đóng", "th" to "ปิดแล้ว", "id" to "Ditutup", "tr" to "Kapatıldı"),
        "已创建，请到详情页扫码登录" to mapOf("en" to "Created, open details to scan the QR", "fr" to "Créé, ouvrez les détails pour scanner", "es" to "Creado, abre los detalles para escanear", "ar" to "تم الإنشاء، افتح التفاصيل للمسح", "zh-TW" to "已建立，請到詳情頁掃碼登入", "ja" to "作成しました。詳細ページで QR を読み取ってください", "ko" to "생성됨. 상세에서 QR을 스캔하세요", "de" to "Erstellt — im Detail QR scannen", "pt" to "Criado — leia o QR nos detalhes", "it" to "Creato — scansiona il QR nei dettagli", "ru" to "Создано — отсканируйте QR в деталях", "vi" to "Đã tạo — quét QR trong chi tiết", "th" to "สร้างแล้ว สแกน QR ในหน้ารายละเอียด", "id" to "Dibuat — pindai QR di detail", "tr" to "Oluşturuldu — ayrıntıda QR okutun"),
        "已删除，返回列表" to mapOf("en" to "Deleted, back to list", "fr" to "Supprimé, retour à la liste", "es" to "Eliminado, volver a la lista", "ar" to "تم الحذف، العودة للقائمة", "zh-TW" to "已刪除，返回列表", "ja" to "削除しました。一覧に戻ります", "ko" to "삭제됨, 목록으로 돌아갑니다", "de" to "Gelöscht, zurück zur Liste", "pt" to "Excluído, voltando à lista", "it" to "Eliminato, torno all'elenco", "ru" to "Удалено, возврат к списку", "vi" to "Đã xóa, quay lại danh sách", "th" to "ลบแล้ว กลับไปที่รายการ", "id" to "Dihapus, kembali ke daftar", "tr" to "Silindi, listeye dönülüyor"),
        "已发送" to mapOf("en" to "Sent", "fr" to "Envoyé", "es" to "Enviado", "ar" to "تم الإرسال", "zh-TW" to "已傳送", "ja" to "送信済み", "ko" to "전송됨", "de" to "Gesendet", "pt" to "Enviado", "it" to "Inviato", "ru" to "Отправлено", "vi" to "Đã gửi", "th" to "ส่งแล้ว", "id" to "Terkirim", "tr" to "Gönderildi"),
        "已复制" to mapOf("en" to "Copied", "fr" to "Copié", "es" to "Copiado", "ar" to "تم النسخ", "zh-TW" to "已複製", "ja" to "コピーしました", "ko" to "복사됨", "de" to "Kopiert", "pt" to "Copiado", "it" to "Copiato", "ru" to "Скопировано", "vi" to "Đã sao chép", "th" to "คัดลอกแล้ว", "id" to "Disalin", "tr" to "Kopyalandı"),
        "已完成" to mapOf("en" to "Completed", "fr" to "Terminé", "es" to "Completado", "ar" to "مكتمل", "zh-TW" to "已完成", "ja" to "完了", "ko" to "완료", "de" to "Abgeschlossen", "pt" to "Concluído", "it" to "Completato", "ru" to "Выполнено", "vi" to "Hoàn thành", "th" to "เสร็จแล้ว", "id" to "Selesai", "tr" to "Tamamlandı"),
        "已开始同步" to mapOf("en" to "Sync started", "fr" to "Synchronisation lancée", "es" to "Sincronización iniciada", "ar" to "بدأت المزامنة", "zh-TW" to "已開始同步", "ja" to "同期を開始しました", "ko" to "동기화 시작됨", "de" to "Synchronisierung gestartet", "pt" to "Sincronização iniciada", "it" to "Sincronizzazione avviata", "ru" to "Синхронизация начата", "vi" to "Đã bắt đầu đồng bộ", "th" to "เริ่มซิงค์แล้ว", "id" to "Sinkronisasi dimulai", "tr" to "Senkronizasyon başladı"),
        "已拒接" to mapOf("en" to "Declined", "fr" to "Refusé", "es" to "Rechazada", "ar" to "مرفوضة", "zh-TW" to "已拒接", "ja" to "拒否", "ko" to "거절됨", "de" to "Abgelehnt", "pt" to "Recusado", "it" to "Rifiutata", "ru" to "Отклонён", "vi" to "Đã từ chối", "th" to "ปฏิเสธแล้ว", "id" to "Ditolak", "tr" to "Reddedildi"),
        "已支付" to mapOf("en" to "Paid", "fr" to "Payé", "es" to "Pagado", "ar" to "مدفوع", "zh-TW" to "已支付", "ja" to "支払済み", "ko" to "결제됨", "de" to "Bezahlt", "pt" to "Pago", "it" to "Pagato", "ru" to "Оплачено", "vi" to "Đã thanh toán", "th" to "ชำระแล้ว", "id" to "Dibayar", "tr" to "Ödendi"),
        "已更新" to mapOf("en" to "Updated", "fr" to "Mis à jour", "es" to "Actualizado", "ar" to "تم التحديث", "zh-TW" to "已更新", "ja" to "更新済み", "ko" to "업데이트됨", "de" to "Aktualisiert", "pt" to "Atualizado", "it" to "Aggiornato", "ru" to "Обновлено", "vi" to "Đã cập nhật", "th" to "อัปเดตแล้ว", "id" to "Diperbarui", "tr" to "Güncellendi"),
        "已登录" to mapOf("en" to "Signed in", "fr" to "Connecté", "es" to "Sesión iniciada", "ar" to "تم تسجيل الدخول", "zh-TW" to "已登入", "ja" to "ログイン済み", "ko" to "로그인됨", "de" to "Angemeldet", "pt" to "Conectado", "it" to "Connesso", "ru" to "Вход выполнен", "vi" to "Đã đăng nhập", "th" to "เข้าสู่ระบบแล้ว", "id" to "Sudah masuk", "tr" to "Giriş yapıldı"),
        "已结束" to mapOf("en" to "Ended", "fr" to "Terminé", "es" to "Finalizada", "ar" to "انتهت", "zh-TW" to "已結束", "ja" to "終了", "ko" to "종료됨", "de" to "Beendet", "pt" to "Encerrado", "it" to "Terminata", "ru" to "Завершено", "vi" to "Đã kết thúc", "th" to "สิ้นสุดแล้ว", "id" to "Berakhir", "tr" to "Bitti"),
        "已读" to mapOf("en" to "Read", "fr" to "Lu", "es" to "Leído", "ar" to "مقروء", "zh-TW" to "已讀", "ja" to "既読", "ko" to "읽음", "de" to "Gelesen", "pt" to "Lido", "it" to "Letto", "ru" to "Прочитано", "vi" to "Đã đọc", "th" to "อ่านแล้ว", "id" to "Dibaca", "tr" to "Okundu"),
        "已连接" to mapOf("en" to "Connected", "fr" to "Connecté", "es" to "Conectado", "ar" to "متصل", "zh-TW" to "已連線", "ja" to "接続済み", "ko" to "연결됨", "de" to "Verbunden", "pt" to "Conectado", "it" to "Connesso", "ru" to "Подключено", "vi" to "Đã kết nối", "th" to "เชื่อมต่อแล้ว", "id" to "Terhubung", "tr" to "Bağlandı"),
        "已连接 · 字幕独立采集" to mapOf("en" to "Connected · captions recorded separately", "fr" to "Connecté · sous-titres séparés", "es" to "Conectado · subtítulos separados", "ar" to "متصل · ترجمة منفصلة", "zh-TW" to "已連線 · 字幕獨立採集", "ja" to "接続済み · 字幕は独立収録", "ko" to "연결됨 · 자막 독립 수집", "de" to "Verbunden · Untertitel separat erfasst", "pt" to "Conectado · legendas capturadas à parte", "it" to "Connesso · sottotitoli acquisiti a parte", "ru" to "Подключено · субтитры отдельно", "vi" to "Đã kết nối · phụ đề thu riêng", "th" to "เชื่อมต่อแล้ว · เก็บคำบรรยายแยก", "id" to "Terhubung · subtitle terpisah", "tr" to "Bağlandı · altyazı ayrı"),
        "已连接 · 音频正常" to mapOf("en" to "Connected · audio OK", "fr" to "Connecté · audio OK", "es" to "Conectado · audio OK", "ar" to "متصل · الصوت يعمل", "zh-TW" to "已連線 · 音訊正常", "ja" to "接続済み · 音声正常", "ko" to "연결됨 · 오디오 정상", "de" to "Verbunden · Audio ok", "pt" to "Conectado · áudio normal", "it" to "Connesso · audio ok", "ru" to "Подключено · звук в норме", "vi" to "Đã kết nối · âm thanh ổn", "th" to "เชื่อมต่อแล้ว · เสียงปกติ", "id" to "Terhubung · audio normal", "tr" to "Bağlandı · ses normal"),
        "已退出登录" to mapOf("en" to "Signed out", "fr" to "Déconnecté", "es" to "Sesión cerrada", "ar" to "تم تسجيل الخروج", "zh-TW" to "已退出登入", "ja" to "ログアウトしました", "ko" to "로그아웃되었습니다", "de" to "Abgemeldet", "pt" to "Desconectado", "it" to "Disconnesso", "ru" to "Вы вышли", "vi" to "Đã đăng xuất", "th" to "ออกจากระบบแล้ว", "id" to "Sudah keluar", "tr" to "Çıkış yapıldı"),
        "已送达" to mapOf("en" to "Delivered", "fr" to "Distribué", "es" to "Entregado", "ar" to "تم التسليم", "zh-TW" to "已送達", "ja" to "配信済み", "ko" to "전달됨", "de" to "Zugestellt", "pt" to "Entregue", "it" to "Consegnato", "ru" to "Доставлено", "vi" to "Đã gửi đến", "th" to "ส่งถึงแล้ว", "id" to "Terkirim", "tr" to "İletildi"),
        "已静音" to mapOf("en" to "Muted", "fr" to "Muet", "es" to "Silenciado", "ar" to "مكتوم", "zh-TW" to "已靜音", "ja" to "ミュート", "ko" to "음소거됨", "de" to "Stumm", "pt" to "Mudo", "it" to "Muto", "ru" to "Без звука", "vi" to "Đã tắt tiếng", "th" to "ปิดเสียง", "id" to "Dibisukan", "tr" to "Sessiz"),
        "平台管理员" to mapOf("en" to "Platform admin", "fr" to "Admin plateforme", "es" to "Admin de plataforma", "ar" to "مدير المنصة", "zh-TW" to "平臺管理員", "ja" to "プラットフォーム管理者", "ko" to "플랫폼 관리자", "de" to "Plattform-Admin", "pt" to "Administrador da plataforma", "it" to "Amministratore piattaforma", "ru" to "Администратор платформы", "vi" to "Quản trị nền tảng", "th" to "ผู้ดูแลแพลตฟอร์ม", "id" to "Admin platform", "tr" to "Platform yöneticisi"),
        "建会话" to mapOf("en" to "New chat", "fr" to "Nouvelle discussion", "es" to "Nuevo chat", "ar" to "محادثة جديدة", "zh-TW" to "建會話", "ja" to "会話作成", "ko" to "대화 생성", "de" to "Chat erstellen", "pt" to "Criar conversa", "it" to "Crea chat", "ru" to "Создать чат", "vi" to "Tạo hội thoại", "th" to "สร้างบทสนทนา", "id" to "Buat obrolan", "tr" to "Sohbet oluştur"),
        "引用" to mapOf("en" to "Quote", "fr" to "Citer", "es" to "Citar", "ar" to "اقتباس", "zh-TW" to "引用", "ja" to "引用", "ko" to "인용", "de" to "Zitieren", "pt" to "Citar", "it" to "Cita", "ru" to "Цитировать", "vi" to "Trích dẫn", "th" to "อ้าง", "id" to "Kutip", "tr" to "Alıntıla"),
        "引用你自己" to mapOf("en" to "Quote yourself", "fr" to "Citer votre message", "es" to "Citar tu mensaje", "ar" to "اقتباس رسالتك", "zh-TW" to "引用你自己", "ja" to "自分を引用", "ko" to "본인 인용", "de" to "Eigene Nachricht zitieren", "pt" to "Citou você mesmo", "it" to "Citazione di te stesso", "ru" to "Цитата себя", "vi" to "Tự trích dẫn", "th" to "อ้างข้อความตัวเอง", "id" to "Mengutip diri sendiri", "tr" to "Kendinizi alıntıladınız"),
        "引用回复" to mapOf("en" to "Reply with quote", "fr" to "Répondre en citant", "es" to "Responder citando", "ar" to "رد مع اقتباس", "zh-TW" to "引用回覆", "ja" to "引用して返信", "ko" to "인용 답장", "de" to "Mit Zitat antworten", "pt" to "Responder citando", "it" to "Rispondi citando", "ru" to "Ответить с цитатой", "vi" to "Trả lời kèm trích dẫn", "th" to "ตอบพร้อมอ้าง", "id" to "Balas dengan kutipan", "tr" to "Alıntıyla yanıtla"),
        "引用客户" to mapOf("en" to "Quote customer", "fr" to "Citer le client", "es" to "Citar al cliente", "ar" to "اقتباس العميل", "zh-TW" to "引用客戶", "ja" to "顧客を引用", "ko" to "고객 인용", "de" to "Kunde zitieren", "pt" to "Citar cliente", "it" to "Cita cliente", "ru" to "Цитировать клиента", "vi" to "Trích dẫn khách", "th" to "อ้างข้อความลูกค้า", "id" to "Kutip pelanggan", "tr" to "Müşteriyi alıntıla"),
        "录制" to mapOf("en" to "Record", "fr" to "Enregistrer", "es" to "Grabar", "ar" to "تسجيل", "zh-TW" to "錄製", "ja" to "録音", "ko" to "녹음", "de" to "Aufnehmen", "pt" to "Gravar", "it" to "Registra", "ru" to "Записать", "vi" to "Ghi âm", "th" to "บันทึกเสียง", "id" to "Rekam", "tr" to "Kaydet"),
        "录制中" to mapOf("en" to "Recording", "fr" to "Enregistrement", "es" to "Grabando", "ar" to "جارٍ التسجيل", "zh-TW" to "錄製中", "ja" to "録音中", "ko" to "녹음 중", "de" to "Aufnahme läuft", "pt" to "Gravando", "it" to "Registrazione", "ru" to "Идёт запись", "vi" to "Đang ghi âm", "th" to "กำลังบันทึก", "id" to "Merekam", "tr" to "Kaydediliyor"),
        "待发送" to mapOf("en" to "To send", "fr" to "À envoyer", "es" to "Por enviar", "ar" to "بانتظار الإرسال", "zh-TW" to "待傳送", "ja" to "送信待ち", "ko" to "전송 대기", "de" to "Zu senden", "pt" to "A enviar", "it" to "Da inviare", "ru" to "К отправке", "vi" to "Chờ gửi", "th" to "รอส่ง", "id" to "Akan dikirim", "tr" to "Gönderilecek")

    )
    }

    /**
     * The first call forces the lazy property and builds the table, and every later call returns
     * the same map object. As a worked trace, LangDictP1()["已读"]?.get("ja") first finds the inner
     * map for "已读" and then its "ja" entry, giving "既読". LangDictP1()["已读"]?.get("zh-tw") returns
     * null, because the inner key is spelled "zh-TW" and String keys are case-sensitive. Likewise,
     * a language code absent from an inner map, such as "xx", yields null. Callers must therefore
     * normalize language codes to the exact spellings used here and decide what to show when
     * either lookup level misses.
     */
    override fun invoke(): Map<String, Map<String, String>> = dictP1
}
