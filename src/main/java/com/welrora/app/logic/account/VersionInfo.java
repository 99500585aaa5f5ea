package com.welrora.app.logic.account;

/**
 * The server's version data; no field of it is read.
 */
public class VersionInfo {
}
