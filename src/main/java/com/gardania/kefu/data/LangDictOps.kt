/*
 * A function object whose invoke returns a map from each Chinese source string to a map from
 * language code to translation. Nothing is cached, so each call builds every map anew. The Chinese
 * key serves as the Simplified Chinese text, so no entry has a "zh" code. Each entry here lists
 * the same fifteen other codes, and any code outside them gets null from the inner map. Keys keep
 * the order they are listed in, because mapOf preserves insertion order.
 */
package com.gardania.kefu.data

/**
 * 第 9 批 i18n 词条：中文原文 → 各语种译文。
 * 占位符 `{0}` `{1}` `{2}` 跨语保留。
 */
internal object LangDictOps : () -> Map<String, Map<String, String>> {

    /**
     * Keys match only as exact strings, punctuation included. "成员：{0}" uses a full-width colon, so
     * "成员:{0}" finds nothing. A translation may move its numbered placeholders or drop the spaces
     * around them, but it must keep each one. The "ja" value of "成员 {0} · 号码 {1} · 进行中 {2}" is
     * "メンバー{0} · 番号{1} · 対応中{2}". Keys that share text, such as "编辑" and "编辑客服组", are separate
     * entries, and each needs its own fifteen translations. A key written twice in this mapOf
     * keeps only its later value.
     */
    override operator fun invoke(): Map<String, Map<String, String>> = mapOf(

        "待跟进" to mapOf(
            "en" to "Pending follow-ups", "fr" to "Relances à faire", "es" to "Seguimientos pendientes",
            "ar" to "متابعات معلّقة", "zh-TW" to "待跟進", "ja" to "要フォロー", "ko" to "후속 조치 대기",
            "de" to "Offene Nachfassungen", "pt" to "Acompanhamentos pendentes", "it" to "Follow-up in sospeso",
            "ru" to "Ожидают касания", "vi" to "Cần theo dõi", "th" to "รอติดตาม", "id" to "Menunggu tindak lanjut",
            "tr" to "Bekleyen takipler"
        ),

        "客服组" to mapOf(
            "en" to "Service teams", "fr" to "Équipes de service", "es" to "Equipos de atención",
            "ar" to "فرق الخدمة", "zh-TW" to "客服組", "ja" to "対応チーム", "ko" to "상담 팀",
            "de" to "Service-Teams", "pt" to "Equipes de atendimento", "it" to "Team di assistenza",
            "ru" to "Группы поддержки", "vi" to "Nhóm hỗ trợ", "th" to "ทีมบริการ", "id" to "Tim layanan",
            "tr" to "Hizmet ekipleri"
        ),

        "满意度" to mapOf(
            "en" to "Satisfaction", "fr" to "Satisfaction", "es" to "Satisfacción", "ar" to "الرضا",
            "zh-TW" to "滿意度", "ja" to "満足度", "ko" to "만족도", "de" to "Zufriedenheit",
            "pt" to "Satisfação", "it" to "Soddisfazione", "ru" to "Удовлетворённость", "vi" to "Hài lòng",
            "th" to "ความพึงพอใจ", "id" to "Kepuasan", "tr" to "Memnuniyet"
        ),
        "逾期" to mapOf(
            "en" to "Overdue", "fr" to "En retard", "es" to "Vencido", "ar" to "متأخر",
            "zh-TW" to "逾期", "ja" to "期限超過", "ko" to "기한 초과", "de" to "Überfällig",
            "pt" to "Atrasado", "it" to "In ritardo", "ru" to "Просрочено", "vi" to "Quá hạn",
            "th" to "เกินกำหนด", "id" to "Terlambat", "tr" to "Gecikmiş"
        ),

        "今天没有到期的跟进" to mapOf(
            "en" to "No follow-ups due today", "fr" to "Aucune relance à faire aujourd'hui",
            "es" to "Sin seguimientos para hoy", "ar" to "لا متابعات مستحقة اليوم", "zh-TW" to "今天沒有到期的跟進",
            "ja" to "本日期限のフォローはありません", "ko" to "오늘 예정된 후속 조치가 없습니다",
            "de" to "Heute keine fälligen Nachfassungen", "pt" to "Nenhum acompanhamento para hoje",
            "it" to "Nessun follow-up in scadenza oggi", "ru" to "На сегодня касаний нет",
            "vi" to "Hôm nay không có việc cần theo dõi", "th" to "วันนี้ไม่มีงานติดตาม",
            "id" to "Tidak ada tindak lanjut hari ini", "tr" to "Bugün takip yok"
        ),

        "刷新" to mapOf(
            "en" to "Refresh", "fr" to "Actualiser", "es" to "Actualizar", "ar" to "تحديث",
            "zh-TW" to "重新整理", "ja" to "更新", "ko" to "새로고침", "de" to "Aktualisieren",
            "pt" to "Atualizar", "it" to "Aggiorna", "ru" to "Обновить", "vi" to "Làm mới",
            "th" to "รีเฟรช", "id" to "Segarkan", "tr" to "Yenile"
        ),

        "默认" to mapOf(
            "en" to "Default", "fr" to "Par défaut", "es" to "Predeterminado", "ar" to "افتراضي",
            "zh-TW" to "預設", "ja" to "既定", "ko" to "기본", "de" to "Standard", "pt" to "Padrão",
            "it" to "Predefinito", "ru" to "По умолчанию", "vi" to "Mặc định", "th" to "ค่าเริ่มต้น",
            "id" to "Default", "tr" to "Varsayılan"
        ),

        // 含 {0}{1}{2} 占位（成员 · 号码 · 进行中）
        "成员 {0} · 号码 {1} · 进行中 {2}" to mapOf(
            "en" to "{0} members · {1} numbers · {2} active",
            "fr" to "{0} membres · {1} numéros · {2} en cours",
            "es" to "{0} miembros · {1} números · {2} activos",
            "ar" to "{0} أعضاء · {1} أرقام · {2} قيد المعالجة",
            "zh-TW" to "成員 {0} · 號碼 {1} · 進行中 {2}",
            "ja" to "メンバー{0} · 番号{1} · 対応中{2}",
            "ko" to "멤버 {0} · 번호 {1} · 진행 중 {2}",
            "de" to "{0} Mitglieder · {1} Nummern · {2} aktiv",
            "pt" to "{0} membros · {1} números · {2} ativos",
            "it" to "{0} membri · {1} numeri · {2} attivi",
            "ru" to "{0} участников · {1} номеров · {2} в работе",
            "vi" to "{0} thành viên · {1} số · {2} đang xử lý",
            "th" to "สมาชิก {0} · หมายเลข {1} · กำลังดำเนินการ {2}",
            "id" to "{0} anggota · {1} nomor · {2} berjalan",
            "tr" to "{0} üye · {1} numara · {2} aktif"
        ),
        // 含 {0} 占位
        "成员：{0}" to mapOf(
            "en" to "Members: {0}", "fr" to "Membres : {0}", "es" to "Miembros: {0}", "ar" to "الأعضاء: {0}",
            "zh-TW" to "成員：{0}", "ja" to "メンバー：{0}", "ko" to "멤버: {0}", "de" to "Mitglieder: {0}",
            "pt" to "Membros: {0}", "it" to "Membri: {0}", "ru" to "Участники: {0}", "vi" to "Thành viên: {0}",
            "th" to "สมาชิก: {0}", "id" to "Anggota: {0}", "tr" to "Üyeler: {0}"
        ),
        "编辑" to mapOf(
            "en" to "Edit", "fr" to "Modifier", "es" to "Editar", "ar" to "تعديل",
            "zh-TW" to "編輯", "ja" to "編集", "ko" to "편집", "de" to "Bearbeiten", "pt" to "Editar",
            "it" to "Modifica", "ru" to "Изменить", "vi" to "Sửa", "th" to "แก้ไข", "id" to "Ubah", "tr" to "Düzenle"
        ),
        "删除" to mapOf(
            "en" to "Delete", "fr" to "Supprimer", "es" to "Eliminar", "ar" to "حذف",
            "zh-TW" to "刪除", "ja" to "削除", "ko" to "삭제", "de" to "Löschen", "pt" to "Excluir",
            "it" to "Elimina", "ru" to "Удалить", "vi" to "Xóa", "th" to "ลบ", "id" to "Hapus", "tr" to "Sil"
        ),

        "新建客服组" to mapOf(
            "en" to "New service team", "fr" to "Nouvelle équipe", "es" to "Nuevo equipo", "ar" to "فريق خدمة جديد",
            "zh-TW" to "新增客服組", "ja" to "新しい対応チーム", "ko" to "새 상담 팀", "de" to "Neues Service-Team",
            "pt" to "Nova equipe", "it" to "Nuovo team", "ru" to "Новая группа", "vi" to "Nhóm mới",
            "th" to "ทีมบริการใหม่", "id" to "Tim layanan baru", "tr" to "Yeni hizmet ekibi"
        ),
        "编辑客服组" to mapOf(
            "en" to "Edit service team", "fr" to "Modifier l'équipe", "es" to "Editar equipo", "ar" to "تعديل الفريق",
            "zh-TW" to "編輯客服組", "ja" to "対応チームを編集", "ko" to "상담 팀 편집", "de" to "Service-Team bearbeiten",
            "pt" to "Editar equipe", "it" to "Modifica team", "ru" to "Изменить группу", "vi" to "Sửa nhóm",
            "th" to "แก้ไขทีมบริการ", "id" to "Ubah tim layanan", "tr" to "Hizmet ekibini düzenle"
        ),
        "组名" to mapOf(
            "en" to "Team name", "fr" to "Nom de l'équipe", "es" to "Nombre del equipo", "ar" to "اسم الفريق",
            "zh-TW" to "組名", "ja" to "チーム名", "ko" to "팀 이름", "de" to "Teamname",
            "pt" to "Nome da equipe", "it" to "Nome del team", "ru" to "Название группы", "vi" to "Tên nhóm",
            "th" to "ชื่อทีม", "id" to "Nama tim", "tr" to "Ekip adı"
        ),
        "组里的客服" to mapOf(
            "en" to "Agents in this team", "fr" to "Agents de cette équipe", "es" to "Agentes del equipo",
            "ar" to "موظفو الفريق", "zh-TW" to "組裡的客服", "ja" to "チームのオペレーター", "ko" to "팀 상담원",
            "de" to "Agenten im Team", "pt" to "Atendentes da equipe", "it" to "Operatori del team",
            "ru" to "Сотрудники группы", "vi" to "Nhân viên trong nhóm", "th" to "เจ้าหน้าที่ในทีม",
            "id" to "Agen di tim ini", "tr" to "Ekipteki temsilciler"
        ),
        "保存" to mapOf(
            "en" to "Save", "fr" to "Enregistrer", "es" to "Guardar", "ar" to "حفظ",
            "zh-TW" to "儲存", "ja" to "保存", "ko" to "저장", "de" to "Speichern", "pt" to "Salvar",
            "it" to "Salva", "ru" to "Сохранить", "vi" to "Lưu", "th" to "บันทึก", "id" to "Simpan", "tr" to "Kaydet"
        ),
        "取消" to mapOf(
            "en" to "Cancel", "fr" to "Annuler", "es" to "Cancelar", "ar" to "إلغاء",
            "zh-TW" to "取消", "ja" to "キャンセル", "ko" to "취소", "de" to "Abbrechen",
            "pt" to "Cancelar", "it" to "Annulla", "ru" to "Отмена", "vi" to "Hủy",
            "th" to "ยกเลิก", "id" to "Batal", "tr" to "İptal"
        ),

        "接哪些号码请在电脑端设置" to mapOf(
            "en" to "Set which numbers to receive on desktop",
            "fr" to "Choisissez les numéros sur ordinateur",
            "es" to "Configura los números en el escritorio",
            "ar" to "حدّد الأرقام من الكمبيوتر", "zh-TW" to "接哪些號碼請在電腦端設定",
            "ja" to "受信する番号はPCで設定してください", "ko" to "수신 번호는 PC에서 설정하세요",
            "de" to "Nummern am Desktop festlegen", "pt" to "Configure os números no desktop",
            "it" to "Imposta i numeri da desktop", "ru" to "Номера настраиваются в веб-версии",
            "vi" to "Cấu hình số trên máy tính", "th" to "ตั้งค่าหมายเลขบนคอมพิวเตอร์",
            "id" to "Atur nomor di desktop", "tr" to "Numaraları masaüstünden ayarlayın"
        ),

        "还没有评价" to mapOf(
            "en" to "No ratings yet", "fr" to "Pas encore d'évaluation", "es" to "Aún sin evaluaciones",
            "ar" to "لا تقييمات بعد", "zh-TW" to "還沒有評價",
            "ja" to "まだ評価がありません", "ko" to "아직 평가가 없습니다",
            "de" to "Noch keine Bewertungen", "pt" to "Ainda sem avaliações",
            "it" to "Ancora nessuna valutazione", "ru" to "Оценок пока нет",
            "vi" to "Chưa có đánh giá", "th" to "ยังไม่มีการให้คะแนน", "id" to "Belum ada penilaian",
            "tr" to "Henüz değerlendirme yok"
        ),
        "平均分" to mapOf(
            "en" to "Average", "fr" to "Moyenne", "es" to "Promedio", "ar" to "المتوسط",
            "zh-TW" to "平均分", "ja" to "平均", "ko" to "평균", "de" to "Durchschnitt",
            "pt" to "Média", "it" to "Media", "ru" to "Средний балл", "vi" to "Trung bình",
            "th" to "ค่าเฉลี่ย", "id" to "Rata-rata", "tr" to "Ortalama"
        ),
        "好评率" to mapOf(
            "en" to "Positive rate", "fr" to "Taux positif", "es" to "Tasa positiva", "ar" to "نسبة الرضا",
            "zh-TW" to "好評率", "ja" to "高評価率", "ko" to "긍정률", "de" to "Positivquote",
            "pt" to "Taxa positiva", "it" to "Tasso positivo", "ru" to "Доля положительных",
            "vi" to "Tỷ lệ hài lòng", "th" to "อัตราพอใจ", "id" to "Tingkat positif", "tr" to "Olumlu oran"
        ),
        "已评价" to mapOf(
            "en" to "Rated", "fr" to "Évalués", "es" to "Evaluados", "ar" to "تم التقييم",
            "zh-TW" to "已評價", "ja" to "評価済み", "ko" to "평가됨", "de" to "Bewertet",
            "pt" to "Avaliados", "it" to "Valutati", "ru" to "Оценено", "vi" to "Đã đánh giá",
            "th" to "ให้คะแนนแล้ว", "id" to "Dinilai", "tr" to "Değerlendirildi"
        ),
        "回收率" to mapOf(
            "en" to "Response rate", "fr" to "Taux de réponse", "es" to "Tasa de respuesta", "ar" to "معدل الاستجابة",
            "zh-TW" to "回收率", "ja" to "回収率", "ko" to "응답률", "de" to "Rücklaufquote",
            "pt" to "Taxa de resposta", "it" to "Tasso di risposta", "ru" to "Доля ответов",
            "vi" to "Tỷ lệ phản hồi", "th" to "อัตราการตอบกลับ", "id" to "Tingkat respons", "tr" to "Yanıt oranı"
        ),
        "运营工具" to mapOf(
            "en" to "Operations", "fr" to "Opérations", "es" to "Operaciones", "ar" to "أدوات التشغيل",
            "zh-TW" to "營運工具", "ja" to "運用ツール", "ko" to "운영 도구", "de" to "Betrieb",
            "pt" to "Operações", "it" to "Operazioni", "ru" to "Операции", "vi" to "Vận hành",
            "th" to "เครื่องมือปฏิบัติการ", "id" to "Operasional", "tr" to "Operasyonlar"
        ),
        "组名要填" to mapOf(
            "en" to "Team name is required", "fr" to "Le nom est requis", "es" to "El nombre es obligatorio",
            "ar" to "اسم الفريق مطلوب", "zh-TW" to "組名要填",
            "ja" to "チーム名を入力してください", "ko" to "팀 이름을 입력하세요",
            "de" to "Teamname erforderlich", "pt" to "Nome obrigatório", "it" to "Nome obbligatorio",
            "ru" to "Укажите название", "vi" to "Cần nhập tên nhóm", "th" to "ต้องระบุชื่อทีม",
            "id" to "Nama tim wajib", "tr" to "Ekip adı gerekli"
        ),

        "评价满意度" to mapOf(
            "en" to "Rate satisfaction", "fr" to "Évaluer la satisfaction", "es" to "Calificar satisfacción",
            "ar" to "قيّم الرضا", "zh-TW" to "評價滿意度", "ja" to "満足度を評価",
            "ko" to "만족도 평가", "de" to "Zufriedenheit bewerten", "pt" to "Avaliar satisfação",
            "it" to "Valuta soddisfazione", "ru" to "Оценить удовлетворённость", "vi" to "Đánh giá hài lòng",
            "th" to "ให้คะแนนความพึงพอใจ", "id" to "Nilai kepuasan", "tr" to "Memnuniyeti değerlendir"
        ),
        "客户满意度" to mapOf(
            "en" to "Customer satisfaction", "fr" to "Satisfaction client", "es" to "Satisfacción del cliente",
            "ar" to "رضا العميل", "zh-TW" to "客戶滿意度", "ja" to "顧客満足度", "ko" to "고객 만족도",
            "de" to "Kundenzufriedenheit", "pt" to "Satisfação do cliente", "it" to "Soddisfazione cliente",
            "ru" to "Удовлетворённость клиента", "vi" to "Mức độ hài lòng", "th" to "ความพึงพอใจลูกค้า",
            "id" to "Kepuasan pelanggan", "tr" to "Müşteri memnuniyeti"
        ),
        "给这次服务打个分" to mapOf(
            "en" to "Rate this service", "fr" to "Notez ce service", "es" to "Califica este servicio",
            "ar" to "قيّم هذه الخدمة", "zh-TW" to "給這次服務打個分", "ja" to "この対応を評価してください",
            "ko" to "이 응대를 평가해 주세요", "de" to "Bewerten Sie diesen Service",
            "pt" to "Avalie este atendimento", "it" to "Valuta questo servizio", "ru" to "Оцените обслуживание",
            "vi" to "Đánh giá lần phục vụ này", "th" to "ให้คะแนนบริการนี้", "id" to "Nilai layanan ini",
            "tr" to "Bu hizmeti puanlayın"
        )
    )
}
