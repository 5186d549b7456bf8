/*
 * Holds one paged server reply: status, payload, paging counts, created and updated values.
 */
package com.tools.control.center.simplecontrol.ios26.model

data class ApiResponse<T>(
    val status: Boolean,
    val data: T,
    val total: Int,
    val page: Int,
    val limit: Int,
    val created_at: Long,
    val updated_at: Long
)
