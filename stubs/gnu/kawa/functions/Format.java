// Stand-in for Kawa 1.x's gnu.kawa.functions.Format: Scheme's format with the ~A directive (the
// argument as display writes it) and ~~ (a tilde).
package gnu.kawa.functions;

public class Format {

    public static String formatToString(int column, Object format, Object... args) {
        String text = format.toString();
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '~' || i + 1 == text.length()) {
                out.append(c);
                continue;
            }
            char directive = text.charAt(++i);
            if (directive == 'A' || directive == 'a') {
                out.append(args[next++]);
            } else if (directive == '~') {
                out.append('~');
            } else {
                // Any other directive, such as ~S or ~%, throws here, though Kawa's format
                // supports it.
                throw new IllegalArgumentException("unknown format directive ~" + directive + " in " + text);
            }
        }
        return out.toString();
    }
}
