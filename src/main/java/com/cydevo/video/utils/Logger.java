package com.cydevo.video.utils;

/**
 * Every call site goes through here, so all log output is dropped.
 */
public class Logger {
	// Logging is disabled; messages are discarded.
	public static void log(String message) {
	}
}
