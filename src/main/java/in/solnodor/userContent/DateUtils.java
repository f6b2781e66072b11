package in.solnodor.userContent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    /**
     * Rewrites a date from one pattern to another, e.g. "05012024" from "ddMMyyyy" to
     * "dd/MM/yyyy" gives "05/01/2024".
     */
    public static String convertFormat(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.US)
                    .format(new SimpleDateFormat(fromPattern, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
