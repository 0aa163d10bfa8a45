package com.helper.ext

/** A mainland China mobile number: 11 digits starting 13 to 19. */
fun isMobileNO(mobiles: String?): Boolean = mobiles != null && mobiles.matches(Regex("1[3-9]\\d{9}"))
