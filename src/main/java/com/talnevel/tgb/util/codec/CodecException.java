package com.talnevel.tgb.util.codec;

import java.io.IOException;

/**
 * A checked IOException, so callers of the codecs must handle or declare it.
 */
public class CodecException extends IOException {
    /**
     * Creates a CodecException with a String error message.
     *
     * @param s A String describing the exception.
     */
    public CodecException(String s) {
        super(s);
    }
}
