/*
 * Stand-in for the ad SDK's common part (com.obleno.common), which is not in the first commit and
 * not on any registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.common.macro

/** The [PLAYERCAPABILITIES] macro's values; the code only passes lists of them on. */
enum class PlayerCapabilities

/** The [PLAYERSTATE] macro's values; the code only passes lists of them on. */
enum class PlayerState

/** VAST error codes (IAB VAST 4). */
enum class VASTErrorCode(private val code: Int, private val description: String) {
    GENERAL_LINEAR_ERROR(400, "General Linear error. Media player is unable to display the Linear Ad."),
    FILE_NOT_FOUND(401, "File not found. Unable to find Linear/MediaFile from URI.");

    fun errorDescription(): String = description

    fun toInt(): Int = code
}
