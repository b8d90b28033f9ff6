package app.jsbridge.model;

/**
 * Constant order fixes ordinal(), and reordering changes any ordinal-based use.
 */
public enum OperationType {
    PUT,
    REMOVE,
    CLEAR,
    LIST
}
