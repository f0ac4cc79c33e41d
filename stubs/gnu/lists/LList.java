// Stand-in for Kawa 1.x's gnu.lists.LList: a Scheme list, either LList.Empty or a Pair.
package gnu.lists;

public class LList {

    public static final LList Empty = new LList();

    LList() {
    }

    /** The elements of array from offset on, as a new list. */
    public static LList makeList(Object[] array, int offset) {
        LList list = Empty;
        for (int i = array.length; --i >= offset; ) {
            list = new Pair(array[i], list);
        }
        return list;
    }

    /** Reverses a list by relinking its pairs; the old first pair becomes the last. */
    public static LList reverseInPlace(Object list) {
        LList reversed = Empty;
        while (list != Empty) {
            Pair pair = (Pair) list;
            list = pair.cdr;
            pair.cdr = reversed;
            reversed = pair;
        }
        return reversed;
    }

    public static Pair list2(Object first, Object second) {
        return new Pair(first, new Pair(second, Empty));
    }

    public static Pair list4(Object first, Object second, Object third, Object fourth) {
        return new Pair(first, new Pair(second, list2(third, fourth)));
    }
}
