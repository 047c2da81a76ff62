/*
 * Supplies a two-level translation table for the contact details screen: its labels, the follow-up
 * log, profile fields and short status hints. The outer key is the Chinese source text and the
 * inner key is a language code. Callers get the table by invoking the object as a function,
 * because it implements `() -> Map`. Each of the 19 entries carries the same 15 codes: en, zh-TW,
 * ja, ko, fr, de, es, pt, it, ru, vi, th, id, tr and ar. There is no plain "zh" code, so
 * simplified Chinese exists only as the key text itself.
 */
package com.gardania.kefu.data

/**
 * 国际化词典 P19：以中文原文为键，值为各语言代码到译文的映射。
 */
internal object LangDictContact : () -> Map<String, Map<String, String>> {
  /**
   * Each call runs `mapOf` again, so it builds new outer and inner maps rather than returning a
   * cached one. Their iteration order follows the order in which the entries are written. A lookup
   * must match the key text character for character, including its full-width punctuation. For
   * example, "内部可见，客户看不到" uses the full-width comma "，", so a key typed with an ASCII comma finds
   * nothing and yields null. Two-step lookup: `invoke()["已保存"]?.get("de")` returns "Gespeichert",
   * while a code absent from the inner map, such as "nl", returns null. If the same source key
   * were written twice, `mapOf` would keep only the later entry.
   */
  override fun invoke(): Map<String, Map<String, String>> = mapOf(
    // ── 客户信息 ──
    "客户详情" to mapOf(
      "en" to "Contact details", "zh-TW" to "客戶詳情", "ja" to "顧客の詳細", "ko" to "고객 상세",
      "fr" to "Fiche client", "de" to "Kundendetails", "es" to "Ficha del cliente", "pt" to "Ficha do cliente", "it" to "Scheda cliente",
      "ru" to "Карточка клиента", "vi" to "Chi tiết khách", "th" to "รายละเอียดลูกค้า",
      "id" to "Detail pelanggan", "tr" to "Müşteri detayı", "ar" to "تفاصيل العميل"
    ),
    "备注" to mapOf(
      "en" to "Note", "zh-TW" to "備註", "ja" to "メモ", "ko" to "메모",
      "fr" to "Note", "de" to "Notiz", "es" to "Nota", "pt" to "Nota", "it" to "Nota",
      "ru" to "Заметка", "vi" to "Ghi chú", "th" to "บันทึก",
      "id" to "Catatan", "tr" to "Not", "ar" to "ملاحظة"
    ),
    "阶段" to mapOf(
      "en" to "Stage", "zh-TW" to "階段", "ja" to "ステージ", "ko" to "단계",
      "fr" to "Étape", "de" to "Phase", "es" to "Etapa", "pt" to "Etapa", "it" to "Fase",
      "ru" to "Этап", "vi" to "Giai đoạn", "th" to "ขั้นตอน",
      "id" to "Tahap", "tr" to "Aşama", "ar" to "المرحلة"
    ),
    "最近会话" to mapOf(
      "en" to "Recent chats", "zh-TW" to "最近會話", "ja" to "最近の会話", "ko" to "최근 대화",
      "fr" to "Conversations récentes", "de" to "Letzte Chats", "es" to "Conversaciones recientes",
      "pt" to "Conversas recentes", "it" to "Conversazioni recenti", "ru" to "Последние диалоги",
      "vi" to "Hội thoại gần đây", "th" to "บทสนทนาล่าสุด", "id" to "Obrolan terbaru", "tr" to "Son görüşmeler", "ar" to "المحادثات الأخيرة"
    ),

    // ── 跟进 ──
    "跟进记录" to mapOf(
      "en" to "Follow-ups", "zh-TW" to "跟進記錄", "ja" to "フォロー履歴", "ko" to "후속 기록",
      "fr" to "Suivis", "de" to "Nachverfolgung", "es" to "Seguimientos", "pt" to "Acompanhamentos", "it" to "Follow-up",
      "ru" to "История работы", "vi" to "Theo dõi", "th" to "การติดตาม", "id" to "Tindak lanjut", "tr" to "Takipler", "ar" to "المتابعات"
    ),
    "还没有跟进记录" to mapOf(
      "en" to "No follow-ups yet", "zh-TW" to "還沒有跟進記錄", "ja" to "フォロー履歴なし", "ko" to "후속 기록 없음",
      "fr" to "Aucun suivi", "de" to "Noch keine Nachverfolgung", "es" to "Sin seguimientos", "pt" to "Sem acompanhamentos", "it" to "Nessun follow-up",
      "ru" to "Пока нет записей", "vi" to "Chưa có theo dõi", "th" to "ยังไม่มีการติดตาม", "id" to "Belum ada tindak lanjut", "tr" to "Henüz takip yok", "ar" to "لا توجد متابعات"
    ),
    "在 PC 端或这里记一条，下次接手的人就知道聊到哪了" to mapOf(
      "en" to "Log one here so whoever takes over knows where things stand", "zh-TW" to "在 PC 端或在這裡記一條，下次接手的人就知道聊到哪了",
      "ja" to "ここに 1 件残すと、引き継いだ人が状況を把握できます", "ko" to "여기에 한 줄 남기면 인수자가 상황을 알 수 있습니다",
      "fr" to "Notez-le ici : le prochain saura où en est le dossier", "de" to "Hier notieren – der Nächste weiß dann, wo es steht",
      "es" to "Anótalo aquí y quien retome sabrá cómo va", "pt" to "Anote aqui e quem assumir saberá como está",
      "it" to "Annota qui e chi subentra sa dove siamo", "ru" to "Запишите здесь — следующий поймёт, на чём остановились",
      "vi" to "Ghi ở đây để người tiếp nhận biết đang ở đâu", "th" to "บันทึกไว้ที่นี่ คนที่รับช่วงจะรู้ว่าคืบหน้าแค่ไหน", "id" to "Catat di sini agar penerus tahu posisinya", "tr" to "Buraya not düşün, devralan nerede olduğunu görsün", "ar" to "سجّل هنا ليعرف من يكمل أين وصلتم"
    ),

    // ── 基本资料 ──
    "公司" to mapOf(
      "en" to "Company", "zh-TW" to "公司", "ja" to "会社", "ko" to "회사", "fr" to "Société",
      "de" to "Firma", "es" to "Empresa", "pt" to "Empresa", "it" to "Azienda", "ru" to "Компания",
      "vi" to "Công ty", "th" to "บริษัท", "id" to "Perusahaan", "tr" to "Şirket", "ar" to "الشركة"
    ),
    "国家" to mapOf(
      "en" to "Country", "zh-TW" to "國家", "ja" to "国", "ko" to "국가", "fr" to "Pays",
      "de" to "Land", "es" to "País", "pt" to "País", "it" to "Paese", "ru" to "Страна",
      "vi" to "Quốc gia", "th" to "ประเทศ", "id" to "Negara", "tr" to "Ülke", "ar" to "الدولة"
    ),
    "邮箱" to mapOf(
      "en" to "Email", "zh-TW" to "Email", "ja" to "メール", "ko" to "이메일",
      "fr" to "E-mail", "de" to "E-Mail", "es" to "Correo", "pt" to "E-mail", "it" to "Email",
      "ru" to "Эл. почта", "vi" to "Email", "th" to "อีเมล", "id" to "Email", "tr" to "E-posta", "ar" to "البريد"
    ),
    "来源" to mapOf(
      "en" to "Source", "zh-TW" to "來源", "ja" to "流入元", "ko" to "유입 경로",
      "fr" to "Source", "de" to "Quelle", "es" to "Origen", "pt" to "Origem", "it" to "Origine",
      "ru" to "Источник", "vi" to "Nguồn", "th" to "ที่มา", "id" to "Sumber", "tr" to "Kaynak", "ar" to "المصدر"
    ),
    "资料" to mapOf(
      "en" to "Details", "zh-TW" to "資料", "ja" to "基本情報", "ko" to "정보",
      "fr" to "Informations", "de" to "Angaben", "es" to "Datos", "pt" to "Dados", "it" to "Dati",
      "ru" to "Данные", "vi" to "Thông tin", "th" to "ข้อมูล", "id" to "Data", "tr" to "Bilgiler", "ar" to "البيانات"
    ),

    // ── 通用提示 ──
    "未设置" to mapOf(
      "en" to "Not set", "zh-TW" to "未設定", "ja" to "未設定", "ko" to "미설정",
      "fr" to "Non défini", "de" to "Nicht gesetzt", "es" to "Sin definir", "pt" to "Não definido", "it" to "Non impostato",
      "ru" to "Не задано", "vi" to "Chưa đặt", "th" to "ยังไม่ตั้ง", "id" to "Belum diatur", "tr" to "Ayarlanmadı", "ar" to "غير محدد"
    ),
    "已保存" to mapOf(
      "en" to "Saved", "zh-TW" to "已儲存", "ja" to "保存しました", "ko" to "저장됨",
      "fr" to "Enregistré", "de" to "Gespeichert", "es" to "Guardado", "pt" to "Salvo", "it" to "Salvato",
      "ru" to "Сохранено", "vi" to "Đã lưu", "th" to "บันทึกแล้ว", "id" to "Tersimpan", "tr" to "Kaydedildi", "ar" to "تم الحفظ"
    ),
    "修改失败" to mapOf(
      "en" to "Update failed", "zh-TW" to "修改失敗", "ja" to "更新に失敗", "ko" to "수정 실패",
      "fr" to "Échec de la modification", "de" to "Änderung fehlgeschlagen", "es" to "No se pudo guardar", "pt" to "Falha ao salvar", "it" to "Modifica non riuscita",
      "ru" to "Не удалось сохранить", "vi" to "Sửa thất bại", "th" to "แก้ไขไม่สำเร็จ", "id" to "Gagal mengubah", "tr" to "Değiştirilemedi", "ar" to "فشل التعديل"
    ),
    "只能查看" to mapOf(
      "en" to "View only", "zh-TW" to "只能查看", "ja" to "閲覧のみ", "ko" to "보기 전용",
      "fr" to "Lecture seule", "de" to "Nur Ansicht", "es" to "Solo lectura", "pt" to "Somente leitura", "it" to "Sola lettura",
      "ru" to "Только просмотр", "vi" to "Chỉ xem", "th" to "ดูเท่านั้น", "id" to "Hanya lihat", "tr" to "Sadece görüntüle", "ar" to "عرض فقط"
    ),
    "只能查看脱敏号码" to mapOf(
      "en" to "Masked number (view only)", "zh-TW" to "只能查看脫敏號碼", "ja" to "マスク番号のみ表示",
      "ko" to "마스킹된 번호만 표시", "fr" to "Numéro masqué (lecture seule)", "de" to "Nur maskierte Nummer",
      "es" to "Número enmascarado", "pt" to "Número mascarado", "it" to "Numero mascherato",
      "ru" to "Только маскированный номер", "vi" to "Chỉ hiện số đã ẩn", "th" to "แสดงเฉพาะเบอร์ที่ปิดบัง",
      "id" to "Hanya nomor tersamar", "tr" to "Yalnız maskeli numara", "ar" to "رقم مقنّع فقط"
    ),
    "内部可见，客户看不到" to mapOf(
      "en" to "Internal only — the customer can't see it", "zh-TW" to "內部可見，客戶看不到",
      "ja" to "社内のみ（顧客には非表示）", "ko" to "내부 전용(고객에게 비공개)",
      "fr" to "Interne uniquement (invisible pour le client)", "de" to "Nur intern (Kunde sieht es nicht)",
      "es" to "Solo interno (el cliente no lo ve)", "pt" to "Só interno (cliente não vê)",
      "it" to "Solo interno (il cliente non lo vede)", "ru" to "Только внутри (клиент не видит)",
      "vi" to "Chỉ nội bộ (khách không thấy)", "th" to "ภายในเท่านั้น (ลูกค้าไม่เห็น)",
      "id" to "Hanya internal (pelanggan tidak lihat)", "tr" to "Yalnız dahili (müşteri görmez)", "ar" to "داخلي فقط (لا يراه العميل)"
    ),
    "没有标签，先到 PC 端建一个" to mapOf(
      "en" to "No tags yet — create one on desktop", "zh-TW" to "沒有標籤，先到 PC 端建一個",
      "ja" to "タグなし。PC で作成してください", "ko" to "태그 없음. PC에서 만드세요",
      "fr" to "Aucune étiquette — créez-en une sur PC", "de" to "Keine Tags — am PC anlegen",
      "es" to "Sin etiquetas: créalas en el PC", "pt" to "Sem tags: crie no PC",
      "it" to "Nessun tag: crealo sul PC", "ru" to "Тегов нет — создайте на ПК",
      "vi" to "Chưa có nhãn — tạo trên máy tính", "th" to "ยังไม่มีแท็ก สร้างบนคอมพิวเตอร์",
      "id" to "Belum ada tag — buat di PC", "tr" to "Etiket yok — PC'de oluşturun", "ar" to "لا وسوم — أنشئها على الحاسوب"
    ),
  )
}
