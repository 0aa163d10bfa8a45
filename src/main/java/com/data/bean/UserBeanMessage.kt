package com.data.bean

/**
 * Posted when the signed-in user's details have been refreshed.
 */
data class UserBeanMessage(val user: UserInfo?)
