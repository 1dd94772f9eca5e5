/*
 * Level written into each task-log line; INFO is its only value.
 */
package com.evvalio.unlock.enumobj;

public enum LogType {
    INFO
}
