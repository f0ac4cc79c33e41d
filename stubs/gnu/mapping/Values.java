// Stand-in for Kawa 1.x's gnu.mapping.Values: several (or no) results of one Scheme expression.
package gnu.mapping;

import gnu.lists.Consumer;

public class Values {

    public static final Values empty = new Values();

    private final Object[] values;

    private Values(Object... values) {
        this.values = values;
    }

    /** Writes a result to the consumer: each of several values, none for Values.empty. */
    public static void writeValues(Object value, Consumer out) {
        if (!(value instanceof Values)) {
            out.writeObject(value);
            return;
        }
        for (Object each : ((Values) value).values) {
            out.writeObject(each);
        }
    }
}
