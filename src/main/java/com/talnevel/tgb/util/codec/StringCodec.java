package com.talnevel.tgb.util.codec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bytes as one line of upper-case hex text, two digits per byte; HexCodec reads it back.
 */
public class StringCodec extends StreamEncoder {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    @Override
    protected int getBytesPerLine() {
        return 64;
    }

    @Override
    protected int getBytesPerAtom() {
        return 1;
    }

    @Override
    protected void encodeAtom(OutputStream outStream, byte[] data, int offset, int len) throws IOException {
        for (int i = offset; i < offset + len; i++) {
            outStream.write(DIGITS[(data[i] >> 4) & 0x0f]);
            outStream.write(DIGITS[data[i] & 0x0f]);
        }
    }

    /** No line breaks: the whole text stays one line. */
    @Override
    protected void endLine(OutputStream outStream) {
    }

    public String bytesToString(byte[] data) {
        return encodeToString(data);
    }
}
