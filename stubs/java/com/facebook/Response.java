package com.facebook;

/**
 * Stand-in for the Facebook Android SDK v3 Response, which no registry serves: the response that
 * comes with a Request's result; the app reads nothing from it.
 */
public class Response {
}
