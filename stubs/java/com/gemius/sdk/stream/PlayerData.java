/*
 * Stand-in for the Gemius SDK, which is not on any registry: an audience-measurement service is not
 * rebuilt. Only the members the app calls; hits are recorded to the log (tag "Gemius").
 */
package com.gemius.sdk.stream;

public class PlayerData {
}
