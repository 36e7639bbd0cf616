/*
 * Holds fixed values for one progress display: a title, two descriptions and three progress
 * integers.
 */
package com.talnevel.tgb.entity.bean

/**
 * Nothing here relates progress or secondProgress to maxProgress; callers supply consistent
 * values.
 */
data class StaticProgressBean(val title:String,
                              val addDesc:String,
                              val totalDesc:String,
                              val maxProgress:Int,
                              val secondProgress:Int,
                              val progress:Int
                              )
