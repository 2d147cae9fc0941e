package com.lanrovan.android.djcube.entity;

/**
 * Base of the request descriptions handed to the remote client; the client parses the answer's
 * data as it is (no caller gives a converter).
 */
public class JsonConvertible {
}
