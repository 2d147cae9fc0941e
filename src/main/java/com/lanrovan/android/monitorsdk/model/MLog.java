/*
 * Holds a single log message string that starts as null.
 */
package com.lanrovan.android.monitorsdk.model;

public class MLog {

	private String message = null;

}
