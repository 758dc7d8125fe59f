package app.favorites

object LocalizedStrings2 {
    /**
     * Falls back to English, then to the key itself; never returns null.
     */
    fun get(lang: String, key: String): String {
        return ErrorMessages.translations[lang]?.get(key)
            ?: ErrorMessages.translations["en"]?.get(key)
            ?: key
    }
}
