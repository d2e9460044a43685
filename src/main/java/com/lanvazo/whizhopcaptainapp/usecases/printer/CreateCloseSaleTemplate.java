/*
 * Fills a close-of-sale print template by replacing each $#...#$ placeholder with a value read by
 * reflection from a DeviceCloseSaleDTO or from its item-wise sale counts. processCloseSales
 * collects the placeholder labels and stores the context. replacedata substitutes the scalar
 * fields, and processItemWiseCountPrint then expands the per-item row into one text line per item.
 * A label may end in <LP:n> or <RP:n>, which right-justifies or left-justifies the value in
 * exactly n characters. Double fields are formatted with the decimal places read from the app's
 * live data through the stored context.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printer;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.dto.DeviceCloseSaleDTO;
import com.lanvazo.whizhopcaptainapp.dto.ItemWiseSaleCount;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateCloseSaleTemplate {

    /**
     * Set by processCloseSales and read by getDecimalPoint, so the private helpers rely on
     * processCloseSales having run first.
     */
    private Context mContext;

    public CreateCloseSaleTemplate() {

    }

    public String processCloseSales(Context context, String template,
                                    DeviceCloseSaleDTO deviceCloseSaleDTO) {
        mContext = context;
        List<String> matchlist = new ArrayList<String>();
        // placeholders in the template look like $#Name#$
        String pattern = "\\$#.*?#\\$";
        Pattern regx = Pattern.compile(pattern);
        // The pattern is non-greedy, so "$#A#$ $#B#$" yields the two labels A and B rather than
        // one label spanning both.
        Matcher match = regx.matcher(template);
        String tempVal, label;
        while (match.find()) {
            tempVal = match.group();
            label = tempVal.replace("$#", "").replace("#$", "");
            // Labels keep their template order and may repeat; the item-row builder depends on
            // that order for its column sequence.
            matchlist.add(label);
        }
        return replacedata(template, matchlist, deviceCloseSaleDTO);
    }

    private String replacedata(String template, List<String> matchlist,
                               DeviceCloseSaleDTO deviceCloseSaleDTO) {
        for (String label : matchlist) {

            // Labels under these three list prefixes are left out here; only the itemWiseCount
            // rows are expanded later.
            if (!label
                    .startsWith("DeviceCloseSalesDTO.denominations")
                    && !label.startsWith("DeviceCloseSalesDTO.itemWiseCount")
                    && !label
                    .startsWith("DeviceCloseSalesDTO.stockWastageList")) {
                String fieldname;
                fieldname = label.replace("DeviceCloseSalesDTO.", "");
                // Padding is parsed before the suffix is stripped, e.g. "tableNo<LP:4>" gives a
                // left pad of 4 and the field name "tableNo".
                boolean lpad = isLeftPad(fieldname);
                int padval = getPaddingValue(fieldname);
                fieldname = removePadding(fieldname);
                Field field = null;
                // An unknown field name leaves field null; getStringValue then fails inside its
                // own try and returns null.
                try {
                    field = DeviceCloseSaleDTO.class.getDeclaredField(fieldname);
                } catch (NoSuchFieldException e) {
                }
                String fieldValue = getStringValue(field, deviceCloseSaleDTO);
                fieldValue = align(fieldValue, padval, lpad);
                // String.replace substitutes every occurrence, so a repeated label is filled in
                // one pass and its later duplicates in the list find nothing left to replace.
                template = template.replace("$#" + label + "#$", fieldValue);
            }
        }
        return processItemWiseCountPrint(template, matchlist, deviceCloseSaleDTO);
    }

    private String processItemWiseCountPrint(String template,
                                             List<String> matchlist,
                                             DeviceCloseSaleDTO deviceCloseSaleDTO) {
        ArrayList<ItemWiseSaleCount> itemWiseSaleCounts = deviceCloseSaleDTO.getItemWiseCount();
        Logger.info("Device Close Sale Item count : ", "" + (itemWiseSaleCounts != null ? itemWiseSaleCounts.size() : 0));
        String itemsContent = "";
        int counter = 0;
        if (itemWiseSaleCounts != null && !itemWiseSaleCounts.isEmpty()) {
            if (itemWiseSaleCounts.size() > 0) {
                for (ItemWiseSaleCount ItemWiseCount : itemWiseSaleCounts) {
                    // Each row starts with a 1-based serial padded on the right to two characters,
                    // e.g. 1 becomes "1 ".
                    counter++;
                    itemsContent = itemsContent
                            + align(Integer.toString(counter), 2, false);
                    // Columns are appended in the order the itemWiseCount labels appeared in the
                    // template, so reordering the template reorders the columns.
                    for (String label : matchlist) {
                        if (label.startsWith("DeviceCloseSalesDTO.itemWiseCount.")) {
                            String fieldname = label.replace("DeviceCloseSalesDTO.itemWiseCount.", "");
                            String fieldValue = "%";
                            boolean lpad = isLeftPad(fieldname);
                            int padval = getPaddingValue(fieldname);
                            fieldname = removePadding(fieldname);
                            // A column named "%" is printed as a literal percent sign instead of
                            // being read from the item.
                            if (!fieldname.equals("%")) {
                                Field field = null;
                                try {
                                    field = ItemWiseSaleCount.class.getDeclaredField(fieldname);
                                } catch (NoSuchFieldException ex) {

                                }

                                fieldValue = getStringValue(field, ItemWiseCount);
                            }
                            // Only this exact label, with LP:2, gets an extra blank run of padval
                            // characters in addition to its normal aligned value.
                            if (label.equals("DeviceCloseSalesDTO.itemWiseCount.emptySpace<LP:2>")) {
                                itemsContent = itemsContent.replace("$#" + label + "#$", " ");
                                itemsContent = itemsContent + align("", padval, lpad);
                            }
                            itemsContent += align(fieldValue, padval, lpad);
                            // The per-column placeholders are removed from the template, which
                            // leaves the bare row marker to receive the built rows at the end.
                            template = template.replace("$#" + label + "#$", "");

                        }
                    }

                    // Each item ends with its own newline, so n items produce n lines.
                    itemsContent = itemsContent + "\n";
                }
            } else {
                template = template
                        .replace(
                                "$#DeviceCloseSalesDTO.itemWiseCount#$ $#DeviceCloseSalesDTO.itemWiseCount.prodcutDisplayName<RP:25>#$$#DeviceCloseSalesDTO.itemWiseCount.quantity<LP:5>#$$#DeviceCloseSalesDTO.itemWiseCount.emptySpace<LP:1>#$$#DeviceCloseSalesDTO.itemWiseCount.uom<RP:10>#$",
                                "");
                template = template
                        .replace(
                                "$#DeviceCloseSalesDTO.itemWiseCount#$ $#DeviceCloseSalesDTO.itemWiseCount.prodcutDisplayName<RP:15>#$$#DeviceCloseSalesDTO.itemWiseCount.quantity<LP:5>#$$#DeviceCloseSalesDTO.itemWiseCount.emptySpace<LP:1>#$$#DeviceCloseSalesDTO.itemWiseCount.uom<RP:9>#$",
                                "");
                template = template
                        .replace(
                                "$#DeviceCloseSalesDTO.itemWiseCount#$ $#DeviceCloseSalesDTO.itemWiseCount.prodcutDisplayName<RP:25>#$$#DeviceCloseSalesDTO.itemWiseCount.quantity<LP:5>#$$#DeviceCloseSalesDTO.itemWiseCount.emptySpace<LP:1>#$$#DeviceCloseSalesDTO.itemWiseCount.uom<RP:10>#$",
                                "");
            }
        } else {
            // With no items, these fixed row layouts are deleted outright so that no empty row
            // line is printed; a layout with any other widths is not matched here.
            template = template
                    .replace(
                            "$#DeviceCloseSalesDTO.itemWiseCount#$ $#DeviceCloseSalesDTO.itemWiseCount.prodcutDisplayName<RP:25>#$$#DeviceCloseSalesDTO.itemWiseCount.quantity<LP:5>#$$#DeviceCloseSalesDTO.itemWiseCount.emptySpace<LP:1>#$$#DeviceCloseSalesDTO.itemWiseCount.uom<RP:10>#$",
                            "");
            template = template
                    .replace(
                            "$#DeviceCloseSalesDTO.itemWiseCount#$ $#DeviceCloseSalesDTO.itemWiseCount.prodcutDisplayName<RP:15>#$$#DeviceCloseSalesDTO.itemWiseCount.quantity<LP:5>#$$#DeviceCloseSalesDTO.itemWiseCount.emptySpace<LP:1>#$$#DeviceCloseSalesDTO.itemWiseCount.uom<RP:9>#$",
                            "");
            template = template
                    .replace(
                            "$#DeviceCloseSalesDTO.itemWiseCount#$ $#DeviceCloseSalesDTO.itemWiseCount.prodcutDisplayName<RP:25>#$$#DeviceCloseSalesDTO.itemWiseCount.quantity<LP:5>#$$#DeviceCloseSalesDTO.itemWiseCount.emptySpace<LP:1>#$$#DeviceCloseSalesDTO.itemWiseCount.uom<RP:10>#$",
                            "");

        }
        // The row marker receives either the built rows or an empty string when there are no
        // items.
        template = template.replace("$#DeviceCloseSalesDTO.itemWiseCount#$",
                itemsContent);
        return template;

    }

    /**
     * Only the last <...> tag counts, e.g. "quantity<LP:5>" gives 5; a name with no tag or a
     * non-numeric tag gives 0, which turns padding off.
     */
    private int getPaddingValue(String name) {
        String pattern = "<.*?>";
        Pattern regx = Pattern.compile(pattern);
        Matcher match = regx.matcher(name);
        String label;
        int retval;
        label = "";
        while (match.find()) {
            label = match.group();
        }
        label = label.replace("<LP:", "").replace("<RP:", "").replace(">", "");
        retval = 0;
        try {
            retval = Integer.parseInt(label);
        } catch (Exception e) {
            retval = 0;
        }
        return retval;
    }

    /**
     * A name without a tag leaves label empty, and replacing "" with "" returns the name
     * unchanged.
     */
    private String removePadding(String name) {

        String pattern = "<.*?>";
        Pattern regx = Pattern.compile(pattern);
        Matcher match = regx.matcher(name);
        String label = new String();
        while (match.find()) {
            label = match.group();
        }
        return name.replace(label, "");

    }

    private boolean isLeftPad(String name) {
        return name.contains("<LP:");
    }

    // Reads the field through its getter; returns null if anything fails
    private String getStringValue(Field field, Object bill) {

        String retStr = null;
        try {
            // The getter name is built from the field name, e.g. field quantity gives getQuantity;
            // getDeclaredMethod finds only methods declared on the object's own class.
            String methodName = "get"
                    + field.getName().substring(0, 1).toUpperCase()
                    + field.getName().substring(1);
            Method method;
            try {
                method = bill.getClass().getDeclaredMethod(methodName);
                Object retval = method.invoke(bill);
                // A getter that returns null yields an empty string rather than null.
                if (retval != null) {
                    retStr = retval.toString();
                } else {
                    retStr = "";
                }

                if (field.getType().toString()
                        .equals("class java.lang.Double")
                        || field.getType().toString().equals("double")) {
                    // With two decimal places the pattern is "#0.00", so 3.5 prints as "3.50".
                    String formatter = "{0,number,"+getDecimalPoint()+"}";
                    if (method.getName().equals("getDenominationValue") || method.getName().equals("getTotal")) {
                        // These two getters use at most one decimal digit, e.g. 12.0 prints as
                        // "12".
                        formatter = "{0,number,###.#}";
                    }
                    MessageFormat mf = new MessageFormat(formatter);
                    retStr = mf.format(new Object[]{retval});
                }

            } catch (SecurityException ex) {

            } catch (NoSuchMethodException ex) {

            }

        } catch (Exception e) {
            // A failing invoke, or the null field left by a failed lookup, lands here and returns
            // null.
            retStr = null;
        }
        return retStr;
    }

    /**
     * Left alignment pads on the left and keeps the last maxlen characters, so "7" at width 3
     * becomes "  7" and "12345" becomes "345". Right alignment keeps the first maxlen characters,
     * so "Paneer Tikka" at width 5 becomes "Panee".
     */
    private String align(String name, int maxlen, boolean left) {
        if (maxlen <= 0) {
            return String.valueOf(name);
        }
        String retStr;
        if (left) {
            String s = padLeft(name, maxlen);
            retStr = s.substring(s.length() - maxlen);
        } else {
            retStr = padRight(name, maxlen).substring(0, maxlen);
        }
        return retStr;
    }

    private String padRight(String s, int n) {
        return String.format("%1$-" + n + "s", s);
    }

    private String padLeft(String s, int n) {
        return String.format("%1$" + n + "s", s);
    }

    /**
     * Builds a DecimalFormat pattern with one zero per configured place after "#0.", e.g. 3 places
     * gives "#0.000"; 0 or fewer places leave it as "#0.".
     */
    private String getDecimalPoint() {
        CaptainAppContext captainAppContext = ((CaptainAppContext) mContext.getApplicationContext());
        int places = captainAppContext.getLiveData(mContext).getDecimalPoint();
        String formatString="#0.";
        if(places > 0) {
            for (int i=0;i<places;i++){
                formatString=formatString+"0";
            }
        }
        return formatString;
    }
}
