package com.bramerel.helper

/**
 * The permanent VIP package.
 */
fun isVipGradeOne(vipGrade: Int): Boolean = vipGrade == 1

/**
 * Packages that renew by themselves (the yearly one and the trials): they are paid through
 * Alipay's auto-renew and come with the renewal agreement.
 */
fun isVipGradeTwo(vipGrade: Int): Boolean = vipGrade == 0 || vipGrade == 8 || vipGrade == 9
