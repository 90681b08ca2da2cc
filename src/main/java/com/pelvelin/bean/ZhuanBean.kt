package com.pelvelin.bean

import java.io.Serializable

/**
 * One task of the task board; icon is a drawable id, state 0 is in progress.
 */
data class ZhuanBean(val icon: Int, val date: String, val state: Int, val content: String, val name: String, val title: String) : Serializable
