/*
 * Turns a bill, its kitchen order tickets (KOTs) or a day-close sales summary into printer-ready
 * output. Each builder chooses a template text, by printer type and size where a printer is looked
 * up, and fills it through PrintProcess.ProcessBill or CreateCloseSaleTemplate. It then splits the
 * result on "<BR>" and reads each line's {{alignment:size}} tag. It strips "! U1" printer command
 * text and drops labels and lines that do not apply to the bill's mode or to zero amounts. Each
 * PrintTemplateDto carries a list of tagged PrintContentProperty lines plus one
 * carriage-return-joined Bluetooth string.
 */
package com.lanvazo.whizhopcaptainapp.usecases.printer;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.ConstantsKey;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.PrintServiceException;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.database.KitchenDetailsTable;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dbutlity.PrintGroupDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.DeviceCloseSaleDTO;
import com.lanvazo.whizhopcaptainapp.dto.PrintGroupDto;
import com.lanvazo.whizhopcaptainapp.dto.PrintTemplateDto;
import com.lanvazo.whizhopcaptainapp.dto.PrinterDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.service.PrintService;
import com.lanvazo.whizhopcaptainapp.usecases.printeradd.PrinterType;
import com.dalbetro.pda.PrintContentProperty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class TemplateProcess {

    /**
     * Log tag; the KOT and consolidated KOT builders use it when ProcessBill throws.
     */
    private static String TAG = TemplateProcess.class.getCanonicalName();
    /**
     * Default line width passed to PrintProcess.ProcessBill. A 2-inch Bluetooth bill or KOT uses
     * 28 for that print only, through a local copy; this shared default is not changed.
     */
    private static int printChar = 34;

    /**
     * Shared by all four builders: day/month/four-digit-year here and a 12-hour clock with an
     * AM/PM marker below. Three builders are static synchronized, so those calls are serialised on
     * the class lock; createConsolidatedKotTemplate is not synchronized.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");

    /**
     * Builds the bill print template for the given printer.
     */
    public static synchronized List<PrintTemplateDto> createBillTemplate(Context context, long printerid, BillDto request,
                                                                         boolean isRoundOffRequired, boolean isPrintGroupPrint, Long printGroupId, boolean isSNoEnabled) {

        // Read once and passed as the last argument of the single ProcessBill call below.
        boolean isToppingDetailEnable = Utils.isToppingsDetailEnabled(context);
        // This writes to the caller's own request before it is copied, so the caller sees the
        // bigger-bill-number field afterwards.
        if (Utils.isBiggerBillNoEnabled(context)) {
            request.setBiggerDeviceBillNumber(request.getDeviceBillNumber());
        } else {
            request.setBiggerDeviceBillNumber("");
        }
        // All the field changes below are made on this copy, not on the request object.
        BillDto tempBillDto = new BillDto(request);

        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        // If the lookup throws or finds no printer, the type stays null and the size 0, so the
        // template choice below falls through to the live-data bill template.
        PrinterType printerType = null;
        int printerSize = 0;
        try {
            PrintService printService = new PrintService(context);
            PrinterDto printerDto = printService.getPrinterDetails(printerid);
            if (printerDto != null) {
                printerType = printerDto.getPrinterType();
                printerSize = printerDto.getSize();
            }
        } catch (Exception ex) {

        }

        BillDto billDto = tempBillDto;

        // The currency is set to "INR" here and not changed before the check below, so the
        // fraction passed to the round-off is 1.
        String currency = "INR";
        if (billDto.getMode() != BillMode.DINING) {
            billDto.setTableName(null);
        }
        if (Utils.isBiggerBillNoEnabled(context)) {
            billDto.setBiggerDeviceBillNumber(billDto.getDeviceBillNumber());
        } else {
            billDto.setBiggerDeviceBillNumber("");
        }

        billDto.setCreatedDay(dateFormat.format(billDto.getCreatedDate()));
        billDto.setCreatedTime(timeFormat.format(billDto.getCreatedDate()));


        // A bill with no tax list gets a single "Other Tax" entry at zero, so the tax list is
        // never null when the template is filled.
        if (billDto.getBillTaxs() == null) {
            TaxDto tax = new TaxDto();
            tax.setName("Other Tax");
            tax.setTax(0d);
            billDto.setBillTaxs(new ArrayList<TaxDto>());
            billDto.getBillTaxs().add(tax);
        }
        billDto.setCurrency(currency);

        Double fraction;
        if (currency.equalsIgnoreCase("INR"))
            fraction = 1d;
        else
            fraction = (double) 5 / (double) 100;

        // The bill amount is formatted first, so the round-off difference and the net amount below
        // both start from the formatted value.
        billDto.setBillAmount(Utils.afterFormatingValue(context, billDto.getBillAmount()));

        // Round-off is applied only when the store setting and the caller's flag are both true. If
        // roundOfBillAmount returns 250 for 249.60, the stored round-off is 250 - 249.60 = 0.40.
        // Otherwise the copy keeps whatever round-off it already held.
        if (captainAppContext.getLiveData(context).isRoundOff() && isRoundOffRequired) {
            billDto.setRoundOfAmount(Double.valueOf(Utils.roundOffAmountFormat(context, Utils.roundOfBillAmount(context, billDto.getBillAmount(), fraction) - billDto.getBillAmount())));
        }

        // Net = bill + round-off + payment + packing + delivery charges; for example 249.60 + 0.40
        // + 0 + 10 + 20 = 280, then formatted.
        billDto.setBillNetAmount(Utils.afterFormatingValue(context, billDto.getBillAmount() + billDto.getRoundOfAmount() + billDto.getPaymentCharges() + billDto.getPackageCharges() + billDto.getDeliveryCharges()));

        if (billDto.getMode() == BillMode.TAKE_AWAY) {
            new SyncDataDetailsTable().getBillSequence().getDeviceId();
            // The take-away token is copied into deviceTokenid as text; the "bill.tokenNumber"
            // alias applied further down points the template at this field.
            billDto.setDeviceTokenid("" + billDto.getTokenNumber());
        }

        String template = null;

        // The stored header is prefixed only to the two built-in templates (network and 2-inch
        // Bluetooth); the live-data bill template is used as it is, without it.
        String header = MySharedPreference.readString(context, "header_template", "");
        Logger.info("header", header);
        int printChar = TemplateProcess.printChar;
        // Network printers, 2-inch Bluetooth printers and every other case (including an unknown
        // printer) each get their own template; only the 2-inch Bluetooth path narrows the line
        // width, to 28 characters.
        if (printerType == PrinterType.NETWORK) {
            if (isSNoEnabled) {
                template = header + ConstantsKey.NETWORK_PRINTER;
            } else {
                template = header + ConstantsKey.NETWORK_PRINTER_WITHOUT_SNO;
            }
        } else if (printerType == PrinterType.BLUETOOTH && printerSize == 2) {
            printChar = 28;
            if (isSNoEnabled) {
                template = header + ConstantsKey.BLUETOOTH_BILL_PRINTER;
            } else {
                template = header + ConstantsKey.BLUETOOTH_BILL_PRINTER_WITHOUT_SNO;
            }
            Logger.info("BluetoothPrinter_ ", " 2inch");
        } else {
            template = captainAppContext.getLiveData(context).getBillPrintTemplate();
            Logger.info("BluetoothPrinter_ ", " 3inch");
        }

        // changeHeader locates the header text by its <HTn> tags, so it has to run before
        // replaceHeaderTags strips those tags.
        if (isPrintGroupPrint) {
            template = changeHeader(template, printGroupId);
        }

        template = replaceHeaderTags(template);

        // Template keys are renamed to the BillDto fields that hold the values; replaceAll treats
        // the dot as a regex wildcard, which still matches the literal key.
        template = template.replaceAll("bill.negDiscountAmount", "bill.discountAmount");
        template = template.replaceAll("bill.tokenNumber", "bill.deviceTokenid");
        template = template.replaceAll("bill.receivedAmount", "bill.received");

        List<BillItemDto> items = billDto.getItems();
        // Outside dine-in, the " Priority " column heading is overwritten with spaces.
        if (billDto.getMode() != BillMode.DINING) {
            template = template.replace(" Priority ", "        ");
        }

        // Only BILLED or ORDERED items are put on the bill before ProcessBill, so items in any
        // other position do not print.
        List<BillItemDto> list = new ArrayList<>();
        for (BillItemDto billItemDto : billDto.getItems()) {
            if (billItemDto.getItemPosition().equals(ItemPosition.BILLED) || billItemDto.getItemPosition().equals(ItemPosition.ORDERED)) {
                list.add(billItemDto);
            }
        }
        billDto.getItems().clear();
        billDto.setItems(list);

        // The template is filled from the filtered bill at the chosen width; the numeric and
        // boolean arguments are passed through to PrintProcess unchanged.
        template = new PrintProcess().ProcessBill(template, billDto, printChar, context, 0, false, 4, isToppingDetailEnable);

        billDto.setItems(items);

        List<PrintTemplateDto> printTemplateDtos = new ArrayList<PrintTemplateDto>();
        PrintTemplateDto templateDetails = new PrintTemplateDto();

        // With barcodes enabled, this removes the barcode command line tagged {{center:small}},
        // the nine newlines after it and the next two tagged lines. The DTO is still marked
        // barcode-required below.
        if (captainAppContext.getLiveData(context).isBarCodeEnabled()) {
            template = template.replaceAll("\\{\\{center:small\\}\\}! U1 B 128 1 2 100 0 0.*\n\n\n\n\n\n\n\n\n\\{\\{.*\n\\{\\{.*", "");
        }

        String tempBluetooth = "";
        List<PrintContentProperty> printObject = new ArrayList<PrintContentProperty>();

        // The greedy ".*" spans from the first "{{" to the last "}}" on a line, so a line holding
        // two tags is read as a single label.
        Pattern regx = Pattern.compile("\\{\\{.*\\}\\}");

        // Each "<BR>"-separated piece is one printed line; pieces with no {{...}} tag are dropped
        // entirely.
        String[] lines = template.split("<BR>");
        // Counts lines that contain the device bill number; the first such line prints normally
        // and later ones take the Bluetooth-only branch below.
        int billFound = 0;
        for (String it : lines) {
            Matcher match = regx.matcher(it);
            if (match.find()) {
                String label = match.group();
                label = label.replaceAll("\\{\\{", "");

                label = label.replaceAll("\\}\\}", "");
                // The tag must hold at least "alignment:size" (for example "center:small");
                // element 0 is the alignment and element 1 is the size.
                String[] constraints = label.split(":");

                // content feeds the Bluetooth string and tempWifi feeds the PrintContentProperty
                // list; some removals below touch only one of the two, so the two outputs can
                // differ.
                String content = it.replaceAll("\\{\\{.*\\}\\}", "");
                content = content.replaceAll("! U1 JOURNAL", "");
                String tempWifi = content.replaceAll("! U1 JOURNAL", "");
                // The greedy ".+" makes this remove everything from "! U1 " up to the last
                // space-separated number on the line; the JOURNAL form is removed first.
                content = content.replaceAll("! U1 .+ [0-9]+", "");
                tempWifi = tempWifi.replaceAll("! U1 .+ [0-9]+", "");
                content = content.replaceAll("! U1 B .+", "");
                tempWifi = tempWifi.replaceAll("! U1 B .+", "");
                content = content.replaceAll("! U1", "");
                tempWifi = tempWifi.replaceAll("! U1", "");

                Logger.info(TAG, "TEMP WIFI: " + tempWifi);
                Logger.info(TAG, "CONTENT" + content);

                // Token-line and dashed-separator removals here apply to the Bluetooth text only,
                // and only when the token number is turned off.
                if (Utils.isTokenNoDisabled(context)) {
                    content = content.replaceAll("Token No :.*", "");
                    content = content.replaceAll("---------------------------------------------", "");
                    content = content.replaceAll("Token No    :.*", "");
                    content = content.replaceAll("-------------------------------------", "");

                }

                // When the bigger bill number is on, the plain "Bill No" line is removed;
                // otherwise the 45-dash separator is removed instead.
                if (Utils.isBiggerBillNoEnabled(context)) {
                    content = content.replaceAll("Bill No     :.*", "");
                } else {
                    content = content.replaceAll("---------------------------------------------", "");
                }


                // Mode filters remove placeholder rows, such as "Table Name  :  -", that have no
                // value for this kind of order; "Driver Name" rows are removed from tempWifi only.
                if (billDto.getMode() != BillMode.DINING) {
                    content = content.replace("Table Name  :  -", "");
                    tempWifi = tempWifi.replace("Table Name  :  -", "");
                    tempWifi = tempWifi.replaceAll("Driver Name.*", "");

                }

                if (billDto.getMode() != BillMode.TAKE_AWAY) {
                    content = content.replace("Token No    :  -", "");
                    tempWifi = tempWifi.replace("Token No    :  -", "");
                    tempWifi = tempWifi.replaceAll("Driver Name.*", "");
                }

                // Outside door delivery, any address, landmark or payment-type line is removed
                // from its label onward; instruction and driver rows go only from tempWifi.
                if (billDto.getMode() != BillMode.DOOR_DELIVERY) {
                    content = content.replaceAll("Address.*", "");
                    tempWifi = tempWifi.replaceAll("Address.*", "");
                    content = content.replaceAll("Land Mark.*", "");
                    tempWifi = tempWifi.replaceAll("Land Mark.*", "");
                    content = content.replaceAll("Payment type.*", "");
                    tempWifi = tempWifi.replaceAll("Payment type.*", "");
                    tempWifi = tempWifi.replaceAll("Instruction.*", "");
                    tempWifi = tempWifi.replaceAll("Driver Name.*", "");
                }

                // Dine-in and self-service bills carry no customer name, contact or vehicle
                // number, so these lines go entirely.
                if (billDto.getMode() == BillMode.DINING || billDto.getMode() == BillMode.SELF_SERVICE) {
                    content = content.replaceAll("Contact No.*", "");
                    tempWifi = tempWifi.replaceAll("Contact No.*", "");
                    content = content.replaceAll("Name        :.*", "");
                    tempWifi = tempWifi.replaceAll("Name        :.*", "");
                    tempWifi = tempWifi.replaceAll("Vehicle No.*", "");
                    content = content.replaceAll("Vehicle No.*", "");
                }

                // For delivery and take-away, only unfilled "label : -" rows are removed; filled
                // ones stay.
                if (billDto.getMode() == BillMode.DOOR_DELIVERY) {
                    content = content.replace("Land Mark   : -", "");
                    tempWifi = tempWifi.replace("Land Mark   : -", "");
                    content = content.replaceAll("Payment type:  -", "");
                    tempWifi = tempWifi.replaceAll("Payment type:  -", "");
                    tempWifi = tempWifi.replaceAll("Instruction :  -", "");
                    tempWifi = tempWifi.replaceAll("Driver Name :  -", "");
                }

                if (billDto.getMode() == BillMode.DOOR_DELIVERY || billDto.getMode() == BillMode.TAKE_AWAY) {
                    content = content.replaceAll("Name        :  -", "");
                    content = content.replaceAll("Contact No  :  -", "");
                    content = content.replaceAll("Vehicle No  :  -", "");
                }

                // Only the label word is removed, not the value, so a line such as "Discount
                // 0.00" still prints as "      0.00" unless nothing but spaces is left.
                if (billDto.getDiscountAmount() == null || billDto.getDiscountAmount() == 0) {
                    content = content.replace("Discount", "");
                    tempWifi = tempWifi.replace("Discount", "");
                }
                if (billDto.getPaymentCharges() == null || billDto.getPaymentCharges() == 0) {
                    content = content.replace("Payment Charges", "");
                    tempWifi = tempWifi.replace("Payment Charges", "");
                }
                if (billDto.getPackageCharges() == null || billDto.getPackageCharges() == 0) {
                    content = content.replace("Packing Charges", "");
                    tempWifi = tempWifi.replace("Packing Charges", "");
                }
                if (billDto.getDeliveryCharges() == null || billDto.getDeliveryCharges() == 0) {
                    content = content.replace("Delivery Charges", "");
                    tempWifi = tempWifi.replace("Delivery Charges", "");
                }
                if (billDto.getChangeAmount() == null || billDto.getChangeAmount() == 0) {
                    content = content.replace("Change Amount", "");
                    tempWifi = tempWifi.replace("Change Amount", "");
                }

                if (billDto.getReceived() == null || billDto.getReceived() == 0) {
                    content = content.replace("Received Amount", "");
                    tempWifi = tempWifi.replace("Received Amount", "");
                }
                // Lines left blank by the removals above are skipped and are counted in neither
                // output.
                if (content.trim().isEmpty()) {
                    continue;
                } else if (content.contains(billDto.getDeviceBillNumber()) && billFound > 0) {
                    String space = "";
                    if (constraints[0].equals("center")) {
                        // The centering pad is half of 80 minus the trimmed length; a 20-character
                        // line gets (80 - 20) / 2 = 30 spaces. With billFound at 1 and "center"
                        // alignment, nothing is appended.
                        int num = 80 - content.trim().length();
                        num = num / 2;
                        for (int i = 0; i < num; i++) {
                            space = space + " ";
                        }
                        if (content.equals("") || content == null || billFound >= 2) {
                            tempBluetooth += space + content + "\r";
                        }

                    } else {
                        // space is still empty here, so both branches append the same text.
                        if (content.equals("") || content == null || billFound >= 3) {
                            tempBluetooth += space + content + "\r";
                        } else {
                            tempBluetooth += content + "\r";
                        }
                    }
                    billFound++;

                } else {
                    // The first bill-number line is counted here and then printed like any other
                    // line.
                    if (content.contains(billDto.getDeviceBillNumber())) {
                        billFound++;
                    }
                    PrintContentProperty contentProperty = new PrintContentProperty();
                    // Centred lines are trimmed for the property list. For Bluetooth,
                    // StringUtils.center pads to width 96 minus the untrimmed length; a
                    // 20-character line trimmed to 18 is centred in 76 columns, 29 spaces on each
                    // side.
                    if (constraints[0].equals("center")) {
                        contentProperty.setContent(tempWifi.trim());
                        if (!content.equals("") && content != null) {
                            tempBluetooth += StringUtils.center(content.trim(), 96 - content.length()) + "\r";
                        }
                    } else {
                        contentProperty.setContent(tempWifi);
                        if (!content.equals("") && content != null) {
                            tempBluetooth += content + "\r";
                        }
                    }
                    // The tag's alignment and size go to the property unchanged, so the printing
                    // code receives, for example, "center" and "small" exactly as written in the
                    // template.
                    contentProperty.setAlignment(constraints[0]);
                    contentProperty.setSize(constraints[1]);
                    // A line is added to the property list only if tempWifi is not blank; a line
                    // that is non-blank only in content still reaches the Bluetooth string.
                    if (!tempWifi.equals("") && tempWifi != null) {
                        if (!tempWifi.trim().equals("")) {
                            printObject.add(contentProperty);
                        }
                    }
                }
            }

        }

        if (captainAppContext.getLiveData(context).isBarCodeEnabled()) {
            templateDetails.setBarcodeRequired(true);
        } else {
            templateDetails.setBarcodeRequired(false);
        }
        // The bill always yields exactly one PrintTemplateDto, holding both outputs.
        templateDetails.setBluetoothTemplate(tempBluetooth);
        templateDetails.setTemplate(printObject);
        printTemplateDtos.add(templateDetails);

        return printTemplateDtos;
    }

    /**
     * Only the <HT1>-<HT4> tags are removed; the header text between them stays in the template.
     */
    private static String replaceHeaderTags(String template) {
        return template.replace("<HT1>", "").replace("<HT2>", "").replace("<HT3>", "").replace("<HT4>", "").replace("</HT1>", "").replace("</HT2>", "").replace("</HT3>", "").replace("</HT4>", "");

    }

    /**
     * Replaces the header lines between the HT tags with the print group's customised headers.
     */
    private static String changeHeader(String template, Long printGroupId) {
        // Nothing changes when the print group is not found or has customised headers turned off.
        PrintGroupDao printGroupDao = new PrintGroupDao();
        PrintGroupDto printGroupDto = printGroupDao.getPrintGroup(printGroupId);
        String header = null;
        if (printGroupDto != null && printGroupDto.getCustomizeHeader()) {
            // Each header is swapped with String.replace, which replaces every occurrence of that
            // header text in the template, not just the tagged one. A missing tag pair makes
            // substringBetween return null, and that header is left alone.
            header = StringUtils.substringBetween(template, "<HT1>", "</HT1>");
            if (header != null) {
                template = template.replace(header, printGroupDto.getHeader1());
            }
            header = StringUtils.substringBetween(template, "<HT2>", "</HT2>");
            if (header != null) {
                template = template.replace(header, printGroupDto.getHeader2());
            }

            header = StringUtils.substringBetween(template, "<HT3>", "</HT3>");
            if (header != null) {
                template = template.replace(header, printGroupDto.getHeader3());
            }

            header = StringUtils.substringBetween(template, "<HT4>", "</HT4>");
            if (header != null) {
                template = template.replace(header, printGroupDto.getHeader4());
            }

        }
        return template;
    }

    synchronized static List<PrintTemplateDto> createDayCloseTemplate(Context context, long printerid, DeviceCloseSaleDTO deviceCloseSaleDTO, String template)
            throws PrintServiceException {
        List<PrintTemplateDto> responseTemplate = new ArrayList<PrintTemplateDto>();
        try {

            // The close-sale values are filled in first; the rest of this method only splits and
            // tags lines, and the output layout does not depend on the printer.
            template = new CreateCloseSaleTemplate().processCloseSales(context, template, deviceCloseSaleDTO);

            PrintTemplateDto templateDetails = new PrintTemplateDto();

            String tempBluetooth = "";
            List<PrintContentProperty> printObject = new ArrayList<PrintContentProperty>();

            String pattern = "\\{\\{.*\\}\\}";
            Pattern regx = Pattern.compile(pattern);

            Logger.debug("template", template);

            // Same line format as the bill: "<BR>"-separated pieces, each read only if it carries
            // a {{alignment:size}} tag.
            String[] lines = template.split("<BR>");

            for (String it : lines) {
                Logger.debug("line", it);
                Matcher match = regx.matcher(it);
                if (match.find()) {
                    String label = match.group();

                    label = label.replaceAll("\\{\\{", "");
                    label = label.replaceAll("\\}\\}", "");
                    String[] constraints = label.split(":");

                    String content = it.replaceAll("\\{\\{.*\\}\\}", "");

                    content = content.replaceAll("! U1 JOURNAL", "");
                    content = content.replaceAll("! U1 .+ [0-9]+", "");
                    content = content.replaceAll("! U1 B .+", "");
                    content = content.replaceAll("! U1", "");
                    // Any "null" text in the line is removed wherever it appears, including inside
                    // longer words.
                    content = content.replaceAll("null", "");

                    // Lines left blank are skipped, so every line that reaches the code below has
                    // visible text.
                    if (content.trim().isEmpty()) {
                        continue;
                    }

                    PrintContentProperty contentProperty = new PrintContentProperty();
                    if (constraints[0].equals("center")) {
                        contentProperty.setContent(content.trim());

                        // The newline is added before centring, so it counts in the width: a
                        // 20-character line becomes 21 and is centred in 96 - 21 = 75 columns.
                        content = content + "\n";
                        if (!content.equals("")) {
                            tempBluetooth += StringUtils.center(content.trim(), 96 - content.length()) + "\r";
                        }
                    } else {
                        contentProperty.setContent(content);

                        // Left-aligned Bluetooth lines end with "\n\r" here, while the bill
                        // builder ends them with "\r" alone.
                        if (!content.equals("")) {
                            content = content + "\n";
                            tempBluetooth += content + "\r";
                        }
                    }
                    contentProperty.setAlignment(constraints[0]);
                    contentProperty.setSize(constraints[1]);

                    // Blank lines were skipped above, so every line that gets this far is added to
                    // the property list.
                    if (!content.equals("")) {
                        if (!content.trim().equals("")) {
                            printObject.add(contentProperty);
                        }
                    }
                }

            }

            templateDetails.setBluetoothTemplate(tempBluetooth);
            templateDetails.setTemplate(printObject);
            responseTemplate.add(templateDetails);

        } catch (NullPointerException ex) {
        }
        return responseTemplate;
    }

    /**
     * Builds one KOT print template per kitchen of the bill's items.
     */
    synchronized static List<PrintTemplateDto> createKotTemplate(Context context, long printerId, BillDto billDto, boolean isKotEditPage) throws CaptainAppException {
        // Builds one KOT per kitchen group. Other than NullPointerException, which becomes a
        // CaptainAppException, errors from the kitchen-name lookup or the template data reach the
        // caller.
        Logger.info("Template Kot Bill no : ", "" + billDto.toString());
        int printChar = TemplateProcess.printChar;
        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        PrinterType printerType = null;
        int printerSize = 0;
        // The serial-number setting chooses between the template variants with and without a
        // serial-number column, and is also passed to ProcessBill.
        boolean isSNoEnabled = Utils.isSnoEnabled(context);
        try {
            PrintService printService = new PrintService(context);
            PrinterDto printerDto = printService.getPrinterDetails(printerId);
            if (printerDto != null) {
                printerType = printerDto.getPrinterType();
                printerSize = printerDto.getSize();
            }
        } catch (Exception ex) {

        }

        // Items are grouped by kitchen id in a HashMap, so the KOT order follows the map's
        // iteration order rather than the bill's item order.
        Map<Long, List<BillItemDto>> mapkitchen_items = new HashMap<Long, List<BillItemDto>>();
        for (BillItemDto pdaitem : billDto.getItems()) {
            // On the KOT edit page, items whose kotEditPrinter flag is false are grouped if they
            // are ORDERED, BILLED, DELETE or RETURN.
            if (isKotEditPage) {
                if (!pdaitem.getKotEditPrinter()) {
                    if (pdaitem.getItemPosition().equals(ItemPosition.ORDERED) || pdaitem.getItemPosition().equals(ItemPosition.BILLED)
                            || pdaitem.getItemPosition().equals(ItemPosition.DELETE) || pdaitem.getItemPosition().equals(ItemPosition.RETURN)) {
                        if (mapkitchen_items.keySet().contains(pdaitem.getKitchenId())) {
                            mapkitchen_items.get(pdaitem.getKitchenId()).add(pdaitem);
                        } else {
                            mapkitchen_items.put(pdaitem.getKitchenId(), new ArrayList<BillItemDto>());
                            mapkitchen_items.get(pdaitem.getKitchenId()).add(pdaitem);
                        }
                    }
                }
            } else {
                // Outside the edit page, only ORDERED and BILLED items are grouped; DELETE and
                // RETURN items get no KOT.
                if (pdaitem.getItemPosition().equals(ItemPosition.ORDERED) || pdaitem.getItemPosition().equals(ItemPosition.BILLED)) {
                    if (mapkitchen_items.keySet().contains(pdaitem.getKitchenId())) {
                        mapkitchen_items.get(pdaitem.getKitchenId()).add(pdaitem);
                    } else {
                        mapkitchen_items.put(pdaitem.getKitchenId(), new ArrayList<BillItemDto>());
                        mapkitchen_items.get(pdaitem.getKitchenId()).add(pdaitem);
                    }
                }
            }
        }

        List<PrintTemplateDto> responseTemplate = new ArrayList<PrintTemplateDto>();

        try {
            for (Map.Entry<Long, List<BillItemDto>> map_kitchen : mapkitchen_items.entrySet()) {
                PrintTemplateDto templateDetails = new PrintTemplateDto();
                BillDto pdabill = new BillDto();
                // The current time is used for the KOT date only when the bill has no created
                // date.
                Calendar c = Calendar.getInstance();
                String strDate = dateFormat.format(c.getTime());
                String strtime = timeFormat.format(c.getTime());
                KitchenDetailsTable kitchen = new KitchenDetailsTable();

                // The kitchen name is looked up by the group's kitchen id and fills the KOT's
                // kitchen field.
                String kit_name = kitchen.getKitchenName(map_kitchen.getKey());
                pdabill.setBiggerDeviceBillNumber(billDto.getBiggerDeviceBillNumber());

                pdabill.setKitchenName(kit_name);
                pdabill.setWaiterName(billDto.getWaiterName());
                pdabill.setMode(billDto.getMode());
                pdabill.setSeqNo(billDto.getSeqNo());
                pdabill.setKotNo(billDto.getKotNo());
                pdabill.setVechicleNo(billDto.getVechicleNo());
                pdabill.setDeviceBillNumber(billDto.getDeviceBillNumber());
                // The bill-number field on the KOT copy is filled with the device bill number.
                pdabill.setBillNumber(billDto.getDeviceBillNumber());
                pdabill.setLocalOfficeDeviceBillNumber(billDto.getLocalOfficeDeviceBillNumber());
                pdabill.setLocalOfficeDeviceBillSeqNumber(billDto.getLocalOfficeDeviceBillSeqNumber());
                pdabill.setCopyType(billDto.getCopyType());

                pdabill.setCreatedKOTNo(billDto.getCreatedKOTNo());
                if (billDto.getCreatedDate() != null) {
                    pdabill.setCreatedKOTDay(dateFormat.format(billDto.getCreatedDate()));
                    pdabill.setCreatedKOTTime(timeFormat.format(billDto.getCreatedDate()));
                } else {
                    pdabill.setCreatedKOTDay(strDate);
                    pdabill.setCreatedKOTTime(strtime);
                }

                // A dine-in table with a sequence number prints as name(persons)-seq; table "T5"
                // with 4 persons and sequence 2 prints "T5(4)-2".
                if (pdabill.getMode() == BillMode.DINING) {
                    pdabill.setPersons(billDto.getPersons());
                    if (pdabill.getSeqNo() != 0) {
                        pdabill.setTableName(billDto.getTableName() + "(" + pdabill.getPersons() + ")" + "-" + pdabill.getSeqNo());
                    } else {
                        pdabill.setTableName(billDto.getTableName());
                    }
                } else if (pdabill.getMode() == BillMode.TAKE_AWAY) {
                    pdabill.setTokenNumber(billDto.getTokenNumber());
                    pdabill.setDeviceTokenid("" + billDto.getTokenNumber());
                } else {
                    pdabill.setTableName(null);
                }

                String template = null;
                // On the edit page, ORDERED/BILLED items become the item list and DELETE/RETURN
                // items the temp list; a kitchen with no DELETE or RETURN items gets no KOT.
                if (isKotEditPage) {
                    List<BillItemDto> billItemDtos = new ArrayList<>();
                    List<BillItemDto> billTempItems = new ArrayList<>();
                    for (BillItemDto item : map_kitchen.getValue()) {
                        if (item.getItemPosition().equals(ItemPosition.ORDERED) || item.getItemPosition().equals(ItemPosition.BILLED))
                            billItemDtos.add(item);
                        else
                            billTempItems.add(item);
                    }
                    pdabill.setItems(billItemDtos);
                    pdabill.setTempItems(billTempItems);

                    if (billTempItems.size() == 0)
                        continue;

                    // Edit-page templates append the return-order section to the network or
                    // live-data KOT template; the 2-inch Bluetooth case uses its own delete
                    // template.
                    if (printerType == PrinterType.NETWORK) {
                        if (isSNoEnabled) {
                            template = ConstantsKey.NETWORK_KOT_TEMPLATE + ConstantsKey.TEMPLATE_RETURN_ORDER;
                        } else {
                            template = ConstantsKey.NETWORK_KOT_TEMPLATE_WITH_OUT_SNO + ConstantsKey.TEMPLATE_RETURN_ORDER_WITH_OUT_SNO;
                        }
                    } else if (printerType == PrinterType.BLUETOOTH && printerSize == 2) {
                        if (isSNoEnabled) {
                            template = ConstantsKey.BLUETOOTH_PRINTER_DELETE;
                        } else {
                            template = ConstantsKey.BLUETOOTH_PRINTER_DELETE_WITH_OUT_SNO;
                        }
                    } else {
                        if (isSNoEnabled) {
                            template = captainAppContext.getLiveData(context).getKotPrintTemplate() + ConstantsKey.TEMPLATE_RETURN_ORDER;
                        } else {
                            template = captainAppContext.getLiveData(context).getKotPrintTemplate() + ConstantsKey.TEMPLATE_RETURN_ORDER_WITH_OUT_SNO;
                        }
                    }
                } else {
                    // Every group was created holding at least one item, so this size check always
                    // passes and a template is always chosen.
                    pdabill.setItems(map_kitchen.getValue());
                    if (pdabill.getItems() != null && pdabill.getItems().size() != 0) {
                        if (printerType == PrinterType.NETWORK) {
                            if (isSNoEnabled) {
                                template = ConstantsKey.NETWORK_KOT_TEMPLATE;
                            } else {
                                template = ConstantsKey.NETWORK_KOT_TEMPLATE_WITH_OUT_SNO;
                            }
                        } else if (printerType == PrinterType.BLUETOOTH && printerSize == 2) {
                            // printChar is declared outside the kitchen loop, so once narrowed to
                            // 28 it stays 28 for later kitchens. The edit-page 2-inch branch keeps
                            // the default width.
                            printChar = 28;
                            if (isSNoEnabled) {
                                template = ConstantsKey.BLUETOOTH_PRINTER;
                            } else {
                                template = ConstantsKey.BLUETOOTH_PRINTER_WITH_OUT_SNO;
                            }
                        } else {
                            template = captainAppContext.getLiveData(context).getKotPrintTemplate();
                        }
                    }
                }

                if (billDto.getMode() != BillMode.DINING && template != null) {
                    template = template.replace(" Priority ", "        ");
                }

                // The Priority heading is also blanked whenever the "enable_priority_print"
                // preference is off, whatever the mode.
                if (!MySharedPreference.readBoolean(context, "enable_priority_print", false)) {
                    template = template.replace(" Priority ", "        ");
                }

                try {
                    if (template != null) {
                        // The template's "bill.orderId" key is pointed at the kotNo field copied
                        // onto the KOT bill.
                        template = template.replaceAll("bill.orderId", "bill.kotNo");
                    }

                    // If ProcessBill throws, the error is logged and the unfilled template text
                    // carries on through the line parsing below.
                    template = new PrintProcess().ProcessBill(template, pdabill, printChar, context, 4, isSNoEnabled, 1, false);
                } catch (Exception ex) {
                    Logger.error(TAG, ex);
                }

                if (captainAppContext.getLiveData(context).isBarCodeEnabled() && template != null) {
                    template = template.replaceAll("\\{\\{center:small\\}\\}! U1 B 128 1 2 100 0 0.*\n\n\n\n\n\n\n\n\n\\{\\{.*\n\\{\\{.*", "");
                }

                String tempBluetooth = "";
                List<PrintContentProperty> printObject = new ArrayList<PrintContentProperty>();

                Pattern regx = Pattern.compile("\\{\\{.*\\}\\}");

                // A null template leaves this empty, and the KOT then has no lines.
                String[] lines = new String[0];
                if (template != null) {
                    lines = template.split("<BR>");
                }

                int billFound = 0;
                for (String it : lines) {
                    Matcher match = regx.matcher(it);
                    if (match.find()) {
                        String label = match.group();

                        label = label.replaceAll("\\{\\{", "");
                        label = label.replaceAll("\\}\\}", "");
                        String[] constraints = label.split(":");

                        String content = it.replaceAll("\\{\\{.*\\}\\}", "");

                        // Here only tempWifi has the "! U1" command text removed; content keeps
                        // it, and it goes into the Bluetooth string as written.
                        String tempWifi = content.replaceAll("! U1 JOURNAL", "");
                        tempWifi = tempWifi.replaceAll("! U1 .+ [0-9]+", "");
                        tempWifi = tempWifi.replaceAll("! U1 B .+", "");
                        tempWifi = tempWifi.replaceAll("! U1", "");

                        if (Utils.isTokenNoDisabled(context)) {
                            content = content.replaceAll("Token No :.*", "");
                            content = content.replaceAll("---------------------------------------------", "");
                            content = content.replaceAll("Token No    :.*", "");
                            content = content.replaceAll("-------------------------------------", "");
                        }

                        // With the bigger bill number off, only the "Bill No" label text is
                        // removed and the rest of the line stays.
                        if (Utils.isBiggerBillNoEnabled(context)) {
                            content = content.replaceAll("Bill No     :.*", "");
                        } else {
                            content = content.replaceAll("Bill No", "");
                        }

                        // With the bigger token number on, the "Token No    :" line is removed;
                        // otherwise the "Token No :" line and both dashed separators are removed.
                        if (Utils.isBiggerTokenNoEnabled(context)) {
                            content = content.replaceAll("Token No    :.*", "");
                        } else {
                            content = content.replaceAll("Token No :.*", "");
                            content = content.replaceAll("---------------------------------------------", "");
                            content = content.replaceAll("-------------------------------------", "");
                        }
                        // Outside dine-in, the empty table row and a zero guest count row are
                        // removed from both outputs.
                        if (billDto.getMode() != BillMode.DINING) {
                            content = content.replace("Table Name  :  -", "");
                            tempWifi = tempWifi.replace("Table Name  :  -", "");
                            content = content.replace("No.of Guests: 0", "");
                            tempWifi = tempWifi.replace("No.of Guests: 0", "");
                        }

                        // Outside take-away, the token placeholder goes from both outputs, and the
                        // token line and dashed separators go from content.
                        if (billDto.getMode() != BillMode.TAKE_AWAY) {
                            content = content.replace("Token No    :  -", "");
                            tempWifi = tempWifi.replace("Token No    :  -", "");
                            content = content.replaceAll("---------------------------------------------", "");
                            content = content.replaceAll("-------------------------------------", "");
                            content = content.replaceAll("Token No :.*", "");
                        }

                        if (billDto.getMode() != BillMode.DOOR_DELIVERY) {
                            content = content.replaceAll("Address.*", "");
                            content = content.replaceAll("Land Mark.*", "");
                            content = content.replaceAll("Payment type.*", "");
                        }

                        if (billDto.getMode() == BillMode.DINING || billDto.getMode() == BillMode.SELF_SERVICE) {
                            content = content.replaceAll("Name        :.*", "");
                            content = content.replaceAll("Contact No.*", "");
                            content = content.replaceAll("Vehicle No.*", "");
                        }

                        if (billDto.getMode() == BillMode.DOOR_DELIVERY) {
                            content = content.replace("Land Mark   : -", "");
                            content = content.replaceAll("Payment type:  -", "");
                        }

                        if (billDto.getMode() == BillMode.DOOR_DELIVERY || billDto.getMode() == BillMode.TAKE_AWAY) {
                            content = content.replaceAll("Name        :  -", "");
                            content = content.replaceAll("Contact No  :  -", "");
                            content = content.replaceAll("Vehicle No  :  -", "");
                        }

                        // As on the bill, zero or null amounts remove just their label text; these
                        // removals touch content only.
                        if (billDto.getDiscountAmount() == null || billDto.getDiscountAmount() == 0) {
                            content = content.replace("Discount", "");
                        }

                        if (billDto.getPaymentCharges() == null || billDto.getPaymentCharges() == 0) {
                            content = content.replace("Payment Charges", "");
                        }

                        if (billDto.getPackageCharges() == null || billDto.getPackageCharges() == 0) {
                            content = content.replace("Packing Charges", "");
                        }

                        if (billDto.getDeliveryCharges() == null || billDto.getDeliveryCharges() == 0) {
                            content = content.replace("Delivery Charges", "");
                        }


                        if (billDto.getChangeAmount() == null || billDto.getChangeAmount() == 0) {
                            content = content.replace("Change Amount", "");
                        }

                        if (billDto.getReceived() == null || billDto.getReceived() == 0) {
                            content = content.replace("Received Amount", "");
                        }

                        if (content.trim().isEmpty()) {
                            continue;
                        } else if (content.contains(billDto.getDeviceBillNumber()) && billFound > 0) {
                            String space = "";
                            if (constraints[0].equals("center")) {
                                int num = 80 - content.trim().length();
                                num = num / 2;
                                for (int i = 0; i < num; i++) {
                                    space = space + " ";
                                }
                                if (content.equals("") || content == null || billFound >= 2) {
                                    tempBluetooth += space + content + "\r";
                                } else {
                                    tempBluetooth += StringUtils.center(content.trim(), 96 - content.length()) + "\r";
                                }

                            } else {
                                if (content.equals("") || content == null || billFound >= 3) {
                                    tempBluetooth += space + content + "\r";
                                } else {
                                    tempBluetooth += content + "\r";
                                }
                            }
                            billFound++;

                        } else {
                            // The first bill-number line is counted here and is then printed
                            // normally.
                            if (content.contains(billDto.getDeviceBillNumber())) {
                                billFound++;
                            }

                            PrintContentProperty contentProperty = new PrintContentProperty();
                            if (constraints[0].equals("center")) {
                                contentProperty.setContent(tempWifi.trim());
                                if (!content.equals("") && content != null) {
                                    tempBluetooth += StringUtils.center(content.trim(), 96 - content.length()) + "\r";
                                }
                            } else {
                                contentProperty.setContent(tempWifi);
                                if (!content.equals("") && content != null) {
                                    tempBluetooth += content + "\r";
                                }
                            }
                            contentProperty.setAlignment(constraints[0]);
                            contentProperty.setSize(constraints[1]);


                            if (!tempWifi.equals("") && tempWifi != null) {
                                if (!tempWifi.trim().equals("")) {
                                    printObject.add(contentProperty);
                                }
                            }
                        }
                    }

                }

                if (captainAppContext.getLiveData(context).isBarCodeEnabled()) {
                    templateDetails.setBarcodeRequired(true);
                } else {
                    templateDetails.setBarcodeRequired(false);
                }
                templateDetails.setBluetoothTemplate(tempBluetooth);
                templateDetails.setTemplate(printObject);
                responseTemplate.add(templateDetails);
            }

        } catch (NullPointerException ex) {
            throw new CaptainAppException(StatusCode.UPDATE_KITCHEN_ITEMS_ERROR);
        }
        return responseTemplate;
    }

    public static List<PrintTemplateDto> createConsolidatedKotTemplate(Context context, long printerId, BillDto billDto, boolean isKotEditPage) {

        List<PrintTemplateDto> responseTemplate = new ArrayList<PrintTemplateDto>();

        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();

        boolean isSNoEnabled = Utils.isSnoEnabled(context);

        try {
            PrintService printService = new PrintService(context);
            PrinterDto printerDto = printService.getPrinterDetails(printerId);
            if (printerDto != null) {
                PrinterType printerType = printerDto.getPrinterType();
                int printerSize = printerDto.getSize();
            }

            // Only ORDERED and BILLED items are grouped, by kitchen id, the same way as in the
            // non-edit KOT path.
            Map<Long, List<BillItemDto>> mapkitchen_items = new HashMap<Long, List<BillItemDto>>();
            for (BillItemDto pdaitem : billDto.getItems()) {
                if (pdaitem.getItemPosition().equals(ItemPosition.ORDERED) || pdaitem.getItemPosition().equals(ItemPosition.BILLED)) {
                    if (mapkitchen_items.keySet().contains(pdaitem.getKitchenId())) {
                        mapkitchen_items.get(pdaitem.getKitchenId()).add(pdaitem);
                    } else {
                        mapkitchen_items.put(pdaitem.getKitchenId(), new ArrayList<BillItemDto>());
                        mapkitchen_items.get(pdaitem.getKitchenId()).add(pdaitem);
                    }
                }
            }

            // Every kitchen is merged into this single template DTO, so the returned list holds at
            // most one entry.
            PrintTemplateDto templateDetails = new PrintTemplateDto();
            BillDto pdabill = new BillDto();
            Calendar c = Calendar.getInstance();
            String strDate = dateFormat.format(c.getTime());
            String strtime = timeFormat.format(c.getTime());
            // One kitchen-name lookup object serves every kitchen group in the loop below.
            KitchenDetailsTable kitchen = new KitchenDetailsTable();

            pdabill.setBiggerDeviceBillNumber(billDto.getBiggerDeviceBillNumber());
            pdabill.setWaiterName(billDto.getWaiterName());
            pdabill.setMode(billDto.getMode());
            pdabill.setBillNumber(billDto.getBillNumber());
            pdabill.setSeqNo(billDto.getSeqNo());
            pdabill.setKotNo(billDto.getKotNo());
            pdabill.setVechicleNo(billDto.getVechicleNo());
            pdabill.setDeviceBillNumber(billDto.getDeviceBillNumber());
            pdabill.setCreatedKOTNo(billDto.getCreatedKOTNo());
            if (billDto.getCreatedDate() != null) {
                pdabill.setCreatedKOTDay(dateFormat.format(billDto.getCreatedDate()));
                pdabill.setCreatedKOTTime(timeFormat.format(billDto.getCreatedDate()));
            } else {
                pdabill.setCreatedKOTDay(strDate);
                pdabill.setCreatedKOTTime(strtime);
            }

            // Table name and token fields follow the same per-mode rules as in createKotTemplate.
            if (pdabill.getMode() == BillMode.DINING) {
                pdabill.setPersons(billDto.getPersons());
                if (pdabill.getSeqNo() != 0) {
                    pdabill.setTableName(billDto.getTableName() + "(" + pdabill.getPersons() + ")" + "-" + pdabill.getSeqNo());
                } else {
                    pdabill.setTableName(billDto.getTableName());
                }
            } else if (pdabill.getMode() == BillMode.TAKE_AWAY) {
                pdabill.setTokenNumber(billDto.getTokenNumber());
                pdabill.setDeviceTokenid("" + billDto.getTokenNumber());
            } else {
                pdabill.setTableName(null);
            }

            String template = null;
            String template_header, template_content;
            // The consolidated KOT always uses the network header and content templates, filled at
            // the shared default width.
            template_header = ConstantsKey.NETWORK_CONSOLIDATED_KOT_TEMPLATE_HEADER;
            template_content = ConstantsKey.NETWORK_CONSOLIDATED_KOT_TEMPLATE_CONTENT;

            try {
                // The header is filled before any kitchen name or items are set on pdabill, so it
                // shows only bill-level fields.
                template_header = new PrintProcess().ProcessBill(template_header, pdabill, printChar, context, 4, isSNoEnabled, 2, false);
                StringBuilder templateContent = new StringBuilder();
                // Each kitchen's name and items are set on the same pdabill and the content
                // template is filled once per kitchen, then appended in map order.
                for (Map.Entry<Long, List<BillItemDto>> map_kitchen : mapkitchen_items.entrySet()) {
                    String kit_name = kitchen.getKitchenName(map_kitchen.getKey());
                    pdabill.setKitchenName(kit_name);
                    pdabill.setItems(map_kitchen.getValue());
                    templateContent.append(new PrintProcess().ProcessBill(template_content, pdabill, printChar, context, 4, isSNoEnabled, 3, false));
                }
                // The token section is filled last, while pdabill still holds the final kitchen's
                // name and items.
                templateContent.append(new PrintProcess().ProcessBill(ConstantsKey.NETWORK_CONSOLIDATED_TOKEN_TEMPLATE_CONTENT, pdabill, printChar, context, 4, isSNoEnabled, 3, false));
                template = template_header + templateContent.toString();

                String tempBluetooth = "";
                List<PrintContentProperty> printObject = new ArrayList<PrintContentProperty>();

                Pattern regx = Pattern.compile("\\{\\{.*\\}\\}");

                String[] lines = new String[0];

                // Same Priority blanking as the KOT builder: outside dine-in, or whenever the
                // priority preference is off.
                if (billDto.getMode() != BillMode.DINING && template != null) {
                    template = template.replace(" Priority ", "        ");
                }

                if (!MySharedPreference.readBoolean(context, "enable_priority_print", false)) {
                    template = template.replace(" Priority ", "        ");
                }

                if (template != null) {
                    lines = template.split("<BR>");
                }

                int billFound = 0;
                for (String it : lines) {
                    Matcher match = regx.matcher(it);
                    if (match.find()) {
                        String label = match.group();

                        label = label.replaceAll("\\{\\{", "");
                        label = label.replaceAll("\\}\\}", "");
                        String[] constraints = label.split(":");

                        String content = it.replaceAll("\\{\\{.*\\}\\}", "");

                        String tempWifi = content.replaceAll("! U1 JOURNAL", "");
                        tempWifi = tempWifi.replaceAll("! U1 .+ [0-9]+", "");
                        tempWifi = tempWifi.replaceAll("! U1 B .+", "");
                        tempWifi = tempWifi.replaceAll("! U1", "");

                        // The filters below match the KOT builder's, except that only one
                        // dashed-separator length is removed and zero-amount labels are not
                        // stripped.
                        if (Utils.isTokenNoDisabled(context)) {
                            content = content.replaceAll("Token No :.*", "");
                            content = content.replaceAll("---------------------------------------------", "");
                            content = content.replaceAll("Token No    :.*", "");
                        }

                        if (Utils.isBiggerBillNoEnabled(context)) {
                            content = content.replaceAll("Bill No     :.*", "");
                        } else {
                            content = content.replaceAll("Bill No", "");
                        }

                        if (Utils.isBiggerTokenNoEnabled(context)) {
                            content = content.replaceAll("Token No    :.*", "");
                        } else {
                            content = content.replaceAll("Token No :.*", "");
                            content = content.replaceAll("---------------------------------------------", "");
                        }

                        if (billDto.getMode() != BillMode.DINING) {
                            content = content.replace("Table Name  :  -", "");
                            tempWifi = tempWifi.replace("Table Name  :  -", "");
                            content = content.replace("No.of Guests: 0", "");
                            tempWifi = tempWifi.replace("No.of Guests: 0", "");
                        }

                        if (billDto.getMode() != BillMode.TAKE_AWAY) {
                            content = content.replace("Token No    :  -", "");
                            tempWifi = tempWifi.replace("Token No    :  -", "");
                            content = content.replaceAll("---------------------------------------------", "");
                            content = content.replaceAll("Token No :.*", "");
                        }

                        if (billDto.getMode() != BillMode.DOOR_DELIVERY) {
                            content = content.replaceAll("Address.*", "");
                            content = content.replaceAll("Land Mark.*", "");
                            content = content.replaceAll("Payment type.*", "");
                        }

                        if (billDto.getMode() == BillMode.DINING || billDto.getMode() == BillMode.SELF_SERVICE) {
                            content = content.replaceAll("Name        :.*", "");
                            content = content.replaceAll("Contact No.*", "");
                            content = content.replaceAll("Vehicle No.*", "");
                        }

                        if (billDto.getMode() == BillMode.DOOR_DELIVERY) {
                            content = content.replace("Land Mark   : -", "");
                            content = content.replaceAll("Payment type:  -", "");
                        }

                        if (billDto.getMode() == BillMode.DOOR_DELIVERY || billDto.getMode() == BillMode.TAKE_AWAY) {
                            content = content.replaceAll("Name        :  -", "");
                            content = content.replaceAll("Contact No  :  -", "");
                            content = content.replaceAll("Vehicle No  :  -", "");
                        }

                        // Blank lines are skipped; repeat bill-number lines go only to the
                        // Bluetooth string, as in the KOT builder.
                        if (content.trim().isEmpty()) {
                            continue;
                        } else if (content.contains(billDto.getDeviceBillNumber()) && billFound > 0) {
                            String space = "";
                            if (constraints[0].equals("center")) {
                                int num = 80 - content.trim().length();
                                num = num / 2;
                                for (int i = 0; i < num; i++) {
                                    space = space + " ";
                                }
                                if (content.equals("") || content == null || billFound >= 2) {
                                    tempBluetooth += space + content + "\r";
                                } else {
                                    tempBluetooth += StringUtils.center(content.trim(), 96 - content.length()) + "\r";
                                }

                            } else {
                                if (content.equals("") || content == null || billFound >= 3) {
                                    tempBluetooth += space + content + "\r";
                                } else {
                                    tempBluetooth += content + "\r";
                                }
                            }
                            billFound++;

                        } else {
                            if (content.contains(billDto.getDeviceBillNumber())) {
                                billFound++;
                            }

                            PrintContentProperty contentProperty = new PrintContentProperty();
                            if (constraints[0].equals("center")) {
                                contentProperty.setContent(tempWifi.trim());
                                if (!content.equals("") && content != null) {
                                    tempBluetooth += StringUtils.center(content.trim(), 96 - content.length()) + "\r";
                                }
                            } else {
                                contentProperty.setContent(tempWifi);
                                if (!content.equals("") && content != null) {
                                    tempBluetooth += content + "\r";
                                }
                            }
                            contentProperty.setAlignment(constraints[0]);
                            contentProperty.setSize(constraints[1]);


                            if (!tempWifi.equals("") && tempWifi != null) {
                                if (!tempWifi.trim().equals("")) {
                                    printObject.add(contentProperty);
                                }
                            }
                        }
                    }
                }

                if (captainAppContext.getLiveData(context).isBarCodeEnabled()) {
                    templateDetails.setBarcodeRequired(true);
                } else {
                    templateDetails.setBarcodeRequired(false);
                }
                templateDetails.setBluetoothTemplate(tempBluetooth);
                templateDetails.setTemplate(printObject);
                responseTemplate.add(templateDetails);

            } catch (Exception ex) {
                Logger.error(TAG, ex);
            }
        } catch (Exception ex) {

        }

        // The list is empty when any step failed and otherwise holds the one consolidated
        // template.
        return responseTemplate;
    }
}
