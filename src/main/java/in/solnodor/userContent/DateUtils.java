package in.solnodor.userContent;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import in.solnodor.alert.AlertHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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

    /**
     * A click on each field opens a date picker at today and writes the picked day into that
     * field as dd/MM/yyyy.
     */
    public static void pickDateOnClick(final Context context, TextView... fields) {
        for (final TextView field : fields) {
            field.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar today = Calendar.getInstance();
                    new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            field.setText(String.format("%02d/%02d/%d", day, month + 1, year));
                        }
                    }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
                }
            });
        }
    }

    /**
     * Asks for the first of the two dates that is still empty ("Please select From Date" /
     * "Please select To Date"); true when both are picked.
     */
    public static boolean datesPicked(AlertHelper alertHelper, String fromDate, String toDate) {
        if (fromDate.isEmpty()) {
            alertHelper.showMessage(String.format(Messages.emptyFieldFormat, "From Date"));
        } else if (toDate.isEmpty()) {
            alertHelper.showMessage(String.format(Messages.emptyFieldFormat, "To Date"));
        } else {
            return true;
        }
        return false;
    }
}
