package com.gardania.kefu.data

/**
 * Same shape as LangDictWebhookDeliveries: each call rebuilds this two-entry map from the delegated lambda.
 */
internal object LangDictPlatformWebhooks : () -> Map<String, Map<String, String>> by ({
    /**
     * The second key must match its source text character for character, including the full-width
     * comma (，). An ASCII comma there would be a different key. Each inner map carries the same 15
     * locale tags as LangDictWebhookDeliveries.
     */
    mapOf(
        "仅平台管理员可查看" to mapOf("en" to "Platform admins only", "zh-TW" to "僅平台管理員可查看", "ja" to "プラットフォーム管理者のみ", "ko" to "플랫폼 관리자만 조회 가능", "fr" to "Réservé aux admins plateforme", "de" to "Nur für Plattform-Admins", "es" to "Solo administradores de plataforma", "pt" to "Apenas administradores da plataforma", "it" to "Solo amministratori piattaforma", "ru" to "Только для админов платформы", "vi" to "Chỉ quản trị nền tảng", "th" to "เฉพาะผู้ดูแลแพลตฟอร์ม", "id" to "Hanya admin platform", "tr" to "Yalnızca platform yöneticileri", "ar" to "لمديري المنصة فقط"),
        "Webhook 订阅是平台级配置，商户账号看不到这里的投递记录" to mapOf("en" to "Webhook subscriptions are platform-level settings; merchant accounts cannot see delivery logs here", "zh-TW" to "Webhook 訂閱是平台級設定，商戶帳號看不到這裡的投遞記錄", "ja" to "Webhook 購読はプラットフォーム設定です。加盟店アカウントでは配信履歴を表示できません", "ko" to "웹훅 구독은 플랫폼 설정이라 판매자 계정에서는 전송 기록을 볼 수 없습니다", "fr" to "Les abonnements Webhook sont des réglages plateforme ; un compte marchand ne voit pas ces livraisons", "de" to "Webhook-Abos sind Plattform-Einstellungen; Händlerkonten sehen diese Zustellungen nicht", "es" to "Las suscripciones webhook son ajustes de plataforma; las cuentas de comercio no ven estas entregas", "pt" to "Assinaturas webhook são configurações da plataforma; contas de lojista não veem estas entregas", "it" to "Le sottoscrizioni webhook sono impostazioni di piattaforma; gli account esercente non vedono queste consegne", "ru" to "Подписки webhook — настройки платформы; аккаунт магазина их не видит", "vi" to "Đăng ký webhook là cấu hình nền tảng; tài khoản người bán không thấy lịch sử gửi", "th" to "การสมัครรับ webhook เป็นการตั้งค่าระดับแพลตฟอร์ม บัญชีผู้ขายจะไม่เห็นประวัติการส่ง", "id" to "Langganan webhook adalah pengaturan platform; akun penjual tidak melihat riwayat ini", "tr" to "Webhook abonelikleri platform ayarıdır; satıcı hesapları bunları görmez", "ar" to "اشتراكات webhook إعدادات على مستوى المنصة، ولا يراها حساب التاجر"),
    )
})
