/*
 * Lists three module kinds as constants, with no data or behavior of their own.
 */
package app.jsbridge.model;

public enum ModuleType {
    NETOPEN, IBRIDGE, HOSTING
}
