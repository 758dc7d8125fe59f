package app.favorites

object LocalizedStrings2 {
    /**
     * Falls back to English, then to the key itself; never returns null.
     */
    fun get(lang: String, key: String): String {
        return LocalizedStrings.languages[lang]?.get(key)
            ?: LocalizedStrings.languages["en"]?.get(key)
            ?: key
    }

    fun translate(lang: String, key: String): String = get(lang, key)
}
