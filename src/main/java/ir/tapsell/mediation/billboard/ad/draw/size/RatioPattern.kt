package ir.tapsell.mediation.billboard.ad.draw.size

import l3.f_2

// Matches a dimension ratio such as "16:9" with positive integer parts.
val ratioPattern = f_2("^[1-9]\\d*:[1-9]\\d*$")
