// Stand-in for Kawa 1.x's kawa.lib.lists: the Scheme list procedures the screens use.
package kawa.lib;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;

/**
 * Only car, cdr, cadr, caddr, cadddr, cons and reverse exist in this stub; Kawa's kawa.lib.lists
 * also defines length, list-tail, list-ref, member, assoc and others.
 */
public class lists {

    public static final Procedure car = new Accessor("car", 0, true);
    public static final Procedure cdr = new Accessor("cdr", 1, false);
    public static final Procedure cadr = new Accessor("cadr", 1, true);
    public static final Procedure caddr = new Accessor("caddr", 2, true);
    public static final Procedure cadddr = new Accessor("cadddr", 3, true);

    public static Pair cons(Object car, Object cdr) {
        return Pair.make(car, cdr);
    }

    /** A new list of the same elements in the opposite order. */
    public static LList reverse(LList list) {
        LList reversed = LList.Empty;
        for (Object rest = list; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
            reversed = Pair.make(((Pair) rest).getCar(), reversed);
        }
        return reversed;
    }

    /** Takes the cdr a number of times, then the car if asked. */
    private static class Accessor extends Procedure {

        private final String name;
        private final int cdrs;
        private final boolean car;

        Accessor(String name, int cdrs, boolean car) {
            this.name = name;
            this.cdrs = cdrs;
            this.car = car;
        }

        @Override
        public Object applyN(Object[] args) {
            Object list = args[0];
            for (int i = 0; i < cdrs; i++) {
                list = pair(list, args[0]).getCdr();
            }
            return car ? pair(list, args[0]).getCar() : list;
        }

        private Pair pair(Object value, Object arg) {
            try {
                return (Pair) value;
            } catch (ClassCastException e) {
                throw new WrongType(e, name, 1, arg);
            }
        }
    }
}
