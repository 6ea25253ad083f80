package app.waterfall

object StringBuilders {

    // text2 only describes the built value for the not-null check
    @JvmStatic
    fun buildChecked(capacity: Int, text1: String, text2: String) : String {
        // Output equals text1; capacity only presizes the builder.
        return StringBuilder(capacity)
            .append(text1)
            .toString()
    }

}
