package utils

/** The text with its Latin digits written as Persian digits (۰ to ۹), for labels shown in Persian. */
fun String.resolveArabicNumber(): String =
    map { if (it in '0'..'9') '۰' + (it - '0') else it }.joinToString("")
