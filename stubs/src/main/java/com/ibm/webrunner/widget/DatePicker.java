/*
 * Stand-in for the webrunner widget library's DatePicker, written for this project from its
 * caller (GUIDate): a date field shown in a SimpleDateFormat pattern. Changing the pattern shows
 * the same date in the new one; an invalid date such as 35-10-2000 becomes a valid one
 * (4-11-2000) when read or when ENTER is pressed.
 */
package com.ibm.webrunner.widget;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DatePicker extends Panel {
    private final TextField field = new TextField(12);
    private SimpleDateFormat format = new SimpleDateFormat("d-MMM-yyyy");

    public DatePicker() {
        super(new BorderLayout());
        add(field, BorderLayout.CENTER);
        field.addActionListener(e -> show(read()));
    }

    /** the date in the field, read in the current pattern; null when empty or not a date */
    private Date read() {
        String text = field.getText().trim();
        if (text.isEmpty())
            return null;
        try {
            format.setLenient(true);
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private void show(Date d) {
        field.setText(d == null ? "" : format.format(d));
    }

    public void setDateFormatString(String pattern) {
        Date d = read();
        format = new SimpleDateFormat(pattern);
        show(d);
    }

    public void setDateString(String s) {
        field.setText(s == null ? "" : s);
        show(read());
    }

    /** the date in the current pattern, or null when there is none */
    public String getDateString() {
        Date d = read();
        show(d);
        return d == null ? null : format.format(d);
    }
}
