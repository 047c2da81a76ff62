/*
 * Supplies one batch of interface-text translations as a function that returns a nested map. The
 * outer key is the exact Simplified Chinese source string. The inner map goes from a language code
 * (lowercase codes such as "en" or "ja", plus the region-qualified "zh-TW") to the translated
 * text. Placeholders such as {0}, {1} and {2} keep their numbers in every translation, but their
 * order can change to fit the language. For example, the key "{0}月{1}日" becomes "{1}/{0}" in
 * English, which puts the day before the month. No "zh" entry appears, because the key itself is
 * already the Simplified Chinese text.
 */
package com.gardania.kefu.data

/** 词典第 7 批：界面文案的 15 种语言译文，键为简体中文原文。 */
internal object LangDictP7 : () -> Map<String, Map<String, String>> {
    /**
     * Each call builds new outer and inner maps, because the body is a mapOf expression that runs
     * on every invoke. Lookups match the whole key exactly, including leading " · ", full-width
     * brackets and spaces, so "已选 {0} 条" and "已选 {0} 位" are separate keys, even though both give
     * "{0} selected" in English. Example: the key "{0}月{1}日" with "de" yields "{1}.{0}.". With {0}
     * bound to 3 and {1} bound to 14, that reads "14.3.". If a key appeared twice in one mapOf,
     * the later entry would replace the earlier one.
     */
    override fun invoke(): Map<String, Map<String, String>> = mapOf(
        "同步历史消息" to mapOf(
            "en" to "Sync message history", "ja" to "履歴を同期", "ko" to "메시지 기록 동기화",
            "fr" to "Synchroniser l'historique", "de" to "Verlauf synchronisieren",
            "es" to "Sincronizar historial", "pt" to "Sincronizar histórico", "it" to "Sincronizza cronologia",
            "ru" to "Синхронизировать историю", "ar" to "مزامنة السجل", "vi" to "Đồng bộ lịch sử",
            "th" to "ซิงค์ประวัติ", "id" to "Sinkronkan riwayat", "tr" to "Geçmişi senkronize et",
            "zh-TW" to "同步歷史訊息"
        ),
        "备路录音失败" to mapOf(
            "en" to "Backup recording failed", "ja" to "予備録音失敗", "ko" to "예비 녹음 실패",
            "fr" to "Échec de l'enregistrement de secours", "de" to "Ersatzaufnahme fehlgeschlagen",
            "es" to "Error en la grabación de respaldo", "pt" to "Falha na gravação reserva",
            "it" to "Registrazione di riserva non riuscita", "ru" to "Ошибка резервной записи",
            "ar" to "فشل التسجيل الاحتياطي", "vi" to "Ghi âm dự phòng thất bại", "th" to "บันทึกสำรองไม่สำเร็จ",
            "id" to "Rekaman cadangan gagal", "tr" to "Yedek kayıt başarısız", "zh-TW" to "備路錄音失敗"
        ),
        "字幕服务出错" to mapOf(
            "en" to "Subtitle service error", "ja" to "字幕サービスエラー", "ko" to "자막 서비스 오류",
            "fr" to "Erreur du service de sous-titres", "de" to "Untertiteldienst-Fehler",
            "es" to "Error del servicio de subtítulos", "pt" to "Erro no serviço de legendas",
            "it" to "Errore servizio sottotitoli", "ru" to "Ошибка сервиса субтитров",
            "ar" to "خطأ خدمة الترجمة", "vi" to "Lỗi dịch vụ phụ đề", "th" to "บริการคำบรรยายผิดพลาด",
            "id" to "Layanan subtitle error", "tr" to "Altyazı servisi hatası", "zh-TW" to "字幕服務出錯"
        ),
        "字幕连接断开" to mapOf(
            "en" to "Subtitle connection lost", "ja" to "字幕接続が切断", "ko" to "자막 연결 끊김",
            "fr" to "Connexion sous-titres perdue", "de" to "Untertitelverbindung getrennt",
            "es" to "Conexión de subtítulos perdida", "pt" to "Conexão de legendas perdida",
            "it" to "Connessione sottotitoli persa", "ru" to "Соединение субтитров прервано",
            "ar" to "انقطع اتصال الترجمة", "vi" to "Mất kết nối phụ đề",
            "th" to "การเชื่อมต่อคำบรรยายขาด", "id" to "Koneksi subtitle terputus",
            "tr" to "Altyazı bağlantısı koptu", "zh-TW" to "字幕連線斷開"
        ),
        "密码（可选）" to mapOf(
            "en" to "Password (optional)", "ja" to "パスワード（任意）", "ko" to "비밀번호 (선택)",
            "fr" to "Mot de passe (facultatif)", "de" to "Passwort (optional)",
            "es" to "Contraseña (opcional)", "pt" to "Senha (opcional)", "it" to "Password (facoltativa)",
            "ru" to "Пароль (необязательно)", "ar" to "كلمة المرور (اختياري)", "vi" to "Mật khẩu (tùy chọn)",
            "th" to "รหัสผ่าน (ไม่บังคับ)", "id" to "Sandi (opsional)", "tr" to "Şifre (isteğe bağlı)",
            "zh-TW" to "密碼（可選）"
        ),
        "新建快捷回复" to mapOf(
            "en" to "New quick reply", "ja" to "定型文を作成", "ko" to "빠른 답장 생성",
            "fr" to "Nouvelle réponse rapide", "de" to "Neue Schnellantwort",
            "es" to "Nueva respuesta rápida", "pt" to "Nova resposta rápida", "it" to "Nuova risposta rapida",
            "ru" to "Новый быстрый ответ", "ar" to "رد سريع جديد", "vi" to "Tạo trả lời nhanh",
            "th" to "สร้างตอบด่วน", "id" to "Balasan cepat baru", "tr" to "Yeni hızlı yanıt",
            "zh-TW" to "新建快捷回覆"
        ),
        "新建群发任务" to mapOf(
            "en" to "New broadcast", "ja" to "一斉配信タスクを作成", "ko" to "대량 발송 작업 생성",
            "fr" to "Nouvelle campagne", "de" to "Neuer Massenversand", "es" to "Nuevo envío masivo",
            "pt" to "Novo disparo", "it" to "Nuovo invio massivo", "ru" to "Новая рассылка",
            "ar" to "حملة جماعية جديدة", "vi" to "Tạo chiến dịch mới", "th" to "สร้างงานส่งกลุ่ม",
            "id" to "Siaran massal baru", "tr" to "Yeni toplu gönderim", "zh-TW" to "新建群發任務"
        ),
        "暂无更多资料" to mapOf(
            "en" to "No more details", "ja" to "これ以上の情報はありません", "ko" to "더 이상 정보 없음",
            "fr" to "Pas plus de détails", "de" to "Keine weiteren Angaben", "es" to "Sin más detalles",
            "pt" to "Sem mais detalhes", "it" to "Nessun altro dettaglio", "ru" to "Больше данных нет",
            "ar" to "لا مزيد من البيانات", "vi" to "Không còn thông tin", "th" to "ไม่มีข้อมูลเพิ่ม",
            "id" to "Tidak ada rincian lain", "tr" to "Başka bilgi yok", "zh-TW" to "暫無更多資料"
        ),
        "标记为已解决" to mapOf(
            "en" to "Mark resolved", "ja" to "解決済みにする", "ko" to "해결됨으로 표시",
            "fr" to "Marquer comme résolu", "de" to "Als gelöst markieren", "es" to "Marcar resuelto",
            "pt" to "Marcar como resolvido", "it" to "Segna risolto", "ru" to "Отметить решённым",
            "ar" to "تعليم كمحلول", "vi" to "Đánh dấu đã giải quyết", "th" to "ทำเครื่องหมายว่าแก้ไขแล้ว",
            "id" to "Tandai selesai", "tr" to "Çözüldü olarak işaretle", "zh-TW" to "標記為已解決"
        ),
        "没有其他客服" to mapOf(
            "en" to "No other agents", "ja" to "他のオペレーターはいません", "ko" to "다른 상담원 없음",
            "fr" to "Aucun autre agent", "de" to "Keine weiteren Agenten", "es" to "No hay otros agentes",
            "pt" to "Nenhum outro atendente", "it" to "Nessun altro operatore",
            "ru" to "Других операторов нет", "ar" to "لا موظفين آخرين", "vi" to "Không có nhân viên khác",
            "th" to "ไม่มีเจ้าหน้าที่อื่น", "id" to "Tidak ada agen lain", "tr" to "Başka temsilci yok",
            "zh-TW" to "沒有其他客服"
        ),
        "离线自动回复" to mapOf(
            "en" to "Offline auto-reply", "ja" to "オフライン自動返信", "ko" to "오프라인 자동 응답",
            "fr" to "Réponse auto hors ligne", "de" to "Offline-Autowantwort",
            "es" to "Respuesta automática offline", "pt" to "Resposta automática offline",
            "it" to "Risposta automatica offline", "ru" to "Автоответ не в сети",
            "ar" to "رد تلقائي أثناء عدم الاتصال", "vi" to "Tự động trả lời khi offline",
            "th" to "ตอบกลับอัตโนมัติเมื่ออฟไลน์", "id" to "Balasan otomatis offline",
            "tr" to "Çevrimdışı otomatik yanıt", "zh-TW" to "離線自動回覆"
        ),
        " · 已选 {0}" to mapOf(
            "en" to " · {0} selected", "ja" to " · {0} 件選択", "ko" to " · {0}개 선택",
            "fr" to " · {0} sélectionné(s)", "de" to " · {0} ausgewählt",
            "es" to " · {0} seleccionado(s)", "pt" to " · {0} selecionado(s)",
            "it" to " · {0} selezionati", "ru" to " · выбрано {0}", "ar" to " · تم تحديد {0}",
            "vi" to " · đã chọn {0}", "th" to " · เลือก {0}", "id" to " · {0} dipilih",
            "tr" to " · {0} seçili", "zh-TW" to " · 已選 {0}"
        ),
        "IP / 主机" to mapOf(
            "en" to "IP / Host", "ja" to "IP / ホスト", "ko" to "IP / 호스트", "fr" to "IP / Hôte",
            "de" to "IP / Host", "es" to "IP / Host", "pt" to "IP / Host", "it" to "IP / Host",
            "ru" to "IP / Хост", "ar" to "IP / المضيف", "vi" to "IP / Máy chủ",
            "th" to "IP / โฮสต์", "id" to "IP / Host", "tr" to "IP / Sunucu", "zh-TW" to "IP / 主機"
        ),
        "IP 和端口要一起填，或者都不填" to mapOf(
            "en" to "Fill IP and port together, or leave both empty",
            "ja" to "IP とポートは両方入力するか、両方空けてください",
            "ko" to "IP와 포트를 함께 입력하거나 둘 다 비우세요",
            "fr" to "Renseignez IP et port ensemble, ou aucun des deux",
            "de" to "IP und Port zusammen oder gar nicht ausfüllen",
            "es" to "Rellena IP y puerto juntos, o ninguno", "pt" to "Preencha IP e porta juntos, ou nenhum",
            "it" to "Inserisci IP e porta insieme, o nessuno", "ru" to "Заполните IP и порт вместе либо ни одного",
            "ar" to "أدخل IP والمنفذ معًا أو اتركهما فارغين", "vi" to "Nhập IP và cổng cùng nhau, hoặc để trống cả hai",
            "th" to "กรอก IP และพอร์ตพร้อมกัน หรือไม่กรอกเลย", "id" to "Isi IP dan port bersamaan, atau kosongkan keduanya",
            "tr" to "IP ve portu birlikte girin ya da ikisini de boş bırakın", "zh-TW" to "IP 和埠要一起填，或者都不填"
        ),
        "Token 加密存放在服务端，不会回传给客户端" to mapOf(
            "en" to "The token is stored encrypted on the server and never sent back",
            "ja" to "Token は暗号化してサーバーに保存され、クライアントには返しません",
            "ko" to "토큰은 서버에 암호화되어 저장되며 클라이언트로 반환되지 않습니다",
            "fr" to "Le jeton est chiffré sur le serveur, jamais renvoyé",
            "de" to "Der Token wird verschlüsselt gespeichert und nie zurückgegeben",
            "es" to "El token se guarda cifrado en el servidor y no se devuelve",
            "pt" to "O token é guardado cifrado no servidor e não é retornado",
            "it" to "Il token è cifrato sul server e non viene restituito", "ru" to "Токен хранится зашифрованным и не возвращается",
            "ar" to "يُخزَّن الرمز مشفرًا ولا يُعاد للعميل", "vi" to "Token được mã hóa trên máy chủ và không trả về",
            "th" to "Token ถูกเข้ารหัสบนเซิร์ฟเวอร์และไม่ส่งกลับ", "id" to "Token disimpan terenkripsi dan tidak dikembalikan",
            "tr" to "Token şifreli saklanır ve geri dönmez", "zh-TW" to "Token 加密存放在服務端，不會回傳給客戶端"
        ),
        "WhatsApp 登录二维码" to mapOf(
            "en" to "WhatsApp login QR", "ja" to "WhatsApp ログイン QR", "ko" to "WhatsApp 로그인 QR",
            "fr" to "QR de connexion WhatsApp", "de" to "WhatsApp-Anmelde-QR",
            "es" to "QR de acceso WhatsApp", "pt" to "QR de acesso WhatsApp",
            "it" to "QR di accesso WhatsApp", "ru" to "QR для входа в WhatsApp",
            "ar" to "رمز QR لتسجيل الدخول", "vi" to "Mã QR đăng nhập WhatsApp",
            "th" to "QR เข้าสู่ระบบ WhatsApp", "id" to "QR masuk WhatsApp",
            "tr" to "WhatsApp giriş QR", "zh-TW" to "WhatsApp 登入二維碼"
        ),
        "{0} ~ {1} · 共 {2} 个会话" to mapOf(
            "en" to "{0} ~ {1} · {2} chats", "ja" to "{0} ~ {1} · 全 {2} 会話",
            "ko" to "{0} ~ {1} · 총 {2}개 대화", "fr" to "{0} ~ {1} · {2} conversations",
            "de" to "{0} ~ {1} · {2} Chats", "es" to "{0} ~ {1} · {2} chats",
            "pt" to "{0} ~ {1} · {2} conversas", "it" to "{0} ~ {1} · {2} chat",
            "ru" to "{0} ~ {1} · всего {2} чатов", "ar" to "{0} ~ {1} · {2} محادثة",
            "vi" to "{0} ~ {1} · {2} hội thoại", "th" to "{0} ~ {1} · {2} บทสนทนา",
            "id" to "{0} ~ {1} · {2} obrolan", "tr" to "{0} ~ {1} · {2} sohbet",
            "zh-TW" to "{0} ~ {1} · 共 {2} 個會話"
        ),
        "{0} · 房间 {1}" to mapOf(
            "en" to "{0} · Room {1}", "ja" to "{0} · ルーム {1}", "ko" to "{0} · 방 {1}",
            "fr" to "{0} · Salle {1}", "de" to "{0} · Raum {1}", "es" to "{0} · Sala {1}",
            "pt" to "{0} · Sala {1}", "it" to "{0} · Stanza {1}", "ru" to "{0} · Комната {1}",
            "ar" to "{0} · الغرفة {1}", "vi" to "{0} · Phòng {1}", "th" to "{0} · ห้อง {1}",
            "id" to "{0} · Ruang {1}", "tr" to "{0} · Oda {1}", "zh-TW" to "{0} · 房間 {1}"
        ),
        "{0} 位客服" to mapOf(
            "en" to "{0} agents", "ja" to "{0} 名のオペレーター", "ko" to "{0}명의 상담원",
            "fr" to "{0} agents", "de" to "{0} Agenten", "es" to "{0} agentes",
            "pt" to "{0} atendentes", "it" to "{0} operatori", "ru" to "{0} операторов",
            "ar" to "{0} موظف", "vi" to "{0} nhân viên", "th" to "{0} เจ้าหน้าที่",
            "id" to "{0} agen", "tr" to "{0} temsilci", "zh-TW" to "{0} 位客服"
        ),
        "{0} 条" to mapOf(
            "en" to "{0}", "ja" to "{0} 件", "ko" to "{0}개", "fr" to "{0}", "de" to "{0}",
            "es" to "{0}", "pt" to "{0}", "it" to "{0}", "ru" to "{0}", "ar" to "{0}",
            "vi" to "{0}", "th" to "{0}", "id" to "{0}", "tr" to "{0}", "zh-TW" to "{0} 條"
        ),
        "{0} 条消息" to mapOf(
            "en" to "{0} messages", "ja" to "{0} 件のメッセージ", "ko" to "{0}개 메시지",
            "fr" to "{0} messages", "de" to "{0} Nachrichten", "es" to "{0} mensajes",
            "pt" to "{0} mensagens", "it" to "{0} messaggi", "ru" to "{0} сообщений",
            "ar" to "{0} رسالة", "vi" to "{0} tin nhắn", "th" to "{0} ข้อความ",
            "id" to "{0} pesan", "tr" to "{0} mesaj", "zh-TW" to "{0} 條訊息"
        ),
        "{0}分钟前" to mapOf(
            "en" to "{0} min ago", "ja" to "{0} 分前", "ko" to "{0}분 전",
            "fr" to "il y a {0} min", "de" to "vor {0} Min.", "es" to "hace {0} min",
            "pt" to "há {0} min", "it" to "{0} min fa", "ru" to "{0} мин назад",
            "ar" to "قبل {0} دقيقة", "vi" to "{0} phút trước", "th" to "{0} นาทีที่แล้ว",
            "id" to "{0} menit lalu", "tr" to "{0} dk önce", "zh-TW" to "{0}分鐘前"
        ),
        "{0}月{1}日" to mapOf(
            "en" to "{1}/{0}", "ja" to "{0}月{1}日", "ko" to "{0}월 {1}일",
            "fr" to "{1}/{0}", "de" to "{1}.{0}.", "es" to "{1}/{0}", "pt" to "{1}/{0}",
            "it" to "{1}/{0}", "ru" to "{1}.{0}", "ar" to "{1}/{0}", "vi" to "{1}/{0}",
            "th" to "{1}/{0}", "id" to "{1}/{0}", "tr" to "{1}.{0}", "zh-TW" to "{0}月{1}日"
        ),
        "「{0}」删除后不可恢复。" to mapOf(
            "en" to "“{0}” cannot be recovered once deleted.", "ja" to "「{0}」は削除すると元に戻せません。",
            "ko" to "'{0}'은(는) 삭제 후 복구할 수 없습니다.", "fr" to "« {0} » ne pourra pas être récupéré.",
            "de" to "„{0}“ kann nach dem Löschen nicht wiederhergestellt werden.", "es" to "«{0}» no se podrá recuperar.",
            "pt" to "\"{0}\" não poderá ser recuperado.", "it" to "\"{0}\" non sarà recuperabile.",
            "ru" to "«{0}» нельзя будет восстановить.", "ar" to "لا يمكن استعادة «{0}» بعد الحذف.",
            "vi" to "\"{0}\" sẽ không thể khôi phục.", "th" to "\"{0}\" จะกู้คืนไม่ได้หลังลบ",
            "id" to "\"{0}\" tidak bisa dipulihkan.", "tr" to "\"{0}\" silindikten sonra geri alınamaz.",
            "zh-TW" to "「{0}」刪除後不可恢復。"
        ),
        "上传失败（{0}）" to mapOf(
            "en" to "Upload failed ({0})", "ja" to "アップロード失敗（{0}）", "ko" to "업로드 실패 ({0})",
            "fr" to "Échec de l'envoi ({0})", "de" to "Hochladen fehlgeschlagen ({0})",
            "es" to "Error al subir ({0})", "pt" to "Falha no envio ({0})",
            "it" to "Caricamento non riuscito ({0})", "ru" to "Ошибка загрузки ({0})",
            "ar" to "فشل الرفع ({0})", "vi" to "Tải lên thất bại ({0})", "th" to "อัปโหลดไม่สำเร็จ ({0})",
            "id" to "Gagal mengunggah ({0})", "tr" to "Yükleme başarısız ({0})", "zh-TW" to "上傳失敗（{0}）"
        ),
        "下班或全员离线时自动告知，客户知道有人在" to mapOf(
            "en" to "Auto-reply when off duty or everyone is offline, so customers know someone is there",
            "ja" to "退勤中や全員オフライン時に自動で知らせ、お客様に安心感を",
            "ko" to "퇴근 또는 전원 오프라인 시 자동 안내",
            "fr" to "Réponse auto hors service ou hors ligne",
            "de" to "Automatische Antwort außer Dienst oder offline",
            "es" to "Aviso automático fuera de servicio",
            "pt" to "Aviso automático fora do expediente",
            "it" to "Avviso automatico fuori servizio",
            "ru" to "Автоответ вне смены или когда все офлайн",
            "ar" to "رد تلقائي خارج الدوام أو عند انقطاع الجميع",
            "vi" to "Tự động báo khi hết ca hoặc tất cả offline",
            "th" to "แจ้งอัตโนมัติเมื่อเลิกงานหรือออฟไลน์ทั้งหมด",
            "id" to "Balasan otomatis saat di luar jam kerja",
            "tr" to "Mesai dışında veya herkes çevrimdışıyken otomatik yanıt",
            "zh-TW" to "下班或全員離線時自動告知，客戶知道有人在"
        ),
        "不填就走服务器直连。填了会先探测这条线路，不通不会建号。" to mapOf(
            "en" to "Leave empty for a direct server connection. If filled, the line is probed first and no account is created unless it works.",
            "ja" to "空欄ならサーバー直結。入力すると回線を先に確認し、不通ならアカウントを作成しません。",
            "ko" to "비우면 서버 직결. 입력하면 회선을 먼저 확인하고 통과해야 계정을 만듭니다.",
            "fr" to "Vide : connexion directe. Renseigné : la ligne est testée avant création.",
            "de" to "Leer: direkte Serververbindung. Ausgefüllt: Leitung wird vorher geprüft.",
            "es" to "Vacío: conexión directa. Relleno: se prueba la línea antes.",
            "pt" to "Vazio: ligação direta. Preenchido: a linha é testada antes.",
            "it" to "Vuoto: connessione diretta. Compilato: la linea viene testata.",
            "ru" to "Пусто — прямое подключение. Заполнено — сначала проверка линии.",
            "ar" to "فارغ: اتصال مباشر. مملوء: يتم اختبار الخط أولًا.",
            "vi" to "Để trống: kết nối trực tiếp. Có nhập: kiểm tra tuyến trước.",
            "th" to "เว้นว่าง: ต่อตรง ถ้ากรอก: จะทดสอบเส้นทางก่อน",
            "id" to "Kosong: koneksi langsung. Diisi: jalur diuji dulu.",
            "tr" to "Boş: doğrudan bağlantı. Dolu: hat önce test edilir.",
            "zh-TW" to "不填就走伺服器直連。填了會先探測這條線路，不通不會建號。"
        ),
        "不选 = 发给全部客户" to mapOf(
            "en" to "Empty = send to all customers", "ja" to "未選択＝全顧客に送信",
            "ko" to "미선택 = 전체 고객 발송", "fr" to "Vide = tous les clients", "de" to "Leer = alle Kunden",
            "es" to "Vacío = todos los clientes", "pt" to "Vazio = todos os clientes",
            "it" to "Vuoto = tutti i clienti", "ru" to "Пусто = всем клиентам",
            "ar" to "فارغ = لجميع العملاء", "vi" to "Trống = gửi tất cả khách",
            "th" to "ว่าง = ส่งลูกค้าทั้งหมด", "id" to "Kosong = semua pelanggan",
            "tr" to "Boş = tüm müşteriler", "zh-TW" to "不選 = 發給全部客戶"
        ),
        "个人号，扫码即用，可配住宅出口防封" to mapOf(
            "en" to "Personal number, scan and go; residential exit available to avoid bans",
            "ja" to "個人番号、QR で即使える。住宅出口で凍結対策も可",
            "ko" to "개인 번호, QR로 바로 사용. 주거용 출구로 차단 방지",
            "fr" to "Numéro perso, scan immédiat ; sortie résidentielle anti-blocage",
            "de" to "Privatnummer, sofort per QR; Wohn-Exit gegen Sperren",
            "es" to "Número personal, listo con QR; salida residencial anti-bloqueo",
            "pt" to "Número pessoal, pronto com QR; saída residencial anti-bloqueio",
            "it" to "Numero personale, subito con QR; uscita residenziale",
            "ru" to "Личный номер, сразу по QR; резидентный выход от блокировок",
            "ar" to "رقم شخصي، جاهز بالمسح؛ منفذ سكني لتفادي الحظر",
            "vi" to "Số cá nhân, quét là dùng; đầu ra dân cư chống khóa",
            "th" to "เบอร์ส่วนตัว สแกนใช้ได้เลย มีทางออก residential กันบล็อก",
            "id" to "Nomor pribadi, pindai langsung; jalur keluar residensial",
            "tr" to "Kişisel numara, QR ile hazır; engellenmeye karşı konut çıkışı",
            "zh-TW" to "個人號，掃碼即用，可配住宅出口防封"
        ),
        "二维码加载失败" to mapOf(
            "en" to "Failed to load QR", "ja" to "QR の読み込みに失敗", "ko" to "QR 로드 실패",
            "fr" to "Échec du chargement du QR", "de" to "QR konnte nicht geladen werden",
            "es" to "Error al cargar el QR", "pt" to "Falha ao carregar o QR",
            "it" to "Caricamento QR non riuscito", "ru" to "Не удалось загрузить QR",
            "ar" to "فشل تحميل الرمز", "vi" to "Tải mã QR thất bại", "th" to "โหลด QR ไม่สำเร็จ",
            "id" to "Gagal memuat QR", "tr" to "QR yüklenemedi", "zh-TW" to "二維碼載入失敗"
        ),
        "从素材库选择（可多选）" to mapOf(
            "en" to "Pick from library (multi-select)", "ja" to "素材ライブラリから選択（複数可）",
            "ko" to "소재 라이브러리에서 선택 (다중 선택)", "fr" to "Depuis la bibliothèque (multi)",
            "de" to "Aus Bibliothek wählen (mehrere)", "es" to "Desde la biblioteca (varios)",
            "pt" to "Da biblioteca (vários)", "it" to "Da libreria (più)", "ru" to "Из библиотеки (несколько)",
            "ar" to "من المكتبة (تعدد)", "vi" to "Chọn từ thư viện (nhiều)", "th" to "เลือกจากคลัง (หลายรายการ)",
            "id" to "Pilih dari pustaka (banyak)", "tr" to "Kütüphaneden seç (çoklu)", "zh-TW" to "從素材庫選擇（可多選）"
        ),
        "会话 {0} · 解决 {1} · 发出 {2}" to mapOf(
            "en" to "Chats {0} · Resolved {1} · Sent {2}", "ja" to "会話 {0} · 解決 {1} · 送信 {2}",
            "ko" to "대화 {0} · 해결 {1} · 발신 {2}", "fr" to "Conv. {0} · Résolus {1} · Envoyés {2}",
            "de" to "Chats {0} · Gelöst {1} · Gesendet {2}", "es" to "Chats {0} · Resueltos {1} · Enviados {2}",
            "pt" to "Conversas {0} · Resolvidos {1} · Enviados {2}", "it" to "Chat {0} · Risolti {1} · Inviati {2}",
            "ru" to "Чаты {0} · Решено {1} · Отправлено {2}", "ar" to "محادثات {0} · محلولة {1} · مرسلة {2}",
            "vi" to "Hội thoại {0} · Giải quyết {1} · Đã gửi {2}", "th" to "บทสนทนา {0} · แก้ไข {1} · ส่ง {2}",
            "id" to "Obrolan {0} · Selesai {1} · Terkirim {2}", "tr" to "Sohbet {0} · Çözülen {1} · Gönderilen {2}",
            "zh-TW" to "會話 {0} · 解決 {1} · 發出 {2}"
        ),
        "会话保留 {0} 天" to mapOf(
            "en" to "Keep chats for {0} days", "ja" to "会話を {0} 日間保持", "ko" to "대화 {0}일 보관",
            "fr" to "Conserver {0} jours", "de" to "Chats {0} Tage aufbewahren", "es" to "Conservar {0} días",
            "pt" to "Manter por {0} dias", "it" to "Conserva {0} giorni",
            "ru" to "Хранить {0} дней", "ar" to "الاحتفاظ {0} يومًا", "vi" to "Lưu {0} ngày",
            "th" to "เก็บ {0} วัน", "id" to "Simpan {0} hari", "tr" to "{0} gün sakla",
            "zh-TW" to "會話保留 {0} 天"
        ),
        "住宅出口（可选）" to mapOf(
            "en" to "Residential exit (optional)", "ja" to "住宅出口（任意）", "ko" to "주거용 출구 (선택)",
            "fr" to "Sortie résidentielle (facultatif)", "de" to "Wohn-Exit (optional)",
            "es" to "Salida residencial (opcional)", "pt" to "Saída residencial (opcional)",
            "it" to "Uscita residenziale (facoltativa)", "ru" to "Резидентный выход (необязательно)",
            "ar" to "منفذ سكني (اختياري)", "vi" to "Đầu ra dân cư (tùy chọn)", "th" to "ทางออก residential (ไม่บังคับ)",
            "id" to "Jalur keluar residensial (opsional)", "tr" to "Konut çıkışı (isteğe bağlı)",
            "zh-TW" to "住宅出口（可選）"
        ),
        "例如：新客欢迎语" to mapOf(
            "en" to "e.g. New customer welcome", "ja" to "例：新規顧客への挨拶", "ko" to "예: 신규 고객 환영",
            "fr" to "ex. : accueil nouveau client", "de" to "z. B. Neukunden-Begrüßung", "es" to "p. ej.: bienvenida",
            "pt" to "ex.: boas-vindas", "it" to "es.: benvenuto", "ru" to "напр.: приветствие новому",
            "ar" to "مثال: ترحيب بالعميل الجديد", "vi" to "vd: chào khách mới",
            "th" to "เช่น: ต้อนรับลูกค้าใหม่", "id" to "mis.: sambutan pelanggan baru",
            "tr" to "örn.: yeni müşteri karşılama", "zh-TW" to "例如：新客歡迎語"
        ),
        "先到「素材库」上传，这里就能直接发给客户" to mapOf(
            "en" to "Upload in “Asset library” first, then send it directly here",
            "ja" to "先に「素材ライブラリ」へアップロードすると、ここから直接送れます",
            "ko" to "먼저 '소재 라이브러리'에 올리면 여기서 바로 보낼 수 있습니다",
            "fr" to "Importez d'abord dans « Bibliothèque »", "de" to "Erst in die „Asset-Bibliothek“ laden, dann hier senden",
            "es" to "Sube primero a la biblioteca", "pt" to "Envie primeiro para a biblioteca",
            "it" to "Carica prima in libreria", "ru" to "Сначала загрузите в библиотеку",
            "ar" to "ارفع أولًا في مكتبة المواد", "vi" to "Tải lên thư viện tài nguyên trước",
            "th" to "อัปโหลดในคลังก่อน แล้วส่งได้ที่นี่", "id" to "Unggah ke pustaka aset dulu",
            "tr" to "Önce varlık kütüphanesine yükleyin", "zh-TW" to "先到「素材庫」上傳，這裡就能直接發給客戶"
        ),
        "共 {0} 个 WhatsApp 号" to mapOf(
            "en" to "{0} WhatsApp numbers", "ja" to "WhatsApp 番号 {0} 件", "ko" to "WhatsApp 번호 {0}개",
            "fr" to "{0} numéros WhatsApp", "de" to "{0} WhatsApp-Nummern", "es" to "{0} números de WhatsApp",
            "pt" to "{0} números WhatsApp", "it" to "{0} numeri WhatsApp", "ru" to "{0} номеров WhatsApp",
            "ar" to "{0} رقم WhatsApp", "vi" to "{0} số WhatsApp", "th" to "{0} เบอร์ WhatsApp",
            "id" to "{0} nomor WhatsApp", "tr" to "{0} WhatsApp numarası", "zh-TW" to "共 {0} 個 WhatsApp 號"
        ),
        "共 {0} 位" to mapOf(
            "en" to "{0} total", "ja" to "全 {0} 名", "ko" to "총 {0}명", "fr" to "{0} au total",
            "de" to "{0} insgesamt", "es" to "{0} en total", "pt" to "{0} no total",
            "it" to "{0} in totale", "ru" to "Всего {0}", "ar" to "الإجمالي {0}", "vi" to "Tổng {0}",
            "th" to "ทั้งหมด {0}", "id" to "Total {0}", "tr" to "Toplam {0}", "zh-TW" to "共 {0} 位"
        ),
        "共 {0} 条" to mapOf(
            "en" to "{0} total", "ja" to "全 {0} 件", "ko" to "총 {0}개", "fr" to "{0} au total",
            "de" to "{0} insgesamt", "es" to "{0} en total", "pt" to "{0} no total",
            "it" to "{0} in totale", "ru" to "Всего {0}", "ar" to "الإجمالي {0}", "vi" to "Tổng {0}",
            "th" to "ทั้งหมด {0}", "id" to "Total {0}", "tr" to "Toplam {0}", "zh-TW" to "共 {0} 條"
        ),
        "共 {0} 条 · 点一条看全文" to mapOf(
            "en" to "{0} in total · tap one to read", "ja" to "全 {0} 件 · タップで全文", "ko" to "총 {0}개 · 눌러서 전체 보기",
            "fr" to "{0} au total · touchez pour lire", "de" to "{0} insgesamt · antippen zum Lesen",
            "es" to "{0} en total · toca para leer", "pt" to "{0} no total · toque para ler", "it" to "{0} in totale · tocca per leggere",
            "ru" to "Всего {0} · нажмите, чтобы прочесть", "ar" to "الإجمالي {0} · اضغط للقراءة", "vi" to "Tổng {0} · chạm để đọc",
            "th" to "ทั้งหมด {0} · แตะเพื่ออ่าน", "id" to "Total {0} · ketuk untuk baca", "tr" to "Toplam {0} · okumak için dokun",
            "zh-TW" to "共 {0} 條 · 點一條看全文"
        ),
        "其他文件（PDF / Word / Excel…）" to mapOf(
            "en" to "Other files (PDF / Word / Excel…)", "ja" to "その他ファイル（PDF / Word / Excel…）",
            "ko" to "기타 파일 (PDF / Word / Excel…)", "fr" to "Autres fichiers (PDF / Word / Excel…)",
            "de" to "Andere Dateien (PDF / Word / Excel…)", "es" to "Otros archivos (PDF / Word / Excel…)",
            "pt" to "Outros arquivos (PDF / Word / Excel…)", "it" to "Altri file (PDF / Word / Excel…)",
            "ru" to "Другие файлы (PDF / Word / Excel…)", "ar" to "ملفات أخرى (PDF / Word / Excel…)",
            "vi" to "Tệp khác (PDF / Word / Excel…)", "th" to "ไฟล์อื่น (PDF / Word / Excel…)",
            "id" to "Berkas lain (PDF / Word / Excel…)", "tr" to "Diğer dosyalar (PDF / Word / Excel…)",
            "zh-TW" to "其他檔案（PDF / Word / Excel…）"
        ),
        "出口账号密码只在建号时用一次，服务端加密保存，不会回传到 App" to mapOf(
            "en" to "Exit credentials are used once at setup, stored encrypted and never returned to the app",
            "ja" to "出口の認証情報は作成時に一度だけ使用し、暗号化保存されます",
            "ko" to "출구 계정은 생성 시 한 번만 사용되고 암호화 저장됩니다",
            "fr" to "Identifiants de sortie utilisés une fois, chiffrés",
            "de" to "Ausgangszugang einmalig genutzt, verschlüsselt",
            "es" to "Credenciales de salida usadas una vez, cifradas",
            "pt" to "Credenciais de saída usadas uma vez, cifradas",
            "it" to "Credenziali uscita usate una volta, cifrate",
            "ru" to "Данные выхода используются однократно, шифруются",
            "ar" to "بيانات المنفذ تُستخدم مرة واحدة وتُخزن مشفرة",
            "vi" to "Thông tin đầu ra dùng một lần, lưu mã hóa",
            "th" to "ข้อมูลทางออกใช้ครั้งเดียวและเข้ารหัส",
            "id" to "Kredensial keluar dipakai sekali, terenkripsi",
            "tr" to "Çıkış bilgileri bir kez kullanılır, şifreli saklanır",
            "zh-TW" to "出口賬號密碼只在建號時用一次，服務端加密儲存，不會回傳到 App"
        ),
        "删除这条快捷回复？" to mapOf(
            "en" to "Delete this quick reply?", "ja" to "この定型文を削除しますか？", "ko" to "이 빠른 답장을 삭제할까요?",
            "fr" to "Supprimer cette réponse rapide ?", "de" to "Diese Schnellantwort löschen?",
            "es" to "¿Eliminar esta respuesta rápida?", "pt" to "Excluir esta resposta rápida?",
            "it" to "Eliminare questa risposta rapida?", "ru" to "Удалить этот быстрый ответ?",
            "ar" to "حذف هذا الرد السريع؟", "vi" to "Xóa trả lời nhanh này?", "th" to "ลบคำตอบด่วนนี้?",
            "id" to "Hapus balasan cepat ini?", "tr" to "Bu hızlı yanıt silinsin mi?", "zh-TW" to "刪除這條快捷回覆？"
        ),
        "加载素材库失败" to mapOf(
            "en" to "Failed to load library", "ja" to "素材ライブラリの読み込みに失敗", "ko" to "소재 라이브러리 로드 실패",
            "fr" to "Échec du chargement de la bibliothèque", "de" to "Bibliothek konnte nicht geladen werden",
            "es" to "Error al cargar la biblioteca", "pt" to "Falha ao carregar a biblioteca",
            "it" to "Caricamento libreria non riuscito", "ru" to "Не удалось загрузить библиотеку",
            "ar" to "فشل تحميل المكتبة", "vi" to "Tải thư viện thất bại", "th" to "โหลดคลังไม่สำเร็จ",
            "id" to "Gagal memuat pustaka", "tr" to "Kütüphane yüklenemedi", "zh-TW" to "載入素材庫失敗"
        ),
        "发现新版本 {0}" to mapOf(
            "en" to "New version {0} available", "ja" to "新バージョン {0} があります", "ko" to "새 버전 {0} 사용 가능",
            "fr" to "Nouvelle version {0}", "de" to "Neue Version {0} verfügbar", "es" to "Nueva versión {0}",
            "pt" to "Nova versão {0}", "it" to "Nuova versione {0}", "ru" to "Доступна версия {0}",
            "ar" to "إصدار جديد {0}", "vi" to "Đã có phiên bản {0}", "th" to "มีเวอร์ชันใหม่ {0}",
            "id" to "Versi baru {0}", "tr" to "Yeni sürüm {0}", "zh-TW" to "發現新版本 {0}"
        ),
        "发给哪些客户（{0}/{1}）" to mapOf(
            "en" to "Which customers ({0}/{1})", "ja" to "送信先（{0}/{1}）", "ko" to "받을 고객 ({0}/{1})",
            "fr" to "Destinataires ({0}/{1})", "de" to "Empfänger ({0}/{1})", "es" to "Destinatarios ({0}/{1})",
            "pt" to "Destinatários ({0}/{1})", "it" to "Destinatari ({0}/{1})", "ru" to "Получатели ({0}/{1})",
            "ar" to "المستلمون ({0}/{1})", "vi" to "Khách nhận ({0}/{1})", "th" to "ผู้รับ ({0}/{1})",
            "id" to "Penerima ({0}/{1})", "tr" to "Alıcılar ({0}/{1})", "zh-TW" to "發給哪些客戶（{0}/{1}）"
        ),
        "发送 {0} 条" to mapOf(
            "en" to "Send {0}", "ja" to "{0} 件送信", "ko" to "{0}개 발송", "fr" to "Envoyer {0}",
            "de" to "{0} senden", "es" to "Enviar {0}", "pt" to "Enviar {0}", "it" to "Invia {0}",
            "ru" to "Отправить {0}", "ar" to "إرسال {0}", "vi" to "Gửi {0}", "th" to "ส่ง {0}",
            "id" to "Kirim {0}", "tr" to "{0} gönder", "zh-TW" to "傳送 {0} 條"
        ),
        "只对第一次来的客户发，不会打扰老客户" to mapOf(
            "en" to "Only sent to first-time customers; existing ones won't be disturbed",
            "ja" to "初回来のお客様のみ。既存客には送りません",
            "ko" to "첫 방문 고객에게만 발송, 기존 고객은 제외",
            "fr" to "Seulement aux nouveaux clients", "de" to "Nur an Neukunden",
            "es" to "Solo a clientes nuevos", "pt" to "Só para clientes novos",
            "it" to "Solo ai nuovi clienti", "ru" to "Только новым клиентам",
            "ar" to "للعملاء الجدد فقط", "vi" to "Chỉ gửi khách lần đầu",
            "th" to "ส่งเฉพาะลูกค้าใหม่", "id" to "Hanya ke pelanggan baru",
            "tr" to "Yalnızca yeni müşterilere", "zh-TW" to "只對第一次來的客戶發，不會打擾老客戶"
        ),
        "只有一个客服在线时无法转接" to mapOf(
            "en" to "Cannot transfer when only one agent is online", "ja" to "オンラインが1名のときは転送できません",
            "ko" to "상담원이 1명뿐이면 전환할 수 없습니다", "fr" to "Impossible de transférer avec un seul agent",
            "de" to "Mit nur einem Agenten nicht möglich", "es" to "No se puede transferir con un solo agente",
            "pt" to "Não é possível transferir com um só atendente", "it" to "Impossibile trasferire con un solo operatore",
            "ru" to "Нельзя перевести при одном операторе", "ar" to "لا يمكن التحويل مع موظف واحد",
            "vi" to "Không chuyển được khi chỉ có một nhân viên", "th" to "โอนไม่ได้เมื่อมีเจ้าหน้าที่คนเดียว",
            "id" to "Tidak bisa dialihkan jika hanya satu agen", "tr" to "Tek temsilci varken devredilemez",
            "zh-TW" to "只有一個客服線上時無法轉接"
        ),
        "图片 / 视频（可多选）" to mapOf(
            "en" to "Photo / video (multi-select)", "ja" to "画像 / 動画（複数可）", "ko" to "사진 / 영상 (다중 선택)",
            "fr" to "Photo / vidéo (multi)", "de" to "Foto / Video (mehrere)", "es" to "Foto / vídeo (varios)",
            "pt" to "Foto / vídeo (vários)", "it" to "Foto / video (più)", "ru" to "Фото / видео (несколько)",
            "ar" to "صورة / فيديو (تعدد)", "vi" to "Ảnh / video (nhiều)", "th" to "รูป / วิดีโอ (หลายรายการ)",
            "id" to "Foto / video (banyak)", "tr" to "Foto / video (çoklu)", "zh-TW" to "圖片 / 影片（可多選）"
        ),
        "图片 / 视频（可多选，最多 9 个）" to mapOf(
            "en" to "Photo / video (multi-select, up to 9)", "ja" to "画像 / 動画（複数可・最大9件）",
            "ko" to "사진 / 영상 (다중, 최대 9개)", "fr" to "Photo / vidéo (max 9)",
            "de" to "Foto / Video (max. 9)", "es" to "Foto / vídeo (máx. 9)",
            "pt" to "Foto / vídeo (máx. 9)", "it" to "Foto / video (max 9)", "ru" to "Фото / видео (до 9)",
            "ar" to "صورة / فيديو (حتى 9)", "vi" to "Ảnh / video (tối đa 9)", "th" to "รูป / วิดีโอ (สูงสุด 9)",
            "id" to "Foto / video (maks 9)", "tr" to "Foto / video (en fazla 9)",
            "zh-TW" to "圖片 / 影片（可多選，最多 9 個）"
        ),
        "多个用逗号分隔，例如：价格,运费,MOQ" to mapOf(
            "en" to "Separate with commas, e.g. price,shipping,MOQ", "ja" to "カンマ区切り 例：価格,送料,MOQ",
            "ko" to "쉼표로 구분 예: 가격,배송,MOQ", "fr" to "Séparez par des virgules, ex. prix,livraison,MOQ",
            "de" to "Mit Kommas trennen, z. B. Preis,Versand,MOQ", "es" to "Separar por comas, ej. precio,envío,MOQ",
            "pt" to "Separe por vírgulas, ex. preço,frete,MOQ", "it" to "Separa con virgole, es. prezzo,spedizione,MOQ",
            "ru" to "Через запятую, напр. цена,доставка,MOQ", "ar" to "افصل بفواصل، مثال: السعر,الشحن,MOQ",
            "vi" to "Cách nhau bằng dấu phẩy, vd: giá,vận chuyển,MOQ", "th" to "คั่นด้วยจุลภาค เช่น ราคา,ค่าส่ง,MOQ",
            "id" to "Pisahkan dengan koma, mis. harga,ongkir,MOQ", "tr" to "Virgülle ayırın, örn. fiyat,kargo,MOQ",
            "zh-TW" to "多個用逗號分隔，例如：價格,運費,MOQ"
        ),
        "字幕：{0}" to mapOf(
            "en" to "Subtitles: {0}", "ja" to "字幕：{0}", "ko" to "자막: {0}",
            "fr" to "Sous-titres : {0}", "de" to "Untertitel: {0}", "es" to "Subtítulos: {0}",
            "pt" to "Legendas: {0}", "it" to "Sottotitoli: {0}", "ru" to "Субтитры: {0}",
            "ar" to "الترجمة: {0}", "vi" to "Phụ đề: {0}", "th" to "คำบรรยาย: {0}",
            "id" to "Subtitle: {0}", "tr" to "Altyazı: {0}", "zh-TW" to "字幕：{0}"
        ),
        "安装包 {0} MB" to mapOf(
            "en" to "Package {0} MB", "ja" to "パッケージ {0} MB", "ko" to "패키지 {0} MB",
            "fr" to "Paquet {0} Mo", "de" to "Paket {0} MB", "es" to "Paquete {0} MB",
            "pt" to "Pacote {0} MB", "it" to "Pacchetto {0} MB", "ru" to "Пакет {0} МБ",
            "ar" to "الحزمة {0} MB", "vi" to "Gói {0} MB", "th" to "แพ็กเกจ {0} MB",
            "id" to "Paket {0} MB", "tr" to "Paket {0} MB", "zh-TW" to "安裝包 {0} MB"
        ),
        "官方 API + 语音通话" to mapOf(
            "en" to "Official API + WhatsApp Calling", "ja" to "公式 API + 音声通話", "ko" to "공식 API + 음성 통화",
            "fr" to "API officielle + appels", "de" to "Offizielle API + Anrufe",
            "es" to "API oficial + llamadas", "pt" to "API oficial + chamadas",
            "it" to "API ufficiale + chiamate", "ru" to "Официальный API + звонки",
            "ar" to "API الرسمي + المكالمات", "vi" to "API chính thức + gọi thoại",
            "th" to "API ทางการ + สายเสียง", "id" to "API resmi + panggilan",
            "tr" to "Resmî API + aramalar", "zh-TW" to "官方 API + 語音通話"
        ),
        "官方 Cloud API" to mapOf(
            "en" to "Official Cloud API", "ja" to "公式 Cloud API", "ko" to "공식 Cloud API",
            "fr" to "API Cloud officielle", "de" to "Offizielle Cloud API", "es" to "Cloud API oficial",
            "pt" to "Cloud API oficial", "it" to "Cloud API ufficiale", "ru" to "Официальный Cloud API",
            "ar" to "Cloud API الرسمي", "vi" to "Cloud API chính thức", "th" to "Cloud API ทางการ",
            "id" to "Cloud API resmi", "tr" to "Resmî Cloud API", "zh-TW" to "官方 Cloud API"
        ),
        "官方号开通语音通话，客服可在 App 里接听" to mapOf(
            "en" to "Enable calling on the official number so agents can answer in the app",
            "ja" to "公式番号で音声通話を有効にすると、App で応答できます",
            "ko" to "공식 번호에서 음성 통화를 켜면 앱에서 받을 수 있습니다",
            "fr" to "Activez les appels pour répondre dans l'app",
            "de" to "Anrufe aktivieren, um in der App zu antworten",
            "es" to "Activa llamadas para responder en la app",
            "pt" to "Ative chamadas para atender no app",
            "it" to "Attiva le chiamate per rispondere nell'app",
            "ru" to "Включите звонки, чтобы отвечать в приложении",
            "ar" to "فعّل المكالمات للرد من التطبيق",
            "vi" to "Bật gọi để nghe máy trong app",
            "th" to "เปิดสายเสียงเพื่อรับในแอป",
            "id" to "Aktifkan panggilan untuk menjawab di app",
            "tr" to "Uygulamada yanıtlamak için aramaları açın",
            "zh-TW" to "官方號開通語音通話，客服可在 App 裡接聽"
        ),
        "客户会原样看到这段话，用客户的语言写更好" to mapOf(
            "en" to "Customers see this exactly as written — better in their language",
            "ja" to "お客様にそのまま表示されます。相手の言語で書くのがおすすめです",
            "ko" to "고객에게 그대로 보입니다. 고객 언어로 쓰는 게 좋습니다",
            "fr" to "Le client voit ce texte tel quel — écrivez dans sa langue",
            "de" to "Der Kunde sieht es wortwörtlich — besser in seiner Sprache",
            "es" to "El cliente lo verá tal cual: mejor en su idioma",
            "pt" to "O cliente verá exatamente isto — melhor no idioma dele",
            "it" to "Il cliente lo vede così com'è: meglio nella sua lingua",
            "ru" to "Клиент увидит текст как есть — лучше на его языке",
            "ar" to "يرى العميل النص كما هو — الأفضل بلغته",
            "vi" to "Khách thấy nguyên văn — nên viết bằng ngôn ngữ của khách",
            "th" to "ลูกค้าเห็นข้อความตามจริง ควรเขียนเป็นภาษาของลูกค้า",
            "id" to "Pelanggan melihat apa adanya — lebih baik dalam bahasanya",
            "tr" to "Müşteri aynen görür — onun dilinde yazmak daha iyi",
            "zh-TW" to "客戶會原樣看到這段話，用客戶的語言寫更好"
        ),
        "客户和你说过话之后，这里会自动出现他们的资料" to mapOf(
            "en" to "Once customers message you, their profiles appear here automatically",
            "ja" to "お客様が話しかけると、ここに情報が自動で表示されます",
            "ko" to "고객이 대화를 시작하면 여기에 정보가 자동으로 나타납니다",
            "fr" to "Dès qu'un client écrit, sa fiche apparaît ici",
            "de" to "Sobald Kunden schreiben, erscheinen ihre Profile hier",
            "es" to "Cuando un cliente escriba, su ficha aparecerá aquí",
            "pt" to "Quando o cliente escrever, a ficha aparece aqui",
            "it" to "Quando il cliente scrive, la scheda appare qui",
            "ru" to "Как только клиент напишет, карточка появится здесь",
            "ar" to "بمجرد أن يراسلك العميل تظهر بياناته هنا",
            "vi" to "Khi khách nhắn, hồ sơ sẽ tự hiện ở đây",
            "th" to "เมื่อลูกค้าทัก ข้อมูลจะปรากฏที่นี่",
            "id" to "Saat pelanggan mengirim pesan, profilnya muncul di sini",
            "tr" to "Müşteri yazınca profili burada görünür",
            "zh-TW" to "客戶和你說過話之後，這裡會自動出現他們的資料"
        ),
        "客户问价格、运费这类常见问题，直接回标准答案" to mapOf(
            "en" to "For common questions like price or shipping, reply with a standard answer",
            "ja" to "価格や送料などよくある質問に定型文で返信",
            "ko" to "가격, 배송 같은 자주 묻는 질문에 표준 답변",
            "fr" to "Pour les questions courantes, répondez par une réponse type",
            "de" to "Bei häufigen Fragen mit Standardantwort antworten",
            "es" to "Para preguntas frecuentes, responde con una plantilla",
            "pt" to "Para perguntas comuns, responda com um padrão",
            "it" to "Per domande frequenti, rispondi con una risposta tipo",
            "ru" to "На частые вопросы отвечайте шаблоном",
            "ar" to "للأسئلة الشائعة استخدم ردًا قياسيًا",
            "vi" to "Câu hỏi thường gặp: trả lời mẫu",
            "th" to "คำถามที่พบบ่อย ตอบด้วยข้อความมาตรฐาน",
            "id" to "Untuk pertanyaan umum, balas dengan templat",
            "tr" to "Sık sorulanlara standart yanıt verin",
            "zh-TW" to "客戶問價格、運費這類常見問題，直接回標準答案"
        ),
        "客服：{0}" to mapOf(
            "en" to "Agent: {0}", "ja" to "担当：{0}", "ko" to "담당: {0}",
            "fr" to "Agent : {0}", "de" to "Agent: {0}", "es" to "Agente: {0}", "pt" to "Atendente: {0}",
            "it" to "Operatore: {0}", "ru" to "Оператор: {0}", "ar" to "الموظف: {0}",
            "vi" to "Nhân viên: {0}", "th" to "เจ้าหน้าที่: {0}", "id" to "Agen: {0}",
            "tr" to "Temsilci: {0}", "zh-TW" to "客服：{0}"
        ),
        "已上传 {0}" to mapOf(
            "en" to "Uploaded {0}", "ja" to "{0} をアップロードしました", "ko" to "{0} 업로드 완료",
            "fr" to "{0} importé", "de" to "{0} hochgeladen", "es" to "{0} subido", "pt" to "{0} enviado",
            "it" to "{0} caricato", "ru" to "Загружено {0}", "ar" to "تم رفع {0}", "vi" to "Đã tải lên {0}",
            "th" to "อัปโหลด {0} แล้ว", "id" to "{0} diunggah", "tr" to "{0} yüklendi", "zh-TW" to "已上傳 {0}"
        ),
        "已保存（{0}KB，{1}秒）" to mapOf(
            "en" to "Saved ({0}KB, {1}s)", "ja" to "保存しました（{0}KB、{1}秒）", "ko" to "저장됨 ({0}KB, {1}초)",
            "fr" to "Enregistré ({0} Ko, {1} s)", "de" to "Gespeichert ({0} KB, {1} s)", "es" to "Guardado ({0} KB, {1} s)",
            "pt" to "Salvo ({0} KB, {1} s)", "it" to "Salvato ({0} KB, {1} s)", "ru" to "Сохранено ({0} КБ, {1} с)",
            "ar" to "تم الحفظ ({0}KB، {1} ثانية)", "vi" to "Đã lưu ({0}KB, {1} giây)",
            "th" to "บันทึกแล้ว ({0}KB, {1} วินาที)", "id" to "Tersimpan ({0}KB, {1} dtk)",
            "tr" to "Kaydedildi ({0}KB, {1}sn)", "zh-TW" to "已儲存（{0}KB，{1}秒）"
        ),
        "已创建，请到列表点扫码登录" to mapOf(
            "en" to "Created — tap it in the list to scan the QR", "ja" to "作成しました。一覧からタップして QR を読み取ってください",
            "ko" to "생성됨. 목록에서 눌러 QR을 스캔하세요", "fr" to "Créé — touchez-le dans la liste pour scanner",
            "de" to "Erstellt — in der Liste antippen und QR scannen", "es" to "Creado: tócalo en la lista para escanear",
            "pt" to "Criado — toque na lista para escanear", "it" to "Creato — tocca nell'elenco per scansionare",
            "ru" to "Создано — нажмите в списке и отсканируйте QR", "ar" to "تم الإنشاء — اضغطه في القائمة للمسح",
            "vi" to "Đã tạo — chạm trong danh sách để quét QR", "th" to "สร้างแล้ว แตะในรายการเพื่อสแกน QR",
            "id" to "Dibuat — ketuk di daftar untuk memindai", "tr" to "Oluşturuldu — listeden dokunup QR okutun",
            "zh-TW" to "已建立，請到列表點掃碼登入"
        ),
        "已给 {0} 位客户 +{1}" to mapOf(
            "en" to "Added {1} to {0} customers", "ja" to "{0} 名のお客様に {1} を追加", "ko" to "{0}명 고객에게 {1} 추가",
            "fr" to "{1} ajouté à {0} clients", "de" to "{1} bei {0} Kunden hinzugefügt", "es" to "{1} añadido a {0} clientes",
            "pt" to "{1} adicionado a {0} clientes", "it" to "{1} aggiunto a {0} clienti", "ru" to "{1} добавлен {0} клиентам",
            "ar" to "تمت إضافة {1} إلى {0} عميل", "vi" to "Đã thêm {1} cho {0} khách",
            "th" to "เพิ่ม {1} ให้ {0} ลูกค้า", "id" to "{1} ditambahkan ke {0} pelanggan",
            "tr" to "{0} müşteriye {1} eklendi", "zh-TW" to "已給 {0} 位客戶 +{1}"
        ),
        "已被 {0} 位客户使用" to mapOf(
            "en" to "Used by {0} customers", "ja" to "{0} 名のお客様が使用中", "ko" to "{0}명의 고객이 사용 중",
            "fr" to "Utilisé par {0} clients", "de" to "Von {0} Kunden genutzt", "es" to "Usado por {0} clientes",
            "pt" to "Usado por {0} clientes", "it" to "Usato da {0} clienti", "ru" to "Используют {0} клиентов",
            "ar" to "يستخدمه {0} عميل", "vi" to "{0} khách đã dùng", "th" to "มี {0} ลูกค้าใช้",
            "id" to "Dipakai {0} pelanggan", "tr" to "{0} müşteri kullanıyor", "zh-TW" to "已被 {0} 位客戶使用"
        ),
        "已转接给 {0}" to mapOf(
            "en" to "Transferred to {0}", "ja" to "{0} に転送しました", "ko" to "{0}에게 전환했습니다",
            "fr" to "Transféré à {0}", "de" to "An {0} übergeben", "es" to "Transferido a {0}",
            "pt" to "Transferido para {0}", "it" to "Trasferito a {0}", "ru" to "Переведено на {0}",
            "ar" to "تم التحويل إلى {0}", "vi" to "Đã chuyển cho {0}", "th" to "โอนให้ {0} แล้ว",
            "id" to "Dialihkan ke {0}", "tr" to "{0} kişisine devredildi", "zh-TW" to "已轉接給 {0}"
        ),
        "已选 {0} 人" to mapOf(
            "en" to "{0} selected", "ja" to "{0} 名選択", "ko" to "{0}명 선택", "fr" to "{0} sélectionné(s)",
            "de" to "{0} ausgewählt", "es" to "{0} seleccionado(s)", "pt" to "{0} selecionado(s)",
            "it" to "{0} selezionati", "ru" to "Выбрано {0}", "ar" to "تم تحديد {0}", "vi" to "Đã chọn {0}",
            "th" to "เลือก {0}", "id" to "{0} dipilih", "tr" to "{0} seçildi", "zh-TW" to "已選 {0} 人"
        ),
        "已选 {0} 位" to mapOf(
            "en" to "{0} selected", "ja" to "{0} 名選択", "ko" to "{0}명 선택", "fr" to "{0} sélectionné(s)",
            "de" to "{0} ausgewählt", "es" to "{0} seleccionado(s)", "pt" to "{0} selecionado(s)",
            "it" to "{0} selezionati", "ru" to "Выбрано {0}", "ar" to "تم تحديد {0}", "vi" to "Đã chọn {0}",
            "th" to "เลือก {0}", "id" to "{0} dipilih", "tr" to "{0} seçildi", "zh-TW" to "已選 {0} 位"
        ),
        "已选 {0} 条" to mapOf(
            "en" to "{0} selected", "ja" to "{0} 件選択", "ko" to "{0}개 선택", "fr" to "{0} sélectionné(s)",
            "de" to "{0} ausgewählt", "es" to "{0} seleccionado(s)", "pt" to "{0} selecionado(s)",
            "it" to "{0} selezionati", "ru" to "Выбрано {0}", "ar" to "تم تحديد {0}", "vi" to "Đã chọn {0}",
            "th" to "เลือก {0}", "id" to "{0} dipilih", "tr" to "{0} seçildi", "zh-TW" to "已選 {0} 條"
        )
    )
}
