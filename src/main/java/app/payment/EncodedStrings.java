/*
 * Builds strings at run time from a shared 682-character table loaded once by the static
 * initializer. Each instance field runs decodeString over its own slice of that table, combining
 * each character with a per-position term from xorKey and a per-string base key, then interns the
 * result.
 */
package app.payment;

import java.nio.ByteBuffer;

public final class EncodedStrings {
    static {
        try {
            char[] c;
            byte[] b;
            c = new char[682];
            b = ""
            .getBytes("ISO-8859-1");
            ByteBuffer.wrap(b).asCharBuffer().get(c, 0, 682);
            cipherTable = c;
            xorKey = 514468124885277942L;
        } catch (Throwable thrown) {
            // The caller writes throw so the compiler accepts the path, but sneakyThrow itself
            // throws first, so any failure here aborts class initialization.
            throw sneakyThrow(thrown);
        }
    }

    public static int lastIndex = 1;
    public static int sequence;

    public static char[] cipherTable;
    public static long xorKey;


    // Decodes a run of the XOR-obfuscated character table into a string.
    public static String decodeString(int length, char baseKey, int offset) {
        final int localLastIndex = sequence + 55;
        lastIndex = localLastIndex % 128;
        switch (localLastIndex % 2) {
        }
        char[] result = new char[length];
        int pos = 0;
        final int nextIndex = lastIndex + 65;
        sequence = nextIndex % 128;
        switch (nextIndex % 2) {
        }
        while (pos < length) {
            // The long product pos * xorKey is XORed in full, then the char cast keeps only the
            // low 16 bits; at pos 0 that term is zero, so only baseKey changes the character.
            result[pos] = (char) ((cipherTable[pos + offset]) ^ (pos * xorKey) ^ baseKey);
            pos++;
        }
        return new String(result);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast into a no-op, so the original throwable propagates unchanged
        // without a throws clause.
        throw (T) thrown;
    }

    /**
     * Slices sit end to end: 0+33 gives offset 33, 33+43 gives 76, and so on until 678+4 reaches
     * 682, the table's full length. Every new instance decodes all fourteen again.
     */
    public String firstText = decodeString(33, ((char) 5076), 0).intern();

    public String secondText = decodeString(43, ((char) 0), 33).intern();

    public String thirdText = decodeString(45, ((char) 34544), 76).intern();

    public String fourthText = decodeString(39, ((char) 0), 121).intern();

    public String fifthText = decodeString(41, ((char) 0), 160).intern();

    public String sixthText = decodeString(48, ((char) 65198), 201).intern();

    public String seventhText = decodeString(39, ((char) 0), 249).intern();

    public String eighthText = decodeString(38, ((char) 40044), 288).intern();

    public String ninthText = decodeString(41, ((char) 29173), 326).intern();

    public String tenthText = decodeString(34, ((char) 61633), 367).intern();

    public String eleventhText = decodeString(50, ((char) 0), 401).intern();

    public String twelfthText = decodeString(55, ((char) 28887), 451).intern();

    public String thirteenthText = decodeString(172, ((char) 0), 506).intern();

    public String fourteenthText = decodeString(4, ((char) 56920), 678).intern();
}
