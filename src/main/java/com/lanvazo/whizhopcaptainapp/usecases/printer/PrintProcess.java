package com.lanvazo.whizhopcaptainapp.usecases.printer;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.dbutlity.PTADao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills a bill or KOT template with the values of a bill. Placeholders look like
 * $#bill.path<RP:n>#$ or $#bill.path<LP:n>#$: the value at that path (e.g. bill.guest.name) is
 * padded on the right (RP) or the left (LP) and cut to n characters. A value that is missing or
 * empty prints as " -", which is the text TemplateProcess looks for ("Table Name  :  -") to drop
 * lines that do not apply.
 * <p>
 * A line (the text between two "&lt;BR&gt;") holding a list anchor such as $#bill.items#$ is a
 * row template: it is written once per element of that list, each row a line of its own with the
 * same "{{align:size}}" tag in front, and $#bill.items.field<..>#$ reads the element's field
 * ($#bill.tax.%#$ prints a literal "%"). An empty list removes the line.
 */
public class PrintProcess {

    private static final String TAG = PrintProcess.class.getCanonicalName();

    /** templateType of a customer bill; TemplateProcess passes 4 for KOTs. */
    private static final int TYPE_BILL = 0;

    /** part of a header block (a consolidated KOT's header): it takes no item rows. */
    private static final int PART_HEADER = 2;

    /** Printed for a value that is missing or empty. */
    private static final String NO_VALUE = " -";

    private static final String ROOT = "bill.";

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$#(.*?)#\\$");
    private static final Pattern PADDING = Pattern.compile("<(LP|RP):(\\d+)>");

    /** List anchors whose name differs from the bill's property: "bill.tax" rows are the bill's taxes. */
    private static final Map<String, String> LIST_PROPERTIES = new HashMap<String, String>();

    static {
        LIST_PROPERTIES.put("tax", "billTaxs");
    }

    private Context mContext;

    /**
     * @param template              template with "&lt;BR&gt;" separated lines; null is returned as is
     * @param bill                  bill whose values fill the placeholders
     * @param printChar             width of the extra lines that carry the rest of a row text too
     *                              long for its column (item names, descriptions)
     * @param templateType          0 for a bill, 4 for a KOT
     * @param isSNoEnabled          item rows start with their serial number ("1 ", "2 ", ...)
     * @param part                  the block being filled: 4 a whole bill, 1 a whole KOT, 2 a
     *                              header (its list rows are removed), 3 a content block
     * @param isToppingDetailEnable on a bill, each item row is followed by its toppings with
     *                              quantity, rate and amount
     */
    public String ProcessBill(String template, BillDto bill, int printChar, Context context, int templateType,
                              boolean isSNoEnabled, int part, boolean isToppingDetailEnable) {
        if (template == null) {
            return null;
        }
        mContext = context;
        // The -1 keeps trailing empty lines, so joining with "<BR>" below gives back the same
        // number of separators.
        String[] lines = template.split("<BR>", -1);
        StringBuilder processed = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            // Every input line yields one output segment, even when its text ends up empty.
            if (i > 0) {
                processed.append("<BR>");
            }
            String line = lines[i];
            Matcher anchor = findListAnchor(line);
            if (anchor == null) {
                processed.append(fillScalars(line, bill));
            } else if (part != PART_HEADER) {
                processed.append(fillList(line, anchor, bill, printChar, templateType, isSNoEnabled,
                        isToppingDetailEnable));
            }
        }
        return processed.toString();
    }

    /**
     * The first placeholder of the line without a padding tag that other placeholders of the same
     * line extend (bill.items before bill.items.productName), or null when the line has none.
     */
    private Matcher findListAnchor(String line) {
        Matcher match = PLACEHOLDER.matcher(line);
        while (match.find()) {
            String name = match.group(1);
            // A line with $#bill.items#$ and $#bill.items.productName<RP:20>#$ anchors on
            // bill.items. A padded placeholder is never an anchor.
            if (!PADDING.matcher(name).find() && line.contains("$#" + name + ".")) {
                return match;
            }
        }
        return null;
    }

    private String fillScalars(String line, BillDto bill) {
        Matcher match = PLACEHOLDER.matcher(line);
        StringBuffer filled = new StringBuffer();
        while (match.find()) {
            String name = match.group(1);
            String path = removePadding(name);
            String value = format(resolve(bill, property(path)), path);
            if (value == null || value.trim().isEmpty()) {
                value = NO_VALUE;
            }
            // quoteReplacement keeps a "$" or "\" in a value from being read as a group reference.
            match.appendReplacement(filled, Matcher.quoteReplacement(pad(value, name)));
        }
        match.appendTail(filled);
        return filled.toString();
    }

    /**
     * Writes the row template once per list element. The text in front of the anchor (the
     * "{{align:size}}" tag) starts every row; rows are joined by "&lt;BR&gt;".
     */
    private String fillList(String line, Matcher anchor, BillDto bill, int printChar, int templateType,
                            boolean isSNoEnabled, boolean isToppingDetailEnable) {
        String listName = anchor.group(1);
        // Text before the anchor, e.g. the "{{align:size}}" tag, is repeated on every row. The
        // anchor itself is not printed.
        String prefix = line.substring(0, anchor.start());
        String row = line.substring(anchor.end());
        List<?> elements = resolveList(bill, listName);
        if (elements == null || elements.isEmpty()) {
            return "";
        }
        StringBuilder rows = new StringBuilder();
        // At least 1, so the overflow loop below always advances even when printChar is 0 or
        // negative.
        int lineWidth = Math.max(printChar, 1);
        int serial = 0;
        for (Object element : elements) {
            // Null elements are skipped and do not use up a serial number.
            if (element == null) {
                continue;
            }
            boolean isItem = element instanceof BillItemDto;
            String serialText = "";
            // Only BillItemDto elements are numbered. The third item row starts with "3 ".
            if (isItem && isSNoEnabled) {
                serial++;
                serialText = serial + " ";
            }
            StringBuilder text = new StringBuilder();
            // A row template may span several "\n" lines, and only the first one gets the serial
            // number.
            String[] rowLines = row.split("\n", -1);
            for (int l = 0; l < rowLines.length; l++) {
                List<String> overflow = new ArrayList<String>();
                // Trailing blanks go: an empty padded column would otherwise wrap onto a blank
                // printed line. A continuation line left empty (an item without a description) is
                // dropped.
                String filled = fillRow(rowLines[l], listName + ".", element, bill, overflow).replaceAll("\\s+$", "");
                if (l == 0) {
                    text.append(serialText).append(filled);
                } else if (!filled.isEmpty()) {
                    text.append('\n').append(filled);
                }
                // The rest of a text too long for its column goes on the next lines.
                for (String rest : overflow) {
                    // Cut into printChar-wide lines: a 50-character rest at width 20 gives lines
                    // of 20, 20 and 10.
                    for (int from = 0; from < rest.length(); from += lineWidth) {
                        text.append('\n').append(rest.substring(from, Math.min(rest.length(), from + lineWidth)));
                    }
                }
            }
            if (isItem && isToppingDetailEnable && templateType == TYPE_BILL) {
                String toppings = toppings((BillItemDto) element);
                if (!toppings.isEmpty()) {
                    text.append('\n').append(toppings);
                }
            }
            if (rows.length() > 0) {
                rows.append("<BR>");
            }
            rows.append(prefix).append(text);
        }
        return rows.toString();
    }

    /**
     * Fills one row for an element. Text longer than its column keeps the part that fits there;
     * the rest goes to overflow. Placeholders outside the list are read from the bill.
     */
    private String fillRow(String row, String listPrefix, Object element, BillDto bill, List<String> overflow) {
        Matcher match = PLACEHOLDER.matcher(row);
        StringBuffer filled = new StringBuffer();
        while (match.find()) {
            String name = match.group(1);
            String path = removePadding(name);
            String value;
            if (path.startsWith(listPrefix)) {
                String field = path.substring(listPrefix.length());
                // "%" is not a property, so it prints as itself.
                Object raw = field.equals("%") ? "%" : resolve(element, field);
                value = format(raw, field);
                if (value == null) {
                    // Inside a row, a missing field prints blank rather than " -".
                    value = "";
                }
                int width = width(name);
                // Only String values are split. Numbers and dates are cut by pad instead. With
                // width 10, "Paneer Butter Masala" gives "Paneer But" here and "ter Masala" as
                // overflow.
                if (raw instanceof String && width > 0 && value.trim().length() > width) {
                    value = value.trim();
                    overflow.add(value.substring(width).trim());
                    value = value.substring(0, width);
                }
            } else {
                value = format(resolve(bill, property(path)), path);
                if (value == null || value.trim().isEmpty()) {
                    value = NO_VALUE;
                }
            }
            match.appendReplacement(filled, Matcher.quoteReplacement(pad(value, name)));
        }
        match.appendTail(filled);
        return filled.toString();
    }

    /** The item's toppings, one line each with quantity, rate and amount, without a final newline. */
    private String toppings(BillItemDto item) {
        if (item.getSelectedToppings() == null || item.getSelectedToppings().isEmpty()) {
            return "";
        }
        try {
            // Trailing whitespace goes, so the row does not end on a blank line. Any failure
            // prints the item without toppings rather than failing the ticket.
            return new PTADao().getSelectedToppings(mContext, item, 3).replaceAll("\\s+$", "");
        } catch (Exception e) {
            Logger.error(TAG, e);
            return "";
        }
    }

    private List<?> resolveList(BillDto bill, String anchorName) {
        String property = property(anchorName);
        Object value = resolve(bill, property);
        // The alias is tried only when the anchor's own name does not resolve to a list.
        if (!(value instanceof List) && LIST_PROPERTIES.containsKey(property)) {
            value = resolve(bill, LIST_PROPERTIES.get(property));
        }
        return value instanceof List ? (List<?>) value : null;
    }

    /**
     * Reads a dotted path of properties (guest.name) through their getters; null when a step is
     * null or has no getter.
     */
    private Object resolve(Object source, String path) {
        Object value = source;
        for (String property : path.split("\\.")) {
            // An empty step, as in "guest..name" or a trailing dot, gives null. This also keeps
            // getProperty from seeing an empty name.
            if (value == null || property.isEmpty()) {
                return null;
            }
            value = getProperty(value, property);
        }
        return value;
    }

    private Object getProperty(Object source, String property) {
        // "name" looks up getName() and then isName().
        String suffix = property.substring(0, 1).toUpperCase() + property.substring(1);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                Method getter = source.getClass().getMethod(prefix + suffix);
                return getter.invoke(source);
            } catch (NoSuchMethodException e) {
                // try the next getter form
            } catch (Exception e) {
                // A getter that exists but fails gives null, so the value prints as missing.
                Logger.error(TAG, e);
                return null;
            }
        }
        return null;
    }

    /**
     * Amounts get the configured decimal places and quantities the configured fraction digits
     * (fields whose name holds "quantity"); dates print as dd/MM/yyyy hh:mm a.
     */
    private String format(Object value, String name) {
        if (value == null) {
            return null;
        }
        if (value instanceof Double || value instanceof Float) {
            Double number = ((Number) value).doubleValue();
            // Any failure of the configured formatting falls back to two decimals, e.g. 12.5
            // prints "12.50". Integer and Long values skip this and print through String.valueOf.
            try {
                if (name.toLowerCase().contains("quantity")) {
                    return Utils.afterFormatQuantity(mContext, number);
                }
                return Utils.afterFormatingNumber(mContext, number);
            } catch (Exception e) {
                // no live data yet: two decimals
                return new DecimalFormat("#0.00").format(number);
            }
        }
        if (value instanceof Date) {
            // 12-hour clock in the default locale, e.g. 05/03/2024 07:30 PM.
            return new SimpleDateFormat("dd/MM/yyyy hh:mm a").format((Date) value);
        }
        return String.valueOf(value);
    }

    /** Pads and cuts the value to the placeholder's width; without a padding tag it is left as is. */
    private String pad(String value, String name) {
        Matcher padding = PADDING.matcher(name);
        if (!padding.find()) {
            return value;
        }
        // A width beyond the int range throws NumberFormatException.
        int width = Integer.parseInt(padding.group(2));
        if (width <= 0) {
            return "";
        }
        if (padding.group(1).equals("LP")) {
            // LP right-aligns and keeps the last width characters: "1234.50" at LP:5 prints
            // "34.50". RP keeps the first width characters.
            String padded = String.format("%1$" + width + "s", value);
            return padded.substring(padded.length() - width);
        }
        return String.format("%1$-" + width + "s", value).substring(0, width);
    }

    private int width(String name) {
        Matcher padding = PADDING.matcher(name);
        return padding.find() ? Integer.parseInt(padding.group(2)) : 0;
    }

    /** The path below the bill: "bill.guest.name" gives "guest.name". */
    private String property(String path) {
        return path.startsWith(ROOT) ? path.substring(ROOT.length()) : path;
    }

    private String removePadding(String name) {
        return PADDING.matcher(name).replaceAll("");
    }
}
