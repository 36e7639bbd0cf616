/*
 * Turns each pair of hex digits into one byte and fails on an odd digit count or any non-hex
 * character. parseHex hands a whole string to the inherited decodeBuffer.
 */
package com.talnevel.tgb.util.codec;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Reads hex text (two digits per byte, either case, no separators) back into bytes.
 */
public class HexCodec extends StreamDecoder {

    @Override
    protected int getBytesPerAtom() {
        return 2;
    }

    @Override
    protected int getBytesPerLine() {
        return 64;
    }

    @Override
    protected void decodeBytes(PushbackInputStream aStream, OutputStream bStream, int count) throws IOException {
        byte[] digits = new byte[2];
        for (int i = 0; i < count; i += 2) {
            int read = readBytes(aStream, digits, 0, 2);
            if (read == -1) {
                throw new EndOfStreamException();
            }
            if (read != 2) {
                throw new CodecException("hex text has an odd number of digits");
            }
            // The first digit goes into the top four bits: '3' and 'f' give 3 << 4 | 15 = 0x3F.
            bStream.write((digit(digits[0]) << 4) | digit(digits[1]));
        }
    }

    private static int digit(byte c) throws CodecException {
        // In radix 16, Character.digit takes 0-9, a-f and A-F and returns -1 for anything else.
        int d = Character.digit((char) c, 16);
        if (d < 0) {
            throw new CodecException("not a hex digit: " + (char) c);
        }
        return d;
    }

    public byte[] parseHex(String hex) throws IOException {
        return decodeBuffer(hex);
    }
}
