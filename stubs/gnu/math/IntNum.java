// Stand-in for Kawa 1.x's gnu.math.IntNum: a Scheme integer, here any that fits in a long.
package gnu.math;

public class IntNum extends Number {

    private final long value;

    private IntNum(long value) {
        this.value = value;
    }

    public static IntNum make(int value) {
        return new IntNum(value);
    }

    /** Two's complement words, the least significant first; two words make a 64-bit value. */
    public static IntNum make(int[] words) {
        // Words after the second are dropped in this stub; Kawa's IntNum keeps them all.
        return new IntNum(words.length == 1 ? words[0] : (long) words[1] << 32 | (words[0] & 0xFFFFFFFFL));
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
