/*
 * Corrects a byte run in place with Reed-Solomon, either as one codeword or, in modes 1 and 2, as
 * the even- or odd-position half of two interleaved codewords.
 */
package app.ecc;

import app.galois.GaloisFields;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class InterleavedDecoder {
    public final ReedSolomonDecoder decoder = new ReedSolomonDecoder(GaloisFields.CODEWORD_FIELD);

    // mode 0 corrects every codeword; modes 1 and 2 correct only the even or the odd positions
    public final void decodeInterleaved(byte[] bytes, int start, int dataCount, int ecCount, int mode) throws ChecksumException {
        int total = dataCount + ecCount;
        int[] codewords = new int[total / (mode == 0 ? 1 : 2)];
        for (int i = 0; i < total; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                // For total 10 and mode 2, odd indices 1, 3, 5, 7, 9 land in slots 0 to 4; the
                // mask keeps the bytes unsigned.
                codewords[i / (mode != 0 ? 2 : 1)] = bytes[i + start] & 255;
            }
        }
        try {
            // Each interleaved half carries half of the error-correction codewords.
            this.decoder.decode(codewords, ecCount / (mode != 0 ? 2 : 1));
            for (int i = 0; i < dataCount; i++) {
                if (mode == 0 || i % 2 == mode - 1) {
                    bytes[i + start] = (byte) codewords[i / (mode == 0 ? 1 : 2)];
                }
            }
        } catch (ReedSolomonException e) {
            throw ChecksumException.getChecksumInstance();
        }
    }
}
