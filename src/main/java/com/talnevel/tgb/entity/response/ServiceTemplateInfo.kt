/*
 * Holds a template id and name, either of which may be null.
 */
package com.talnevel.tgb.entity.response

data class ServiceTemplateInfo(
    val templateId: String?,
    val templateName: String?
)
