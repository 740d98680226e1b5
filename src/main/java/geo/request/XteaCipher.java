/*
 * Encrypts a byte array with a block cipher over 32-bit little-endian words, using a key of up to
 * four words. The input is padded to whole words, mixed in place over several rounds, then
 * unpacked back to bytes.
 */
package geo.request;

public final class XteaCipher {

    public static int blockSize = 4;

    public static byte[] encrypt(byte[] source, byte[] key) {

        if (source.length == 0) {
            return source;
        }

        // Padding always adds between 1 and blockSize bytes, each holding the pad count. For 5
        // bytes, padding is 3 and maxLength is 8; for 4 bytes, a full word of 4s is appended.
        int byteLength = source.length,
                padding = blockSize - byteLength % blockSize,
                maxLength = ((byteLength / blockSize) + 1) * blockSize;

        byte[] body = new byte[maxLength];
        System.arraycopy(source, 0, body, 0, source.length);

        while (byteLength < maxLength) {
            body[byteLength] = (byte) padding;
            byteLength++;
        }

        int[] bodyInteger = toIntArray(body),
                keyInteger = toIntArray(key);

        int v0,
                v1,
                sum = 0,                           // running sum of delta over the rounds
                delta = ~0x61C88647 + 1;                      // a key schedule constant

        int i;
        int p, q;

        // Fewer words get more rounds: two words (n = 1) give 6 + 52 / 2 = 32 rounds.
        int n, rounds = 6 + 52 / ((n = bodyInteger.length - 1) + 1);

        // A body of a single integer is left unencrypted.
        if (n > 0) {

            // Pad a short key to four integers.
            if (keyInteger.length < 4) {
                int[] paddedKey = new int[4];
                System.arraycopy(keyInteger, 0, paddedKey, 0, keyInteger.length);
                keyInteger = paddedKey;
            }

            v1 = bodyInteger[n];

            do {
                sum += delta;
                q = sum >>> 2 & 3;

                for (p = 0; p < n; p++){

                    v0 = bodyInteger[p + 1];

                    // Each word is mixed with its updated left neighbour v1, its right neighbour
                    // v0, the running sum and a key word chosen by p and q. Only the first four
                    // key words ever take part.
                    v1 = bodyInteger[p] += (v1 >>> 5 ^ v0 << 2) + (v0 >>> 3 ^ v1 << 4)
                            ^ (v0 ^ sum) + (v1 ^ keyInteger[p & 3 ^ q]);
                }

                v0 = bodyInteger[0];
                // The last word wraps around and uses bodyInteger[0] as its right neighbour.
                v1 = bodyInteger[n] += (v1 >>> 5 ^ v0 << 2) + (v0 >>> 3 ^ v1 << 4)
                            ^ (v0 ^ sum) + (v1 ^ keyInteger[q ^ p & 3]);

                --rounds;

            } while (rounds > 0);
        }

        byteLength = bodyInteger.length << 2;
        body = new byte[byteLength];

        i = 0;

        while (i < byteLength) {

            body[i] = (byte) (bodyInteger[i >>> 2] >>> ((i & 3) << 3) & 0xFF);

            i++;
        }

        return body;
    }

    public static int[] toIntArray(byte[] bytes) {

        int i = 0, limit = bytes.length;

        int[] result = new int[(bytes.length + 3) >>> 2];

        while (i < limit){

            // Bytes fill each int from its low end. For example, 5 bytes give 2 ints, and the
            // second holds only byte 4 in its low 8 bits.
            result[i >>> 2] |= (bytes[i] & 0xff) << ((i++ & 3) << 3);
        }

        return result;
    }
}
