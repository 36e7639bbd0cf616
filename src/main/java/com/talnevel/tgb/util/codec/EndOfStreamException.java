/*
 * Checked signal thrown by decoder hooks to end decoding normally.
 */
package com.talnevel.tgb.util.codec;

import java.io.IOException;

public class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super();
    }
}
