/*
 * An immutable record of four strings, Serializable so it can travel in an Intent or Bundle.
 */
package com.pelvelin.bean

import java.io.Serializable

data class InfoDTO(val title: String, val author: String, val date: String, val content: String) : Serializable
