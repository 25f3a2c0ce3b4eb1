/*
 * Stand-in for the ad SDK (com.obleno), whose part here is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.datacollector.config

enum class DataFormatEnum { JSON, PROTOBUF }

/** Where and how the data collector uploads. */
class DataCollectorConfig(
    val profileUrl: String,
    val dynamicUrl: String,
    val dataFormat: DataFormatEnum = DataFormatEnum.JSON,
    val maxUploadSamplesCount: Int = 50,
)
