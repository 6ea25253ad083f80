package ir.tapsell.mediation.billboard.ad.draw.size

import kotlin.text.Regex

// Matches a dimension ratio such as "16:9" with positive integer parts.
val ratioPattern = Regex("^[1-9]\\d*:[1-9]\\d*$")
