/*
 * Static helpers for bill handling on the device. They format and round numbers using the decimal
 * and round-off settings from the app's live data, recompute bill totals, charges and taxes,
 * convert between local bill DTOs and the V2 transfer types, and maintain bill, token and guest
 * number sequences in local tables. The bill calculations pass each partial sum through
 * afterFormatingValue, so amounts are rounded to the configured decimal places as they are built.
 * The calculate and reCalculate methods change the BillDto they receive and return that same
 * object. reCalculateAmountAndTaxAfterDiscount reads each item's discountPercentage, which
 * calculateDiscountForBillItem sets; the remaining helpers cover toasts, activity switches, input
 * filtering, device properties and preference flags.
 */
package com.lanvazo.whizhopcaptainapp.captainutils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.AlertDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.TaxUtils;
import com.lanvazo.whizhopcaptainapp.database.CustomerDetailsTable;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dbutlity.TaxDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillPaymentDto;
import com.lanvazo.whizhopcaptainapp.dto.BillSequenceDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.usecases.devicemapping.DeviceMappingActivity;
import com.dalbetro.pda.AndroidDeviceProperties;
import com.dalbetro.pda.BillDiscountV2;
import com.dalbetro.pda.BillItemV2;
import com.dalbetro.pda.BillPaymentV2;
import com.dalbetro.pda.BillSequence;
import com.dalbetro.pda.BillV2;
import com.dalbetro.pda.GuestIdDetails;
import com.dalbetro.pda.LiveData;
import com.dalbetro.pda.PaymentList;
import com.dalbetro.pda.Product;
import com.dalbetro.pda.ProductVariant;
import com.dalbetro.pda.TaxV2;

import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * All members are static and the class keeps no mutable state of its own. Settings come from the
 * CaptainAppContext live data, shared preferences and local tables at each call, so every method
 * taking a Context needs an application context that is a CaptainAppContext, or the cast throws
 * ClassCastException.
 */
public class Utils {

    /**
     * Log tag for the Logger calls in this class, taken from the class's canonical name.
     */
    private static final String TAG = Utils.class.getCanonicalName();
    /**
     * Rounding step that the bill calculations pass to roundOfBillAmount; 1.0 rounds bill amounts
     * to whole units.
     */
    public static final Double FRACTION = 1.0;

    /**
     * When the live-data round-off flag is on, rounds to the nearest multiple of fraction: it
     * scales by 1/fraction, rounds with Math.round (halves go toward positive infinity) and scales
     * back. Example with fraction 0.5: 123.3 × 2 = 246.6 → 247 → 123.5. With FRACTION 1.0, 161.25
     * becomes 161.0. When the flag is off, billamount comes back unchanged.
     */
    public static Double roundOfBillAmount(Context context, Double billamount, Double fraction) {
        Double roundoffamont = 0.0;
        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        if (captainAppContext.getLiveData(context).isRoundOff()) {
            Double getvalue = (1 / fraction);
            roundoffamont = Double.valueOf((Math.round(billamount * (getvalue))) / (getvalue));
        } else {
            roundoffamont = billamount;
        }
        return roundoffamont;
    }

    /**
     * Builds "#0." plus one zero per configured decimal place, so decimalPoint 2 gives "#0.00" and
     * 12.5 prints as "12.50". US symbols keep '.' as the separator whatever the device locale, and
     * DecimalFormat rounds HALF_EVEN. A null amount throws IllegalArgumentException, because the
     * boxed Double resolves to Format.format(Object).
     */
    public static String afterFormatingNumber(Context context, Double billamount) {
        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        String formatString = "#0.";
        int postion = captainAppContext.getLiveData(context).getDecimalPoint();
        if (postion > 0) {
            for (int i = 0; i < postion; i++) {
                formatString = formatString + "0";
            }
        }
        DecimalFormat df = new DecimalFormat(formatString, DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(billamount);
    }

    /**
     * Same pattern and output as afterFormatingNumber. The bill calculations pass it the signed
     * round-off difference and parse the string back with Double.valueOf: −0.25 → "-0.25" → −0.25.
     */
    public static String roundOffAmountFormat(Context context, Double roundOff) {
        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        String formatString = "#0.";
        int position = captainAppContext.getLiveData(context).getDecimalPoint();
        if (position > 0) {
            for (int i = 0; i < position; i++) {
                formatString = formatString + "0";
            }
        }
        DecimalFormat df = new DecimalFormat(formatString, DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(roundOff);
    }

    /**
     * Returns only the pattern, for callers that build their own DecimalFormat; decimalPoint 3
     * yields "#0.000".
     */
    public static String getFormatDecimal(Context context) {
        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        String formatString = "#0.";
        int position = captainAppContext.getLiveData(context).getDecimalPoint();
        if (position > 0) {
            for (int i = 0; i < position; i++) {
                formatString = formatString + "0";
            }
        }

        return formatString;
    }

    /**
     * Reads the customer's fractionDigit instead of decimalPoint, so the quantity pattern and the
     * money pattern can differ. A null customer in live data makes this call throw.
     */
    public static String getFormatQuantity(Context context) {
        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        String formatString = "#0.";
        int position = captainAppContext.getLiveData(context).getCustomer().getFractionDigit();
        if (position > 0) {
            for (int i = 0; i < position; i++) {
                formatString = formatString + "0";
            }
        }

        return formatString;
    }

    /**
     * Formats a quantity with exactly fractionDigit decimals: 2 and 1.5 give "1.50", and 0 and 1.5
     * use "#0.". Any failure, such as a null billAmount, is logged and the default "0.0" is
     * returned, so callers always get a string.
     */
    public static String afterFormatQuantity(int fractionDigit, Double billAmount) {
        String formatQty = "0.0";
        try {
            String formatString = "#0.";
            if (fractionDigit > 0) {
                for (int i = 0; i < fractionDigit; i++) {
                    formatString = formatString + "0";
                }
            }
            DecimalFormat df = new DecimalFormat(formatString, DecimalFormatSymbols.getInstance(Locale.US));
            formatQty = df.format(billAmount);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return formatQty;
    }


    /**
     * Reads fractionDigit from the live-data customer, then formats like the int overload. That
     * lookup runs before the try, so a failure there reaches the caller. Only formatting failures
     * fall back to "0.0".
     */
    public static String afterFormatQuantity(Context context, Double billAmount) {
        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        String formatQty = "0.0";
        int fractionDigit = captainAppContext.getLiveData(context).getCustomer().getFractionDigit();
        try {
            String formatString = "#0.";
            if (fractionDigit > 0) {
                for (int i = 0; i < fractionDigit; i++) {
                    formatString = formatString + "0";
                }
            }

            DecimalFormat df = new DecimalFormat(formatString, DecimalFormatSymbols.getInstance(Locale.US));

            formatQty = df.format(billAmount);
        } catch (Exception e) {
            Logger.error(TAG, e);

        }

        return formatQty;
    }

    /**
     * Rounds a money value to the configured decimals by formatting it and parsing it back. The
     * base pattern already has one fraction digit and the loop starts at 1, so decimalPoint 2
     * gives "#.00", and both 0 and 1 give "#.0". Any exception, including one from a null
     * billAmount, is swallowed and returns null. The bill calculations then store that null in
     * their setters and feed it to later arithmetic.
     */
    public static Double afterFormatingValue(Context context, Double billAmount) {
        Double value = null;
        try {
            CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
            String formatString = "#.0";
            int position = captainAppContext.getLiveData(context).getDecimalPoint();
            if (position > 0) {
                for (int i = 1; i < position; i++) {
                    formatString = formatString + "0";
                }
            }

            DecimalFormat df = new DecimalFormat(formatString, DecimalFormatSymbols.getInstance(Locale.US));

            // DecimalFormat rounds HALF_EVEN and uses US symbols. Example: 0.125 with
            // "#.00" becomes ".12", which parseDouble reads as 0.12.
            String formatAmount = df.format(billAmount);
            // US symbols always write a decimal point, so parseDouble can read the result.
            value = Double.parseDouble(formatAmount);

        } catch (Exception e) {

        }

        return value;
    }

    /**
     * Takes LiveData directly instead of a Context. Its loop starts at 0 on top of the "#.0" base,
     * so it keeps decimalPoint + 1 fraction digits: decimalPoint 2 gives "#.000" and 1.23456
     * becomes 1.235. Nothing is caught here, so a null amount throws to the caller.
     */
    public static Double afterFormatingDoubleValue(Double billAmount, LiveData liveData) {
        String formatString = "#.0";
        int position = liveData.getDecimalPoint();
        if (position > 0) {
            for (int i = 0; i < position; i++) {
                formatString = formatString + "0";
            }
        }

        DecimalFormat df = new DecimalFormat(formatString, DecimalFormatSymbols.getInstance(Locale.US));

        String formatAmount = df.format(billAmount);
        return Double.parseDouble(formatAmount);
    }

    /**
     * Refreshes each active item of the bill in place from menuId's product catalogue and returns
     * those items in bill order, skipping inactive ones. Price, product price, food type and tax
     * come from the matching product, and for plain products so do the names and total. An active
     * item with no matching product is still returned, unchanged. Any exception is logged and
     * stops the loop, and the list built so far is returned. A null bill gives an empty list.
     */
    public static List<BillItemDto> getAllBillItems(Long menuId, BillDto billDto, Activity context) {
        List<BillItemDto> confirmedBillItemList = new ArrayList<>();
        if (billDto != null) {
            try {
                // With no items, the product and variant tables are not read at all.
                if (billDto.getItems().size() > 0) {
                    SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
                    // Products are loaded once per call and scanned in full for each active item,
                    // so there are items × products comparisons.
                    List<Product> products = syncDataDetailsTable.getProductsFromTable(menuId);
                    int loopSize = billDto.getItems().size();
                    for (int i = 0; i < loopSize; i++) {
                        if (billDto.getItems().get(i).getStatus()) {
                            for (Product product : products) {
                                if (billDto.getItems().get(i).getProductId().equals(product.getId())) {
                                    // The price is replaced by the catalogue price; this is what
                                    // separates this method from getOrderedBillItems, which keeps
                                    // the item's own price.
                                    billDto.getItems().get(i).setPrice(Utils.afterFormatingValue(context, product.getPrice()));
                                    billDto.getItems().get(i).setProductPrice(Utils.afterFormatingValue(context, product.getProductPrice()));
                                    billDto.getItems().get(i).setFoodType(product.getFoodType());
                                    billDto.getItems().get(i).setTax(Utils.afterFormatingValue(context, product.getTax()));
                                    // getVariant chooses the source of the total: plain products
                                    // use catalogue price × quantity, and variant products use the
                                    // price of the variant row found by name.
                                    if (!product.getVariant()) {
                                        billDto.getItems().get(i).setProductName(product.getName());
                                        billDto.getItems().get(i).setDisplayName(product.getDisplayName());
                                        billDto.getItems().get(i).setTotal(Utils.afterFormatingValue(context, product.getPrice() * billDto.getItems().get(i).getItemQuantity()));

                                    } else {
                                        // Variant rows are re-read for each variant item. The
                                        // LinkedHashSet drops rows that ProductVariant.equals
                                        // treats as duplicates and keeps the first-seen order.
                                        List<ProductVariant> productVariantList = syncDataDetailsTable.getProductVariantTableValues(product.getId(), null);
                                        Set<ProductVariant> unique = new LinkedHashSet(productVariantList);
                                        productVariantList = new ArrayList(unique);
                                        // The variant name is the text between the first and
                                        // second '-': "Pizza-Large" and "Pizza-Large-Thin" both
                                        // give "Large". A name without '-' throws
                                        // ArrayIndexOutOfBoundsException, and the outer catch then
                                        // ends the whole loop.
                                        String[] variantArray = billDto.getItems().get(i).getProductName().split("-");
                                        String variantName = variantArray[1];
                                        // If several variants share the name, the last one sets
                                        // the total. If none match, the item keeps the total it
                                        // had.
                                        for (ProductVariant productVariant : productVariantList) {
                                            if (variantName.equals(productVariant.getVariantName())) {
                                                billDto.getItems().get(i).setTotal(Utils.afterFormatingValue(context, productVariant.getPrice() * billDto.getItems().get(i).getItemQuantity()));
                                            }
                                        }
                                        // The names are written back unchanged, so a variant item
                                        // keeps the name carrying its variant suffix, which later
                                        // splits depend on.
                                        billDto.getItems().get(i).setProductName(billDto.getItems().get(i).getProductName());
                                        billDto.getItems().get(i).setDisplayName(billDto.getItems().get(i).getDisplayName());
                                    }

                                    // Items without a KOT status get "PEN"; an existing status is
                                    // never overwritten.
                                    if (billDto.getItems().get(i).getKotItemStatus() == null) {
                                        billDto.getItems().get(i).setKotItemStatus("PEN");
                                    }

                                    // HSN code, tax type and GST tax id are copied onto each
                                    // matched item. The tax type copied here later decides whether
                                    // the item enters the bill-wise tax base.
                                    billDto.getItems().get(i).setHsnCodeId(product.getHsnCodeId());
                                    billDto.getItems().get(i).setTaxType(product.getTaxType());
                                    billDto.getItems().get(i).setGstTaxId(product.getGstTaxId());
                                }
                            }
                            // Each active item is added once, after the product scan, whether or
                            // not a product matched.
                            confirmedBillItemList.add(billDto.getItems().get(i));
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }

        return confirmedBillItemList;
    }


    /**
     * Does the same refresh as getAllBillItems but keeps the item's existing price, re-rounded
     * only, and computes plain-product totals from it. An item stored at 45.5 with quantity 2 gets
     * total 91.0 even if the catalogue now lists 50. Variant totals still use the variant's
     * catalogue price. Any Context is accepted, not only an Activity.
     */
    public static List<BillItemDto> getOrderedBillItems(Long menuId, BillDto billDto, Context context) {
        List<BillItemDto> confirmedBillItemList = new ArrayList<>();
        if (billDto != null) {
            try {
                if (billDto.getItems().size() > 0) {
                    SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
                    List<Product> products = syncDataDetailsTable.getProductsFromTable(menuId);
                    int loopSize = billDto.getItems().size();
                    for (int i = 0; i < loopSize; i++) {
                        if (billDto.getItems().get(i).getStatus()) {
                            for (Product product : products) {
                                if (billDto.getItems().get(i).getProductId().equals(product.getId())) {
                                    // A null stored price leads to an exception here or in the
                                    // total below, which the outer catch logs before returning the
                                    // partial list.
                                    billDto.getItems().get(i).setPrice(Utils.afterFormatingValue(context, billDto.getItems().get(i).getPrice()));
                                    billDto.getItems().get(i).setProductPrice(Utils.afterFormatingValue(context,product.getProductPrice()));
                                    billDto.getItems().get(i).setFoodType(product.getFoodType());
                                    billDto.getItems().get(i).setTax(Utils.afterFormatingValue(context, product.getTax()));
                                    if (!product.getVariant()) {
                                        billDto.getItems().get(i).setProductName(product.getName());
                                        billDto.getItems().get(i).setDisplayName(product.getDisplayName());
                                        billDto.getItems().get(i).setTotal(Utils.afterFormatingValue(context, (billDto.getItems().get(i).getPrice() * billDto.getItems().get(i).getItemQuantity())));

                                    } else {
                                        List<ProductVariant> productVariantList = syncDataDetailsTable.getProductVariantTableValues(product.getId(), null);
                                        Set<ProductVariant> unique = new LinkedHashSet(productVariantList);
                                        productVariantList = new ArrayList(unique);
                                        // This is the same split as in getAllBillItems, so the
                                        // product name must contain a '-' followed by the variant
                                        // name.
                                        String[] variantArray = billDto.getItems().get(i).getProductName().split("-");
                                        String variantName = variantArray[1];
                                        for (ProductVariant productVariant : productVariantList) {
                                            if (variantName.equals(productVariant.getVariantName())) {
                                                billDto.getItems().get(i).setTotal(Utils.afterFormatingValue(context, productVariant.getPrice() * billDto.getItems().get(i).getItemQuantity()));
                                            }
                                        }
                                        billDto.getItems().get(i).setProductName(billDto.getItems().get(i).getProductName());
                                        billDto.getItems().get(i).setDisplayName(billDto.getItems().get(i).getDisplayName());
                                    }

                                    if (billDto.getItems().get(i).getKotItemStatus() == null) {
                                        billDto.getItems().get(i).setKotItemStatus("PEN");
                                    }

                                    billDto.getItems().get(i).setHsnCodeId(product.getHsnCodeId());
                                    billDto.getItems().get(i).setTaxType(product.getTaxType());
                                    billDto.getItems().get(i).setGstTaxId(product.getGstTaxId());

                                }


                            }
                            confirmedBillItemList.add(billDto.getItems().get(i));
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return confirmedBillItemList;
    }

    /**
     * Plays the device's default notification sound once on the notification stream. prepare()
     * runs synchronously on the calling thread before start(). Each call creates its own
     * MediaPlayer, and the listed exceptions are only logged.
     */
    public static void playNotification(Context context) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, notification);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mediaPlayer.prepare();
            // The listener is attached before start(), so it is in place when playback finishes
            // and releases the player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException ex) {
            Logger.error(TAG, ex);
        }
    }


    /**
     * Reads the last guest id stored for the current customer, adds one, writes it back and
     * returns it: a stored "41" becomes 42 in the table and in the result. Integer.valueOf parses
     * the stored value, so a non-numeric value throws NumberFormatException to the caller. A
     * missing GuestIdDetails row leads to a NullPointerException.
     */
    public static Long generateGuestId(Context context) {
        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        CustomerDetailsTable customerDetailsTable = new CustomerDetailsTable();
        GuestIdDetails guestIdDetails = customerDetailsTable.getGuestId(captainAppContext.getLiveData(context).getCustomerId());
        int guestId = Integer.valueOf(guestIdDetails.getLastValue());
        guestId += 1;
        customerDetailsTable.updateGuestId(String.valueOf(guestId), captainAppContext.getLiveData(context).getCustomerId());
        return Long.valueOf(guestId);
    }

    /**
     * Recomputes the bill in place from its own items. It rebuilds total and subTotal, sums
     * payment service charges and normalises package and delivery charges. It then computes
     * service taxes on the bill-wise item total, appends them to the bill's taxes and applies the
     * summed rate to each bill-wise item. Last it derives tax, billAmount, round-off and
     * billNetAmount. A NullPointerException outside the inner catches stops the work at that step,
     * is logged, and leaves the remaining fields as they were.
     */
    public static BillDto calculateAmountAndTax(Context context, BillDto billDto) {
        Logger.info("TaxCalcalation_ ", " " + billDto.getBillTaxs());

        try {
            // Totals are reset first, so repeated calls rebuild them instead of adding to old
            // values.
            billDto.setTotal(0.0);
            billDto.setSubTotal(0.0);

            Double tempBillItemTotal = 0.0;

            // Only active items in ORDERED or BILLED position count, and each running sum is
            // rounded after every addition. Example: active ORDERED items with totals 100 and 50
            // give total = subTotal = 150.0; items in any other position are left out.
            for (BillItemDto billItemDto : billDto.getItems()) {
                if (billItemDto.getStatus() && (billItemDto.getItemPosition() == ItemPosition.ORDERED || billItemDto.getItemPosition() == ItemPosition.BILLED)) {
                    billDto.setTotal(Utils.afterFormatingValue(context, billDto.getTotal() + billItemDto.getTotal()));
                    billDto.setSubTotal(Utils.afterFormatingValue(context, billDto.getSubTotal() + billItemDto.getTotal()));
                    try {
                        // Only "BILLWISE" items form the service-tax base. A null tax type throws
                        // here and is logged, and the item still counts in the totals just
                        // updated.
                        if (billItemDto.getTaxType().equals("BILLWISE")) {
                            tempBillItemTotal += billItemDto.getTotal();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }

                }
            }


            Double payment_charges = 0.0;

            // Adds up serviceCharge over all payments, skipping nulls; with a null or empty
            // payment list the charge is 0.
            if (billDto.getBillPayments() != null && billDto.getBillPayments().size() > 0) {
                for (int j = 0; j < billDto.getBillPayments().size(); j++) {
                    if (billDto.getBillPayments().get(j).getServiceCharge() != null) {
                        payment_charges += billDto.getBillPayments().get(j).getServiceCharge();

                    }
                }
                billDto.setPaymentCharges(Utils.afterFormatingValue(context, payment_charges));
            } else {
                billDto.setPaymentCharges(Utils.afterFormatingValue(context, 0.0));


            }
            Double packing_charges = 0.0;
            // A present package charge is only rounded, and a null one becomes 0, so the
            // net-amount sum below always finds a value. Delivery charges follow the same rule.
            if (billDto.getPackageCharges() != null) {
                packing_charges += billDto.getPackageCharges();
                billDto.setPackageCharges(Utils.afterFormatingValue(context, packing_charges));
            } else {
                billDto.setPackageCharges(Utils.afterFormatingValue(context, 0.0));


            }
            Double delivery_charges = 0.0;
            if (billDto.getDeliveryCharges() != null) {
                delivery_charges += billDto.getDeliveryCharges();
                billDto.setDeliveryCharges(Utils.afterFormatingValue(context, delivery_charges));
            } else {
                billDto.setDeliveryCharges(Utils.afterFormatingValue(context, 0.0));
            }

            Double taxAmount = 0.0;
            Double taxPercentage = 0.0;
            TaxDao taxDao = new TaxDao();
            List<TaxDto> billTaxList = new ArrayList<>();
            // Service taxes are fetched only when some bill-wise amount exists. Without bill-wise
            // items, the bill keeps only the taxes it already holds.
            if (tempBillItemTotal > 0) {
                // A CaptainAppException from the tax table is swallowed without logging, and
                // billTaxList keeps whatever was added before the failure.
                try {
                    List<TaxDto> serviceTaxList = taxDao.getTaxTableValues(billDto.getServiceId());
                    for (TaxDto tx : serviceTaxList) {
                        // Only taxes tied to this bill's mode count, and taxes with no bill mode
                        // are skipped. Enum constants compare with ==.
                        if (tx.getBillMode() != null && tx.getBillMode() == billDto.getMode()) {
                            Logger.info("Tax_ ", " percentage " + tx.getPercentage());

                            Logger.info("Tax_ ", " tempBillItemTotal " + tempBillItemTotal);
                            Logger.info("Tax_ ", " discountAmount " + billDto.getDiscountAmount());
                            // When the discount exceeds the bill-wise base, the tax is zeroed.
                            // Otherwise it is the full percentage of the undiscounted base.
                            // Example: base 150 at 5% gives 7.5, and base 150 with discount 200
                            // gives 0.0.
                            if (tempBillItemTotal < billDto.getDiscountAmount()) {
                                tx.setTax(0.0);
                            } else {
                                tx.setTax(Utils.afterFormatingValue(context, (tempBillItemTotal * tx.getPercentage()) / 100));

                                Logger.info("Tax_ ", " setTax  " + tx.getName() + " " + tx.getTax());
                            }
                            // The TaxDto objects returned by the DAO are mutated and then become
                            // part of the bill's tax list.
                            billTaxList.add(tx);
                        }
                    }
                } catch (CaptainAppException e) {

                }

            }
            if (billTaxList != null && billTaxList.size() > 0) {
                // Appends to the bill's existing tax list, and every entry is summed below.
                // Calling this method twice on the same bill appends the service taxes a second
                // time.
                billDto.getBillTaxs().addAll(billTaxList);
            }


            // taxPercentage is the plain sum of every rate on the bill, e.g. 5 + 2.5 = 7.5, and
            // serves as one combined rate for each bill-wise item below.
            for (TaxDto taxDto : billDto.getBillTaxs()) {
                taxAmount += taxDto.getTax();
                taxPercentage += taxDto.getPercentage();
            }

            // Every bill-wise item, whatever its status or position, gets tax = total × combined
            // rate ÷ 100 and taxAmount = tax + total. A 100 item at 7.5% gets 7.5 and 107.5.
            for (BillItemDto billItemDto : billDto.getItems()) {
                if (billItemDto.getTaxType() != null) {
                    if (billItemDto.getTaxType().equals("BILLWISE")) {
                        billItemDto.setTax(Utils.afterFormatingValue(context, ((billItemDto.getTotal() * taxPercentage) / 100)));
                        Logger.debug("bill tax", billItemDto.getTax() + "");
                        Logger.info("Bill tax", "" + billItemDto.getTax());
                        billItemDto.setTaxAmount(Utils.afterFormatingValue(context, billItemDto.getTax() + billItemDto.getTotal()));

                    }

                }

            }

            CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
            // The bill tax is the sum of the bill's tax entries, not of the item taxes just
            // written.
            billDto.setTax(Utils.afterFormatingValue(context, taxAmount));
            try {
                // billAmount = total − discount + tax; with total 150, discount 0 and tax 11.25
                // (5% + 2.5%), it is 161.25.
                billDto.setBillAmount(Utils.afterFormatingValue(context, billDto.getTotal() - billDto.getDiscountAmount() + billDto.getTax()));
                // With FRACTION 1.0, 161.25 rounds to 161, so roundOfAmount becomes −0.25,
                // formatted and parsed back through roundOffAmountFormat.
                if (captainAppContext.getLiveData(context).isRoundOff()) {
                    billDto.setRoundOfAmount(Double.valueOf(Utils.roundOffAmountFormat(context, roundOfBillAmount(context, billDto.getBillAmount(), FRACTION) - billDto.getBillAmount())));
                }
                // Net = billAmount + payment, package and delivery charges + round-off, so the
                // example gives 161.25 − 0.25 = 161.0. With round-off off, the bill's existing
                // roundOfAmount is used. If that value is null the sum throws, the inner catch
                // logs it, and billNetAmount keeps its old value.
                billDto.setBillNetAmount(Utils.afterFormatingValue(context, billDto.getBillAmount() + billDto.getPaymentCharges() + billDto.getPackageCharges()
                        + billDto.getDeliveryCharges() + billDto.getRoundOfAmount()));

            } catch (NullPointerException ex) {
                Logger.error(TAG, ex);
            }


        } catch (NullPointerException ne) {
            Logger.error(TAG, ne);
        }

        return billDto;
    }

    /**
     * Works like calculateAmountAndTax, but totals and the bill-wise base come from
     * confirmedBillItemList, while item taxes are written onto billDto's own items. Bill taxes are
     * merged by id instead of appended: existing entries are keyed by getId, and the service taxes
     * computed here replace entries with the same id. Running it twice therefore does not add a
     * second copy of a service tax whose id stays the same.
     */
    public static BillDto reCalculateAmountAndTax(Context context, BillDto billDto, List<BillItemDto> confirmedBillItemList) {
        Logger.info("TaxCalcalation_ ", " " + billDto.getBillTaxs());
        try {
            billDto.setTotal(0.0);
            billDto.setSubTotal(0.0);
            // Keyed by tax id, so entries that share an id collapse to the last one put; HashMap
            // also accepts a null id as one key.
            Map<Long, TaxDto> taxListMap = new HashMap<>();
            for (TaxDto taxDto : billDto.getBillTaxs()) {
                taxListMap.put(taxDto.getId(), taxDto);
            }
            Double tempBillItemTotal = 0.0;
            for (BillItemDto billItemDto : confirmedBillItemList) {
                if (billItemDto.getStatus() && (billItemDto.getItemPosition() == ItemPosition.ORDERED || billItemDto.getItemPosition() == ItemPosition.BILLED)) {
                    billDto.setTotal(Utils.afterFormatingValue(context, billDto.getTotal() + billItemDto.getTotal()));
                    billDto.setSubTotal(Utils.afterFormatingValue(context, billDto.getSubTotal() + billItemDto.getTotal()));
                    try {
                        if (billItemDto.getTaxType().equals("BILLWISE")) {
                            tempBillItemTotal += billItemDto.getTotal();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }

                }
            }


            Double payment_charges = 0.0;

            if (billDto.getBillPayments() != null && billDto.getBillPayments().size() > 0) {
                for (int j = 0; j < billDto.getBillPayments().size(); j++) {
                    if (billDto.getBillPayments().get(j).getServiceCharge() != null) {
                        payment_charges += billDto.getBillPayments().get(j).getServiceCharge();

                    }
                }
                billDto.setPaymentCharges(Utils.afterFormatingValue(context, payment_charges));
            } else {
                billDto.setPaymentCharges(Utils.afterFormatingValue(context, 0.0));


            }
            Double packing_charges = 0.0;
            if (billDto.getPackageCharges() != null) {
                packing_charges += billDto.getPackageCharges();
                billDto.setPackageCharges(Utils.afterFormatingValue(context, packing_charges));
            } else {
                billDto.setPackageCharges(Utils.afterFormatingValue(context, 0.0));


            }
            Double delivery_charges = 0.0;
            if (billDto.getDeliveryCharges() != null) {
                delivery_charges += billDto.getDeliveryCharges();
                billDto.setDeliveryCharges(Utils.afterFormatingValue(context, delivery_charges));
            } else {
                billDto.setDeliveryCharges(Utils.afterFormatingValue(context, 0.0));


            }
            CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
            Double taxAmount = 0.0;
            Double taxPercentage = 0.0;
            TaxDao taxDao = new TaxDao();
            List<TaxDto> billTaxList = new ArrayList<>();
            if (tempBillItemTotal > 0) {
                try {
                    List<TaxDto> serviceTaxList = taxDao.getTaxTableValues(billDto.getServiceId());
                    for (TaxDto tx : serviceTaxList) {
                        if (tx.getBillMode() != null && tx.getBillMode() == billDto.getMode()) {
                            Logger.info("Tax_ ", " percentage " + tx.getPercentage());

                            Logger.info("Tax_ ", " tempBillItemTotal " + tempBillItemTotal);
                            Logger.info("Tax_ ", " discountAmount " + billDto.getDiscountAmount());
                            if (tempBillItemTotal < billDto.getDiscountAmount()) {
                                tx.setTax(0.0);
                            } else {
                                tx.setTax(Utils.afterFormatingValue(context, (tempBillItemTotal * tx.getPercentage()) / 100));

                                Logger.info("Tax_ ", " setTax  " + tx.getName() + " " + tx.getTax());
                            }
                            billTaxList.add(tx);
                        }
                    }
                } catch (CaptainAppException e) {

                }


            }
            // Fresh service taxes overwrite same-id entries, so their amounts reflect the current
            // base, while other existing taxes keep the amounts they already had.
            if (billTaxList != null && billTaxList.size() > 0) {
                for (TaxDto taxDto : billTaxList) {
                    taxListMap.put(taxDto.getId(), taxDto);
                }
            }

            List<TaxDto> finalBillTaxList = new ArrayList<>();
            // The final list follows HashMap iteration order, which is unspecified, so the bill's
            // tax order can differ from the order the taxes were added.
            for (Long taxId : taxListMap.keySet()) {

                TaxDto taxDto = taxListMap.get(taxId);
                finalBillTaxList.add(taxDto);

            }
            // The bill now holds a new list object, and references to the previous list no longer
            // follow the bill.
            billDto.setBillTaxs(finalBillTaxList);
            Logger.info("TaxDto_ ", " " + billDto.getBillTaxs());

            for (TaxDto taxDto : billDto.getBillTaxs()) {
                taxAmount += taxDto.getTax();
                taxPercentage += taxDto.getPercentage();

            }
            // Item taxes are refreshed only when a bill-wise base exists; otherwise items keep
            // their previous tax values.
            if (tempBillItemTotal > 0) {
                for (BillItemDto billItemDto : billDto.getItems()) {
                    // Position is compared with equals on the item's value, so an item with a null
                    // position throws NullPointerException. The outer catch then ends the
                    // calculation before the bill tax and amounts are updated.
                    if (billItemDto.getItemPosition().equals(ItemPosition.ORDERED) || billItemDto.getItemPosition().equals(ItemPosition.BILLED)) {
                        if (billItemDto.getTaxType() != null) {
                            if (billItemDto.getTaxType().equals("BILLWISE")) {
                                // The percentage is the sum over the bill's final taxes, taken
                                // above.
                                billItemDto.setTax(Utils.afterFormatingValue(context, ((billItemDto.getTotal() * taxPercentage) / 100)));
                                billItemDto.setTaxAmount(Utils.afterFormatingValue(context, billItemDto.getTax() + billItemDto.getTotal()));

                            }

                        }
                    }

                }
            }

            billDto.setTax(Utils.afterFormatingValue(context, taxAmount));
            Logger.info("BillTax_total ", " " + taxAmount);
            try {
                billDto.setBillAmount(Utils.afterFormatingValue(context, billDto.getTotal() - billDto.getDiscountAmount() + billDto.getTax()));
                if (captainAppContext.getLiveData(context).isRoundOff()) {
                    billDto.setRoundOfAmount(Double.valueOf(Utils.roundOffAmountFormat(context, roundOfBillAmount(context, billDto.getBillAmount(), FRACTION) - billDto.getBillAmount())));
                }
                billDto.setBillNetAmount(Utils.afterFormatingValue(context, billDto.getBillAmount() + billDto.getPaymentCharges() + billDto.getPackageCharges()
                        + billDto.getDeliveryCharges() + billDto.getRoundOfAmount()));
            } catch (NullPointerException ex) {
                Logger.error(TAG, ex);
            }


        } catch (NullPointerException ne) {
            Logger.error(TAG, ne);
        }

        return billDto;
    }

    /**
     * Computes totals for a subset of the bill's items. The bill's tax list is first replaced by
     * the list TaxUtils.formInclusiveTaxList builds from all of billDto's items, and service taxes
     * are appended to it. Totals, the bill-wise base and item taxes are then computed over
     * confirmedBillItemList only. Items outside that list keep their old tax fields, and the
     * bill's totals describe the subset.
     */
    public static BillDto reCalculateAmountAndTaxForPrintGroup(Context context, BillDto billDto, List<BillItemDto> confirmedBillItemList) {
        Logger.info("TaxCalcalation_ ", " " + billDto.getBillTaxs());
        try {
            billDto.setTotal(0.0);
            billDto.setSubTotal(0.0);
            List<TaxDto> taxDtoList = new ArrayList<>();
            TaxUtils taxUtils = new TaxUtils();
            // Starts from an empty list, so taxes the bill held before this call are dropped
            // rather than merged.
            taxDtoList = taxUtils.formInclusiveTaxList(billDto.getItems(), taxDtoList);
            billDto.setBillTaxs(taxDtoList);

            Double tempBillItemTotal = 0.0;
            for (BillItemDto billItemDto : confirmedBillItemList) {
                if (billItemDto.getStatus() && (billItemDto.getItemPosition() == ItemPosition.ORDERED || billItemDto.getItemPosition() == ItemPosition.BILLED)) {
                    billDto.setTotal(Utils.afterFormatingValue(context, billDto.getTotal() + billItemDto.getTotal()));
                    billDto.setSubTotal(Utils.afterFormatingValue(context, billDto.getSubTotal() + billItemDto.getTotal()));
                    try {
                        if (billItemDto.getTaxType().equals("BILLWISE")) {
                            tempBillItemTotal += billItemDto.getTotal();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }

                }
            }


            Double payment_charges = 0.0;

            if (billDto.getBillPayments() != null && billDto.getBillPayments().size() > 0) {
                for (int j = 0; j < billDto.getBillPayments().size(); j++) {
                    if (billDto.getBillPayments().get(j).getServiceCharge() != null) {
                        payment_charges += billDto.getBillPayments().get(j).getServiceCharge();

                    }
                }
                billDto.setPaymentCharges(Utils.afterFormatingValue(context, payment_charges));
            } else {
                billDto.setPaymentCharges(Utils.afterFormatingValue(context, 0.0));


            }
            Double packing_charges = 0.0;
            if (billDto.getPackageCharges() != null) {
                packing_charges += billDto.getPackageCharges();
                billDto.setPackageCharges(Utils.afterFormatingValue(context, packing_charges));
            } else {
                billDto.setPackageCharges(Utils.afterFormatingValue(context, 0.0));


            }
            Double delivery_charges = 0.0;
            if (billDto.getDeliveryCharges() != null) {
                delivery_charges += billDto.getDeliveryCharges();
                billDto.setDeliveryCharges(Utils.afterFormatingValue(context, delivery_charges));
            } else {
                billDto.setDeliveryCharges(Utils.afterFormatingValue(context, 0.0));


            }
            CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
            Double taxAmount = 0.0;
            Double taxPercentage = 0.0;
            TaxDao taxDao = new TaxDao();
            List<TaxDto> billTaxList = new ArrayList<>();
            if (tempBillItemTotal > 0) {
                try {
                    List<TaxDto> serviceTaxList = taxDao.getTaxTableValues(billDto.getServiceId());
                    for (TaxDto tx : serviceTaxList) {
                        if (tx.getBillMode() != null && tx.getBillMode() == billDto.getMode()) {
                            Logger.info("Tax_ ", " percentage " + tx.getPercentage());

                            Logger.info("Tax_ ", " tempBillItemTotal " + tempBillItemTotal);
                            Logger.info("Tax_ ", " discountAmount " + billDto.getDiscountAmount());
                            if (tempBillItemTotal < billDto.getDiscountAmount()) {
                                tx.setTax(0.0);
                            } else {
                                tx.setTax(Utils.afterFormatingValue(context, (tempBillItemTotal * tx.getPercentage()) / 100));

                                Logger.info("Tax_ ", " setTax  " + tx.getName() + " " + tx.getTax());
                            }
                            billTaxList.add(tx);
                        }
                    }
                } catch (CaptainAppException e) {

                }


            }
            if (billTaxList != null && billTaxList.size() > 0) {
                // Appended without an id check: if the inclusive list already holds a tax with the
                // same id, both entries stay and both count in the sums.
                billDto.getBillTaxs().addAll(billTaxList);
            }


            for (TaxDto taxDto : billDto.getBillTaxs()) {
                taxAmount += taxDto.getTax();
                taxPercentage += taxDto.getPercentage();

            }
            if (tempBillItemTotal > 0) {
                // No status or position check here: every bill-wise item in the subset gets the
                // combined rate.
                for (BillItemDto billItemDto : confirmedBillItemList) {
                    if (billItemDto.getTaxType() != null) {
                        if (billItemDto.getTaxType().equals("BILLWISE")) {
                            billItemDto.setTax(Utils.afterFormatingValue(context, ((billItemDto.getTotal() * taxPercentage) / 100)));
                            billItemDto.setTaxAmount(Utils.afterFormatingValue(context, billItemDto.getTax() + billItemDto.getTotal()));

                        }

                    }


                }
            }

            billDto.setTax(Utils.afterFormatingValue(context, taxAmount));
            Logger.info("BillTax_total ", " " + taxAmount);
            try {
                billDto.setBillAmount(Utils.afterFormatingValue(context, billDto.getTotal() - billDto.getDiscountAmount() + billDto.getTax()));
                if (captainAppContext.getLiveData(context).isRoundOff()) {
                    billDto.setRoundOfAmount(Double.valueOf(Utils.roundOffAmountFormat(context, roundOfBillAmount(context, billDto.getBillAmount(), FRACTION) - billDto.getBillAmount())));
                }
                billDto.setBillNetAmount(Utils.afterFormatingValue(context, billDto.getBillAmount() + billDto.getPaymentCharges() + billDto.getPackageCharges()
                        + billDto.getDeliveryCharges() + billDto.getRoundOfAmount()));
            } catch (NullPointerException ex) {
                Logger.error(TAG, ex);
            }


        } catch (NullPointerException ne) {
            Logger.error(TAG, ne);
        }

        return billDto;
    }


    /**
     * Follows the same merge-by-id flow as reCalculateAmountAndTax over billDto's own items. The
     * difference is the service-tax base: each bill-wise item contributes quantity × price reduced
     * by its discountPercentage instead of its stored total. calculateDiscountForBillItem sets
     * that percentage on ORDERED and BILLED items.
     */
    public static BillDto reCalculateAmountAndTaxAfterDiscount(Context context, BillDto billDto) {
        Logger.info("TaxCalcalation_ ", " " + billDto.getBillTaxs());
        try {
            billDto.setTotal(0.0);
            billDto.setSubTotal(0.0);
            Map<Long, TaxDto> taxListMap = new HashMap<>();
            for (TaxDto taxDto : billDto.getBillTaxs()) {
                taxListMap.put(taxDto.getId(), taxDto);
            }
            Double tempBillItemTotal = 0.0;
            for (BillItemDto billItemDto : billDto.getItems()) {
                if (billItemDto.getStatus() && (billItemDto.getItemPosition() == ItemPosition.ORDERED || billItemDto.getItemPosition() == ItemPosition.BILLED)) {
                    billDto.setTotal(Utils.afterFormatingValue(context, billDto.getTotal() + billItemDto.getTotal()));
                    billDto.setSubTotal(Utils.afterFormatingValue(context, billDto.getSubTotal() + billItemDto.getTotal()));
                    try {
                        if (billItemDto.getTaxType().equals("BILLWISE")) {
                            // Example: quantity 2 at price 100 with 10% gives 200 − 20 = 180 added
                            // to the base. If reading these values throws, the exception is
                            // logged, and the item adds nothing to the base while still counting
                            // in the totals.
                            Double discountPercentage = billItemDto.getDiscountPercentage();
                            Double productPriceAmount = billItemDto.getItemQuantity() * billItemDto.getPrice();
                            Double discountedAmount = (productPriceAmount * discountPercentage) / 100;
                            Double priceAfterDiscount = productPriceAmount - discountedAmount;
                            tempBillItemTotal += priceAfterDiscount;

                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }

                }
            }
            Double payment_charges = 0.0;

            if (billDto.getBillPayments() != null && billDto.getBillPayments().size() > 0) {
                for (int j = 0; j < billDto.getBillPayments().size(); j++) {
                    if (billDto.getBillPayments().get(j).getServiceCharge() != null) {
                        payment_charges += billDto.getBillPayments().get(j).getServiceCharge();

                    }
                }
                billDto.setPaymentCharges(Utils.afterFormatingValue(context, payment_charges));
            } else {
                billDto.setPaymentCharges(Utils.afterFormatingValue(context, 0.0));


            }
            Double packing_charges = 0.0;
            if (billDto.getPackageCharges() != null) {
                packing_charges += billDto.getPackageCharges();
                billDto.setPackageCharges(Utils.afterFormatingValue(context, packing_charges));
            } else {
                billDto.setPackageCharges(Utils.afterFormatingValue(context, 0.0));


            }
            Double delivery_charges = 0.0;
            if (billDto.getDeliveryCharges() != null) {
                delivery_charges += billDto.getDeliveryCharges();
                billDto.setDeliveryCharges(Utils.afterFormatingValue(context, delivery_charges));
            } else {
                billDto.setDeliveryCharges(Utils.afterFormatingValue(context, 0.0));


            }
            CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
            Double taxAmount = 0.0;
            Double taxPercentage = 0.0;
            TaxDao taxDao = new TaxDao();
            List<TaxDto> billTaxList = new ArrayList<>();
            if (tempBillItemTotal > 0) {
                try {
                    List<TaxDto> serviceTaxList = taxDao.getTaxTableValues(billDto.getServiceId());
                    for (TaxDto tx : serviceTaxList) {
                        if (tx.getBillMode() != null && tx.getBillMode() == billDto.getMode()) {
                            Logger.info("Tax_ ", " percentage " + tx.getPercentage());

                            Logger.info("Tax_ ", " tempBillItemTotal " + tempBillItemTotal);
                            // The bill-level discountAmount is compared with the
                            // already-discounted base. Base 180 with discount 200 gives 0 tax, and
                            // base 180 with discount 20 gives 180 × rate ÷ 100.
                            if (tempBillItemTotal < billDto.getDiscountAmount()) {
                                tx.setTax(0.0);
                            } else {
                                tx.setTax(Utils.afterFormatingValue(context, (tempBillItemTotal * tx.getPercentage()) / 100));

                                Logger.info("Tax_ ", " setTax  " + tx.getName() + " " + tx.getTax());
                            }
                            billTaxList.add(tx);
                        }
                    }
                } catch (CaptainAppException e) {

                }


            }
            if (billTaxList != null && billTaxList.size() > 0) {
                for (TaxDto taxDto : billTaxList) {
                    taxListMap.put(taxDto.getId(), taxDto);
                }
            }

            List<TaxDto> finalBillTaxList = new ArrayList<>();
            for (Long taxId : taxListMap.keySet()) {

                TaxDto taxDto = taxListMap.get(taxId);
                finalBillTaxList.add(taxDto);

            }
            billDto.setBillTaxs(finalBillTaxList);
            Logger.info("TaxDto_ ", " " + billDto.getBillTaxs());

            for (TaxDto taxDto : billDto.getBillTaxs()) {
                taxAmount += taxDto.getTax();
                taxPercentage += taxDto.getPercentage();

            }
            if (tempBillItemTotal > 0) {
                for (BillItemDto billItemDto : billDto.getItems()) {
                    if (billItemDto.getItemPosition().equals(ItemPosition.ORDERED) || billItemDto.getItemPosition().equals(ItemPosition.BILLED)) {
                        if (billItemDto.getTaxType() != null) {
                            if (billItemDto.getTaxType().equals("BILLWISE")) {
                                // Item tax uses the item's stored total, not the discounted amount
                                // computed in the first loop.
                                billItemDto.setTax(Utils.afterFormatingValue(context, ((billItemDto.getTotal() * taxPercentage) / 100)));
                                billItemDto.setTaxAmount(Utils.afterFormatingValue(context, billItemDto.getTax() + billItemDto.getTotal()));

                            }

                        }
                    }

                }
            }

            billDto.setTax(Utils.afterFormatingValue(context, taxAmount));
            Logger.info("BillTax_total ", " " + taxAmount);
            try {
                billDto.setBillAmount(Utils.afterFormatingValue(context, billDto.getTotal() - billDto.getDiscountAmount() + billDto.getTax()));
                if (captainAppContext.getLiveData(context).isRoundOff()) {
                    billDto.setRoundOfAmount(Double.valueOf(Utils.roundOffAmountFormat(context, roundOfBillAmount(context, billDto.getBillAmount(), FRACTION) - billDto.getBillAmount())));
                }
                billDto.setBillNetAmount(Utils.afterFormatingValue(context, billDto.getBillAmount() + billDto.getPaymentCharges() + billDto.getPackageCharges()
                        + billDto.getDeliveryCharges() + billDto.getRoundOfAmount()));
            } catch (NullPointerException ex) {
                Logger.error(TAG, ex);
            }


        } catch (NullPointerException ne) {
            Logger.error(TAG, ne);
        }

        return billDto;
    }


    /**
     * Applies one percentage to every ORDERED or BILLED item, active or not. It stores
     * priceAfterDiscount and discountPercentage on each item and sets the bill's discountAmount to
     * the sum of item discounts. Example: 3 at 40 with 10% gives 120, a discount of 12 and a price
     * after discount of 108. Adding 1 at 50 contributes 5, so discountAmount is 17.0. Nothing is
     * rounded or recomputed here; billAmount reflects the discount only after a recalculation
     * method runs.
     */
    public static BillDto calculateDiscountForBillItem(BillDto billDto, Double discountPercentage) {
        Double discountTotal = 0.0;
        for (BillItemDto billItemDto : billDto.getItems()) {
            if (billItemDto.getItemPosition() == ItemPosition.ORDERED || billItemDto.getItemPosition() == ItemPosition.BILLED) {
                Double productPriceAmount = billItemDto.getItemQuantity() * billItemDto.getPrice();
                Double discountPriceAmount = (productPriceAmount * discountPercentage) / 100;
                Double priceAfterDiscount = productPriceAmount - discountPriceAmount;
                billItemDto.setPriceAfterDiscount(priceAfterDiscount);
                billItemDto.setDiscountPercentage(discountPercentage);

                discountTotal += discountPriceAmount;

            }

        }
        billDto.setDiscountAmount(discountTotal);

        return billDto;
    }


    /**
     * Starts activityClass with a fast fade and finishes the current activity, so it leaves the
     * back stack. overridePendingTransition must come right after startActivity for the animation
     * to apply to this switch.
     */
    public static void goToActivity(Activity activity, Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
        activity.finish();
    }

    /**
     * Same switch and animation, but the current activity stays, so Back returns to it.
     */
    public static void goToActivityWithoutFinish(Activity activity, Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }


    /**
     * Shows a short custom toast, centred, built from the custom_toast_message layout.
     * isRedOrGreen true selects the red backgrounds and the toast_unsuccess icon; false selects
     * the green ones and toast_success. The parent layout is sized to the full display width and
     * height in pixels.
     */
    public static void showCustomAlert(Context context, boolean isRedOrGreen, String message) {
        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View toastRoot = layoutInflater.inflate(R.layout.custom_toast_message, null);

        LinearLayout pareantLayout = (LinearLayout) toastRoot.findViewById(R.id.parent_layout);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        final LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(width, height);
        pareantLayout.setLayoutParams(LLParams);
        Toast toast = new Toast(context);
        toast.setView(toastRoot);
        TextView textView = (TextView) toastRoot.findViewById(R.id.txt_message);
        RelativeLayout left = (RelativeLayout) toastRoot.findViewById(R.id.linear_image);
        LinearLayout right = (LinearLayout) toastRoot.findViewById(R.id.linear_text);
        ImageView imageView = (ImageView) toastRoot.findViewById(R.id.image_view);
        if (isRedOrGreen) {
            left.setBackgroundResource(R.drawable.red_rectanle_padding_left);
            right.setBackgroundResource(R.drawable.red_rectanle_right_padding);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.toast_unsuccess));
        } else {
            left.setBackgroundResource(R.drawable.green_rectangle_padding_left);
            right.setBackgroundResource(R.drawable.green_rec_right_padding);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.toast_success));

        }
        textView.setText(message);
        // Both offsets are zero, so the toast sits at the exact centre.
        toast.setGravity(Gravity.CENTER, 0, 00);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }

    /**
     * User defined alert dialog
     *
     * @param context
     * @param page
     * @param deviceRegisteredListener
     */
    public static void showAlertDialog(Context context, int page, DeviceMappingActivity.DeviceRegisteredListener deviceRegisteredListener) {

        // Builds the dialog with the page value and listener and shows it at once; the caller gets
        // no reference to dismiss it.
        AlertDialog alertDialog = new AlertDialog(context, page, deviceRegisteredListener);
        alertDialog.show();
    }

    /**
     * Replaces any filters already on the EditText with one that accepts an edit only if the
     * resulting text is 1 to 10 digits, optionally followed by a point and the allowed decimals.
     * With decimalPoint 2, "123.4" and "123." pass, while "123.456", ".5" and an 11-digit integer
     * part are rejected.
     */
    public static void validate_text(EditText text, Context context) {
        CaptainAppContext captainAppContext = (CaptainAppContext) context.getApplicationContext();
        int decimalCount = captainAppContext.getLiveData(context).getDecimalPoint();
        String pos = "";
        // With zero or one decimal the range becomes exactly that many digits. Otherwise it is 1
        // to decimalCount digits.
        if (decimalCount <= 1) {
            pos = String.valueOf(decimalCount);
        } else {
            pos = "1," + decimalCount;
        }

        final String finalPos = pos;
        InputFilter[] filter = new InputFilter[1];
        filter[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions have end == start and skip the check, so the field can always be
                // shortened or emptied even though an empty string would not match.
                if (end > start) {
                    // Text as it would read after this edit
                    String destTxt = dest.toString();
                    String resultingTxt = destTxt.substring(0, dstart)
                            + source.subSequence(start, end)
                            + destTxt.substring(dend);
                    // Returning "" drops the typed characters, and the field keeps its previous
                    // text.
                    if (!resultingTxt.matches("^\\d{1,10}(\\.(\\d{" + finalPos + "})?)?")) {
                        return "";
                    }
                }

                // Default to returning null
                return null;
            }
        };
        text.setFilters(filter);
    }

    /**
     * Hides the title bar and makes the window fullscreen. requestWindowFeature only takes effect
     * before the activity's content view is set, so the call must come before setContentView.
     */
    public static void initSettings(Activity context) {
        context.requestWindowFeature(context.getWindow().FEATURE_NO_TITLE);
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Short toast shown with the given context.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the string resource first; an unknown id throws Resources.NotFoundException before
     * any toast appears.
     */
    public static void showToast(Context applicationContext, int string_id) {
        Resources resources = applicationContext.getResources();
        String message = resources.getString(string_id);
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Collects device id, OS build fields, app version, screen size, CPU name and speed, available
     * memory and the stored push registration id into one object. All steps share one try, so the
     * first failure stops collection: earlier fields stay filled, later ones stay unset, and a
     * toast reports the failure. The screen-size step casts the context to Activity, so any other
     * context fails there with ClassCastException.
     */
    public static AndroidDeviceProperties getAndroidProperties(Context context) {
        AndroidDeviceProperties androidDeviceProperties = new AndroidDeviceProperties();
        try {

            androidDeviceProperties.setSerialNumber(Helper.getDeviceId(context));
            androidDeviceProperties.setAndroidVersion(android.os.Build.VERSION.RELEASE);
            androidDeviceProperties.setDeviceModel(android.os.Build.MODEL);
            androidDeviceProperties.setSdkVersion(android.os.Build.VERSION.SDK_INT + "");
            androidDeviceProperties.setBoard(android.os.Build.BOARD);
            androidDeviceProperties.setBrand(android.os.Build.BRAND);
            androidDeviceProperties.setDevice(android.os.Build.DEVICE);
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            androidDeviceProperties.setApkVersion(pInfo.versionName);
            int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            androidDeviceProperties.setScreenResolution(width + " X " + height);
            // Strips the "Processor\t:" label from the CPU info text and keeps the rest.
            String processor = StringUtils.remove(CPUProperties.getCpuInfo(), "Processor\t:");
            androidDeviceProperties.setCpuName(processor);
            androidDeviceProperties.setCpuSpeed(CPUProperties.getMaxCPUFreqMHz() + " MHz");
            final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            // availMem is in bytes; dividing by 1048576 (1024 × 1024) gives whole mebibytes,
            // truncated.
            long availableMegs = mi.availMem / 1048576L;
            androidDeviceProperties.setMemory(availableMegs + " MB");
            SharedPreferences sharedPreferences = context.getSharedPreferences("push_notification_firebase", Context.MODE_PRIVATE);
            // Null when nothing was saved under "regId" in the "push_notification_firebase"
            // preferences.
            String regId = sharedPreferences.getString("regId", null);
            androidDeviceProperties.setFcmRegistrationKey(regId);
        } catch (Exception e) {
            Logger.error(TAG, e);
            Utils.showToast(context, context.getString(R.string.android_properties_failed));
        }
        return androidDeviceProperties;
    }

    /**
     * Disables the view and posts a task that re-enables it 1000 ms later, so further taps within
     * that second have no effect. Exceptions are logged.
     */
    public static void disableAndEnableButton(final View view) {

        try {
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 1000);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

    }

    /**
     * The is... flags below each read one boolean preference through MySharedPreference and
     * default to false. Every feature stays off until true is stored under its exact key, and keys
     * such as "enable_reginal_name_swap" must match the writer's spelling.
     */
    public static boolean isDebugButtonEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "enable_debug_button", false);
    }

    public static boolean isBackButtonEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "enable_back_button", false);
    }

    public static boolean isWaiterSelectionEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "enable_waiter", false);
    }

    public static boolean isRegionalNameSwapEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "enable_reginal_name_swap", false);
    }

    public static boolean isCloseSaleEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "enable_close_sale", false);
    }

    public static boolean isBiggerBillNoEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "enable_bigger_billno", false);
    }

    /**
     * The sense is inverted here: a stored true turns token numbers off.
     */
    public static boolean isTokenNoDisabled(Context context) {
        return MySharedPreference.readBoolean(context, "disable_tokenno", false);
    }

    public static boolean isBiggerTokenNoEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "enable_bigger_tokenno", false);
    }

    public static boolean isDiscountEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "enable_discount", false);
    }

    public static boolean isTableIpEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "enable_table_ip", false);
    }

    public static boolean isSnoEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "enable_sno", false);
    }

    public static boolean isToppingsDetailEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "enable_toppings_print", false);
    }

    public static boolean isTableLimitEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "enable_table_limit", false);
    }

    public static boolean isOrderPriorityEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "enable_order_priority", false);
    }

    public static boolean isUndeliverItemsEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "enable_undelivered_items", false);
    }

    /**
     * This key does not follow the "enable_" prefix used by most of the other flags.
     */
    public static boolean isItemSaleCountEnabled(Context context) {
        return MySharedPreference.readBoolean(context, "is_item_wise_sale_count_enable", false);
    }

    /**
     * Records the time of day as "HH:mm" (24-hour, default locale) only while the stored value is
     * empty. Later calls leave it, so it keeps the time of the first call until the preference is
     * cleared.
     */
    public static void saveFirstBillTime(Context ctx) {
        String firstBillTime = MySharedPreference.readString(ctx, "first_bill_time", "");
        if (firstBillTime == null || firstBillTime.isEmpty()) {
            DateFormat dateFormat = new SimpleDateFormat("HH:mm");
            Date date = new Date();
            MySharedPreference.writeString(ctx, "first_bill_time", dateFormat.format(date));
        }
    }

    /**
     * Maps each payment to a PaymentList, storing the mode both as String.valueOf of the mode
     * object and as its id. A payment without a mode throws NullPointerException at getId, and a
     * null list throws at the loop.
     */
    public static List<PaymentList> getPaymentList(List<BillPaymentDto> billPayments) {
        List<PaymentList> paymentListsData = new ArrayList<>();
        PaymentList paymentLists;
        for (BillPaymentDto payment : billPayments) {
            paymentLists = new PaymentList();
            paymentLists.setPaymentMode(String.valueOf(payment.getPaymentMode()));
            paymentLists.setPayAmount(String.valueOf(payment.getAmountPaid()));
            paymentLists.setPaymentModeId(payment.getPaymentMode().getId());
            paymentLists.setServiceCharge(payment.getServiceCharge());
            paymentLists.setMode(payment.getMode());
            paymentListsData.add(paymentLists);
        }

        return paymentListsData;
    }

    /**
     * Pads only 1 to 9: 7 → "07", while 0 → "0", 12 → "12" and −3 → "-3".
     */
    public static String leadingZero(int value) {
        return (value > 0 && value <= 9) ? "0" + String.valueOf(value) : String.valueOf(value);
    }

    /**
     * Copies a BillV2 into a new BillDto, including nested discounts, payments, taxes and items.
     * locationId is filled from branchId and deviceType is fixed to "CAPTAINAPP". Enums are mapped
     * by ordinal, so both BillMode types must declare their constants in the same order. The V2
     * tax and item lists must be non-null, while null discount and payment lists become empty
     * lists.
     */
    public static BillDto getBillDto(BillV2 billV2) {
        BillDto billDto = new BillDto();
        billDto.setActiveStatus(billV2.getActiveStatus());
        billDto.setReason(billV2.getReason());
        billDto.setBillNumber(billV2.getBillNumber());
        billDto.setStatus(billV2.getStatus());
        billDto.setCustomerId(billV2.getCustomerId());
        billDto.setBranchId(billV2.getBranchId());
        billDto.setLocationId(billV2.getBranchId());
        billDto.setCashierId(billV2.getCashierId());
        billDto.setWaiterId(billV2.getWaiterId());
        billDto.setTableId(billV2.getTableId());
        billDto.setTax(billV2.getTax());
        billDto.setTotal(billV2.getTotal());
        billDto.setCreatedDate(billV2.getCreatedDate());
        billDto.setPersons(billV2.getPersons());
        billDto.setCompleted(billV2.getCompleted());
        billDto.setBillAmount(billV2.getBillAmount());
        billDto.setBillNetAmount(billV2.getBillNetAmount());
        billDto.setSubTotal(billV2.getSubTotal());
        billDto.setCardNumber(billV2.getCardNumber());
        billDto.setCardHolderName(billV2.getCardHolderName());
        billDto.setTokenNumber(billV2.getTokenNumber());
        // A null V2 mode throws NullPointerException before the nested lists are converted.
        billDto.setMode(BillMode.values()[billV2.getMode().ordinal()]);
        billDto.setGuestId(billV2.getGuestId());
        billDto.setRoundOfAmount(billV2.getRoundOfAmount());
        billDto.setBillAmount(billV2.getBillAmount());
        billDto.setDiscountAmount(billV2.getDiscountAmount());
        billDto.setAmountAfterDiscount(billV2.getAmountAfterDiscount());
        billDto.setIsPaid(billV2.getIsPaid());
        billDto.setDeviceBillNumber(billV2.getDeviceBillNumber());
        billDto.setDeviceBillSeqNumber(billV2.getDeviceBillSeqNumber());
        billDto.setLocalDeviceBillNumber(billV2.getLocalDeviceBillNumber());
        billDto.setLocalDeviceBillSeqNumber(billV2.getLocalDeviceBillSeqNumber());
        billDto.setPaymentCharges(billV2.getPaymentCharges());
        billDto.setPackageCharges(billV2.getPackageCharges());
        billDto.setDeliveryCharges(billV2.getDeliveryCharges());
        billDto.setCreatedBy(billV2.getCreatedBy());
        billDto.setPaymentBy(billV2.getPaymentBy());
        billDto.setDeviceId(billV2.getDeviceId());
        billDto.setDeviceType("CAPTAINAPP");
        billDto.setServiceName(billV2.getServiceName());
        billDto.setMenuName(billV2.getMenuName());
        Logger.info("Utils Bill Service Menu Names : ", billDto.getServiceName()+billDto.getMenuName());
        billDto.setPreferredPaymentMode(billV2.getPreferredPaymentMode());
        billDto.setBillDiscounts(convertBillDiscount(billV2.getBillDiscounts()));
        billDto.setBillPayments(convertBillPayments(billV2.getBillPayments()));
        billDto.setBillCategoryGroupWiseSplitList(billV2.getBillCategoryGroupWiseSplitDtoList());
        billDto.setBillTaxs(convertTax(billV2.getBillTaxs()));
        billDto.setItems(convertBillItemDto(billV2.getItems()));
        return billDto;
    }

    /**
     * Per-bill copy like getBillDto, with differences: it also sets billDate, does not set
     * cashierId and logs nothing. A null item list leaves the DTO's items unset instead of
     * failing, but the tax list must still be non-null.
     */
    public static List<BillDto> getBillDtoList(List<BillV2> billV2List) {
        List<BillDto> billDtoList = new ArrayList<>();
        for (BillV2 billV2 : billV2List) {
            BillDto billDto = new BillDto();
            billDto.setActiveStatus(billV2.getActiveStatus());
            billDto.setReason(billV2.getReason());
            billDto.setBillNumber(billV2.getBillNumber());
            billDto.setStatus(billV2.getStatus());
            billDto.setCustomerId(billV2.getCustomerId());
            billDto.setBranchId(billV2.getBranchId());
            billDto.setLocationId(billV2.getBranchId());
            billDto.setWaiterId(billV2.getWaiterId());
            billDto.setTableId(billV2.getTableId());
            billDto.setTax(billV2.getTax());
            billDto.setTotal(billV2.getTotal());
            billDto.setCreatedDate(billV2.getCreatedDate());
            billDto.setPersons(billV2.getPersons());
            billDto.setCompleted(billV2.getCompleted());
            billDto.setBillAmount(billV2.getBillAmount());
            billDto.setBillNetAmount(billV2.getBillNetAmount());
            billDto.setSubTotal(billV2.getSubTotal());
            billDto.setCardNumber(billV2.getCardNumber());
            billDto.setCardHolderName(billV2.getCardHolderName());
            billDto.setTokenNumber(billV2.getTokenNumber());
            billDto.setMode(BillMode.values()[billV2.getMode().ordinal()]);
            billDto.setGuestId(billV2.getGuestId());
            billDto.setRoundOfAmount(billV2.getRoundOfAmount());
            billDto.setBillAmount(billV2.getBillAmount());
            billDto.setDiscountAmount(billV2.getDiscountAmount());
            billDto.setAmountAfterDiscount(billV2.getAmountAfterDiscount());
            billDto.setIsPaid(billV2.getIsPaid());
            billDto.setDeviceBillNumber(billV2.getDeviceBillNumber());
            billDto.setDeviceBillSeqNumber(billV2.getDeviceBillSeqNumber());
            billDto.setLocalDeviceBillNumber(billV2.getLocalDeviceBillNumber());
            billDto.setLocalDeviceBillSeqNumber(billV2.getLocalDeviceBillSeqNumber());
            billDto.setPaymentCharges(billV2.getPaymentCharges());
            billDto.setPackageCharges(billV2.getPackageCharges());
            billDto.setDeliveryCharges(billV2.getDeliveryCharges());
            billDto.setCreatedBy(billV2.getCreatedBy());
            billDto.setPaymentBy(billV2.getPaymentBy());
            billDto.setDeviceId(billV2.getDeviceId());
            billDto.setDeviceType("CAPTAINAPP");
            billDto.setBillDate(billV2.getBillDate());
            billDto.setServiceName(billV2.getServiceName());
            billDto.setMenuName(billV2.getMenuName());
            billDto.setPreferredPaymentMode(billV2.getPreferredPaymentMode());
            billDto.setBillDiscounts(convertBillDiscount(billV2.getBillDiscounts()));
            billDto.setBillPayments(convertBillPayments(billV2.getBillPayments()));
            billDto.setBillCategoryGroupWiseSplitList(billV2.getBillCategoryGroupWiseSplitDtoList());
            billDto.setBillTaxs(convertTax(billV2.getBillTaxs()));
            if (billV2.getItems() != null)
                billDto.setItems(convertBillItemDto(billV2.getItems()));
            billDtoList.add(billDto);
        }
        return billDtoList;
    }

    /**
     * Reverse mapping from each BillDto to a new BillV2. A table id of 0 is sent as null, and
     * serviceId, menuId, vechicleNo and guest are carried over. The discount, payment, tax and
     * item lists must all be non-null, because their converters loop without checks.
     */
    public static List<BillV2> getBillList(List<BillDto> billDtoList) {
        List<BillV2> billList = new ArrayList<>();
        for (BillDto billDto : billDtoList) {
            BillV2 billV2 = new BillV2();
            billV2.setActiveStatus(billDto.getActiveStatus());
            billV2.setReason(billDto.getReason());
            billV2.setBillNumber(billDto.getBillNumber());
            billV2.setLocalDeviceBillNumber(billDto.getLocalDeviceBillNumber());
            billV2.setLocalDeviceBillSeqNumber(billDto.getLocalDeviceBillSeqNumber());
            billV2.setStatus(billDto.getStatus());
            billV2.setCustomerId(billDto.getCustomerId());
            billV2.setBranchId(billDto.getBranchId());
            billV2.setLocationId(billDto.getLocationId());
            billV2.setWaiterId(billDto.getWaiterId());
            billV2.setVechicleNo(billDto.getVechicleNo());
            if (billDto.getTableId() == 0) {
                billV2.setTableId(null);
            } else {
                billV2.setTableId(billDto.getTableId());
            }

            billV2.setTax(billDto.getTax());
            billV2.setTotal(billDto.getTotal());
            billV2.setCreatedDate(billDto.getCreatedDate());
            // billDate is set from createdDate, so the two fields are sent equal.
            billV2.setBillDate(billDto.getCreatedDate());
            billV2.setPersons(billDto.getPersons());
            billV2.setCompleted(billDto.getCompleted());
            billV2.setServiceId(billDto.getServiceId());
            billV2.setMenuId(billDto.getMenuId());
            billV2.setMenuName(billDto.getMenuName());
            billV2.setServiceName(billDto.getServiceName());
            billV2.setSubTotal(billDto.getSubTotal());
            billV2.setCardNumber(billDto.getCardNumber());
            billV2.setCardHolderName(billDto.getCardHolderName());
            billV2.setTokenNumber(billDto.getTokenNumber());
            // Ordinal mapping into the transfer enum; if the two BillMode declarations differ in
            // order, modes are swapped without any error.
            billV2.setMode(com.dalbetro.res.enumeration.BillMode.values()[billDto.getMode().ordinal()]);
            billV2.setGuestId(billDto.getGuestId());
            billV2.setGuest(billDto.getGuest());
            billV2.setRoundOfAmount(billDto.getRoundOfAmount());
            billV2.setBillNetAmount(billDto.getBillNetAmount());
            billV2.setBillAmount(billDto.getBillAmount());
            billV2.setDiscountAmount(billDto.getDiscountAmount());
            billV2.setAmountAfterDiscount(billDto.getAmountAfterDiscount());
            billV2.setIsPaid(billDto.getIsPaid());
            billV2.setDeviceBillNumber(billDto.getDeviceBillNumber());
            billV2.setDeviceBillSeqNumber(billDto.getDeviceBillSeqNumber());
            billV2.setPaymentCharges(billDto.getPaymentCharges());
            billV2.setPackageCharges(billDto.getPackageCharges());
            billV2.setDeliveryCharges(billDto.getDeliveryCharges());
            billV2.setCreatedBy(billDto.getCreatedBy());
            billV2.setPaymentBy(billDto.getPaymentBy());
            billV2.setCashierId(billDto.getCashierId());
            billV2.setDeviceId(billDto.getDeviceId());
            billDto.setDeviceType("CAPTAINAPP");
            billV2.setPreferredPaymentMode(billDto.getPreferredPaymentMode());
            billV2.setBillDiscounts(convertBillDiscountDto(billDto.getBillDiscounts()));
            billV2.setBillPayments(convertBillPaymentsDto(billDto.getBillPayments()));
            billDto.setBillCategoryGroupWiseSplitList(billV2.getBillCategoryGroupWiseSplitDtoList());
            billV2.setBillTaxs(convertTaxDto(billDto.getBillTaxs()));
            billV2.setItems(convertBillItem(billDto.getItems()));
            billList.add(billV2);
        }

        return billList;
    }

    /**
     * Copies each discount and maps DiscountType by ordinal. Unlike convertBillDiscount, a null
     * list throws at the loop instead of giving an empty list.
     */
    private static List<BillDiscountV2> convertBillDiscountDto(List<BillDiscountDto> billDiscountDtoList) {

        List<BillDiscountV2> billDiscountList = new ArrayList<>();
        BillDiscountV2 billDiscount;
        for (BillDiscountDto billDiscountDto : billDiscountDtoList) {
            billDiscount = new BillDiscountV2();
            billDiscount.setId(billDiscountDto.getId());
            billDiscount.setDiscount(billDiscountDto.getDiscount());
            billDiscount.setDiscountValue(billDiscountDto.getDiscountValue());
            billDiscount.setDiscountAmount(billDiscountDto.getDiscountAmount());
            billDiscount.setDiscountType(com.dalbetro.res.enumeration.DiscountType.values()[billDiscountDto.getDiscountType().ordinal()]);
            billDiscountList.add(billDiscount);
        }

        return billDiscountList;
    }

    /**
     * Null input yields an empty list, so bills converted from V2 always get a non-null discount
     * list.
     */
    private static List<BillDiscountDto> convertBillDiscount(List<BillDiscountV2> billDiscountListV2) {
        List<BillDiscountDto> billDiscountList = new ArrayList<>();
        if (billDiscountListV2 != null) {
            for (BillDiscountV2 billDiscountV2 : billDiscountListV2) {
                BillDiscountDto billDiscountDto = new BillDiscountDto();
                billDiscountDto.setId(billDiscountV2.getId());
                billDiscountDto.setDiscount(billDiscountV2.getDiscount());
                billDiscountDto.setDiscountValue(billDiscountV2.getDiscountValue());
                billDiscountDto.setDiscountAmount(billDiscountV2.getDiscountAmount());
                billDiscountDto.setDiscountType(com.lanvazo.whizhopcaptainapp.enumration.DiscountType.values()[billDiscountV2.getDiscountType().ordinal()]);
                billDiscountList.add(billDiscountDto);
            }
        }

        return billDiscountList;
    }

    /**
     * Copies the same nine payment fields, including version and server id, from DTO to V2; a null
     * list throws.
     */
    private static List<BillPaymentV2> convertBillPaymentsDto(List<BillPaymentDto> billPaymentDtoList) {
        List<BillPaymentV2> billPaymentList = new ArrayList<>();

        BillPaymentV2 billPayment;
        for (BillPaymentDto billPaymentDto : billPaymentDtoList) {
            billPayment = new BillPaymentV2();
            billPayment.setPaymentMode(billPaymentDto.getPaymentMode());
            billPayment.setAmountPaid(billPaymentDto.getAmountPaid());
            billPayment.setCustomerId(billPaymentDto.getCustomerId());
            billPayment.setServiceCharge(billPaymentDto.getServiceCharge());
            billPayment.setCardNumber(billPaymentDto.getCardNumber());
            billPayment.setCardHolderName(billPaymentDto.getCardHolderName());
            billPayment.setCardTypeId(billPaymentDto.getCardTypeId());
            billPayment.setVersion(billPaymentDto.getVersion());
            billPayment.setServerId(billPaymentDto.getServerId());
            billPaymentList.add(billPayment);
        }

        return billPaymentList;
    }

    /**
     * Null-tolerant reverse of convertBillPaymentsDto, carrying the same nine fields, so these
     * fields survive a round trip through both converters.
     */
    private static List<BillPaymentDto> convertBillPayments(List<BillPaymentV2> billPaymentV2List) {
        List<BillPaymentDto> billPaymentList = new ArrayList<>();
        if (billPaymentV2List != null) {
            for (BillPaymentV2 billPaymentV2 : billPaymentV2List) {
                BillPaymentDto billPaymentDto = new BillPaymentDto();
                billPaymentDto.setPaymentMode(billPaymentV2.getPaymentMode());
                billPaymentDto.setAmountPaid(billPaymentV2.getAmountPaid());
                billPaymentDto.setCustomerId(billPaymentV2.getCustomerId());
                billPaymentDto.setServiceCharge(billPaymentV2.getServiceCharge());
                billPaymentDto.setCardNumber(billPaymentV2.getCardNumber());
                billPaymentDto.setCardHolderName(billPaymentV2.getCardHolderName());
                billPaymentDto.setCardTypeId(billPaymentV2.getCardTypeId());
                billPaymentDto.setVersion(billPaymentV2.getVersion());
                billPaymentDto.setServerId(billPaymentV2.getServerId());
                billPaymentList.add(billPaymentDto);
            }
        }

        return billPaymentList;
    }

    /**
     * Copies each item to BillItemV2 and maps ItemPosition by ordinal, so a null position throws.
     * Only "PRODUCTWISE" items get a tax id, tax name, taxable amount (their total) and tax
     * percentage; bill-wise and untyped items leave these unset.
     */
    private static List<BillItemV2> convertBillItem(List<BillItemDto> billItemDtoList) {
        List<BillItemV2> billItemList = new ArrayList<>();
        for (BillItemDto billItemDto : billItemDtoList) {
            BillItemV2 billItemV2 = new BillItemV2();
            billItemV2.setId(billItemDto.getId());
            billItemV2.setProductId(billItemDto.getProductId());
            billItemV2.setProductCode(billItemDto.getProductCode());
            billItemV2.setProductName(billItemDto.getProductName());
            billItemV2.setDisplayName(billItemDto.getDisplayName());
            billItemV2.setItemQuantity(billItemDto.getItemQuantity());
            billItemV2.setPrice(billItemDto.getPrice());
            billItemV2.setTotal(billItemDto.getTotal());
            billItemV2.setStatus(billItemDto.getStatus());
            billItemV2.setCookedStatus(billItemDto.getCookedStatus());
            billItemV2.setDescription(billItemDto.getDescription());
            billItemV2.setChefId(billItemDto.getChefId());
            billItemV2.setKitchenId(billItemDto.getKitchenId());
            billItemV2.setTax(billItemDto.getTax());
            billItemV2.setTaxAmount(billItemDto.getTaxAmount());
            billItemV2.setItemPosition(com.dalbetro.res.enumeration.ItemPosition.values()[billItemDto.getItemPosition().ordinal()]);
            billItemV2.setReason(billItemDto.getReason());
            billItemV2.setKotNo(billItemDto.getKotNo());
            billItemV2.setCreatedDate(billItemDto.getCreatedDate());
            billItemV2.setCreatedDate(billItemDto.getCreatedDate());
            billItemV2.setVariantId(billItemDto.getVariantId());
            billItemV2.setBatchId(billItemDto.getBatchId());
            billItemV2.setComboReferenceId(billItemDto.getComboReferenceId());
            if (billItemDto.getTaxType() != null) {
                if (billItemDto.getTaxType().equals("PRODUCTWISE")) {
                    billItemV2.setTaxId(billItemDto.getGstTaxId());
                    billItemV2.setTaxName(billItemDto.getGstTaxName());
                    billItemV2.setTaxableAmount(billItemDto.getTotal());
                    Double percentage = Double.valueOf(billItemDto.getGstPercentage());
                    billItemV2.setTaxPercentage(percentage);
                }
            }
            billItemList.add(billItemV2);
        }

        return billItemList;
    }

    /**
     * Reverse copy for items, setting both quantity and itemQuantity from the V2 item quantity.
     * productCode, displayName, comboReferenceId, tax type and GST fields are not read back, so an
     * item converted out and back arrives without them.
     */
    private static List<BillItemDto> convertBillItemDto(List<BillItemV2> billItemV2List) {
        List<BillItemDto> billItemDtoList = new ArrayList<>();
        for (BillItemV2 billItemV2 : billItemV2List) {
            BillItemDto billItemDto = new BillItemDto();
            billItemDto.setId(billItemV2.getId());
            billItemDto.setProductId(billItemV2.getProductId());
            billItemDto.setProductName(billItemV2.getProductName());
            billItemDto.setQuantity(billItemV2.getItemQuantity());
            billItemDto.setItemQuantity(billItemV2.getItemQuantity());
            billItemDto.setPrice(billItemV2.getPrice());
            billItemDto.setTotal(billItemV2.getTotal());
            billItemDto.setStatus(billItemV2.getStatus());
            billItemDto.setCookedStatus(billItemV2.getCookedStatus());
            billItemDto.setDescription(billItemV2.getDescription());
            billItemDto.setChefId(billItemV2.getChefId());
            billItemDto.setKitchenId(billItemV2.getKitchenId());
            billItemDto.setTax(billItemV2.getTax());
            billItemDto.setTaxAmount(billItemV2.getTaxAmount());
            billItemDto.setItemPosition(ItemPosition.values()[billItemV2.getItemPosition().ordinal()]);
            billItemDto.setReason(billItemV2.getReason());
            billItemDto.setKotNo(billItemV2.getKotNo());
            billItemDto.setCreatedDate(billItemV2.getCreatedDate());
            billItemDto.setVariantId(billItemV2.getVariantId());
            billItemDto.setBatchId(billItemV2.getBatchId());

            billItemDtoList.add(billItemDto);
        }

        return billItemDtoList;
    }


    /**
     * Copies the seven tax fields from V2 to DTO. billMode is mapped by ordinal only when present,
     * so a tax without a mode keeps a null mode. A null list throws at the loop.
     */
    public static List<TaxDto> convertTax(List<TaxV2> taxV2List) {
        List<TaxDto> taxList = new ArrayList<>();
        for (TaxV2 taxV2 : taxV2List) {
            TaxDto taxDto = new TaxDto();
            taxDto.setName(taxV2.getName());
            taxDto.setTax(taxV2.getTax());
            if (taxV2.getBillMode()!=null)
                taxDto.setBillMode(BillMode.values()[taxV2.getBillMode().ordinal()]);
            taxDto.setId(taxV2.getId());
            taxDto.setPercentage(taxV2.getPercentage());
            taxDto.setInclusive(taxV2.getInclusive());
            taxDto.setTaxId(taxV2.getTaxId());
            taxList.add(taxDto);
        }

        return taxList;
    }

    /**
     * Mirror of convertTax for the outgoing direction, with the same null-mode handling.
     */
    public static List<TaxV2> convertTaxDto(List<TaxDto> taxList) {
        List<TaxV2> taxV2List = new ArrayList<>();
        for (TaxDto taxDto : taxList) {
            TaxV2 taxV2 = new TaxV2();
            taxV2.setName(taxDto.getName());
            taxV2.setTax(taxDto.getTax());
            if (taxDto.getBillMode()!=null)
                taxV2.setBillMode(com.dalbetro.res.enumeration.BillMode.values()[taxDto.getBillMode().ordinal()]);
            taxV2.setId(taxDto.getId());
            taxV2.setPercentage(taxDto.getPercentage());
            taxV2.setInclusive(taxDto.getInclusive());
            taxV2.setTaxId(taxDto.getTaxId());
            taxV2List.add(taxV2);
        }

        return taxV2List;
    }


    /**
     * Consumes the next bill number: it reads the bill sequence row, stores value + 1 and, for
     * TAKE_AWAY bills, stores and assigns the next token number. deviceBillNumber is prefix +
     * device id + formatted date + the new value. deviceBillSeqNumber gets the value as read,
     * before the increment. Example: stored 41 gives a number ending in "42", seq number 41, and
     * 42 stored. The results are written onto billDto.
     */
    public static String generateBillNumber(BillDto billDto) {
        String billNumber = null;
        try {

            SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
            BillSequenceDto billSequence = syncDataDetailsTable.getBillSequence();
            Logger.info("Bill Sequence : ", "" + billSequence.getValue());
            // A non-numeric sequence value throws NumberFormatException here, and the catch
            // swallows it before anything is written.
            int billValue = Integer.valueOf(String.valueOf(billSequence.getValue()));
            billValue++;
            // The sequence is saved before the bill fields are set, so a later failure still
            // leaves this number consumed.
            syncDataDetailsTable.updateBillSequenceValue(String.valueOf(billValue));
            if (billDto.getMode() == BillMode.TAKE_AWAY) {
                long tokenNo = billSequence.getTokenNumber() + 1;
                billDto.setTokenNumber(tokenNo);
                // A failed token update is ignored, and the bill keeps the new token number even
                // if the table was not updated.
                try {
                    syncDataDetailsTable.updateTokenNumber(tokenNo, billSequence.getDeviceId() + "");
                } catch (CaptainAppException e) {

                }
            }
            billDto.setDeviceBillNumber(billSequence.getPrefix() + billSequence.getDeviceId() + billSequence.getFormatedDate() + String.valueOf(billValue));
            billDto.setDeviceBillSeqNumber(billSequence.getValue());
            billDto.setDeviceId(billSequence.getDeviceId());
        } catch (NumberFormatException ex) {

        }


        return billNumber;
    }

    /**
     * Advances the stored bill sequence by one and, for TAKE_AWAY, the stored token number by one,
     * without touching any bill. These are the counters that generateBillNumberWithoutSave reads.
     * A non-numeric sequence value throws NumberFormatException to the caller.
     */
    public static void saveBillNumber(BillMode mode) {
        SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
        BillSequenceDto billSequence = syncDataDetailsTable.getBillSequence();
        int billValue = Integer.valueOf(String.valueOf(billSequence.getValue()));
        syncDataDetailsTable.updateBillSequenceValue(String.valueOf(billValue+1));
        if (mode == BillMode.TAKE_AWAY) {
            long tokenNo = billSequence.getTokenNumber()+1;
            try {
                Logger.debug("update",tokenNo+"***"+billSequence.getDeviceId());
                syncDataDetailsTable.updateTokenNumber(tokenNo, billSequence.getDeviceId() + "");
            } catch (CaptainAppException e) {
                Logger.debug("update error",e.getMessage());
            }
        }
    }

    /**
     * Fills the bill's number fields from the current sequence without writing anything back. The
     * number uses the stored value itself, so stored 41 gives a number ending in "41". TAKE_AWAY
     * bills get the stored token + 1. A parse failure happens before any field is set, so the bill
     * stays unchanged.
     */
    public static void generateBillNumberWithoutSave(BillDto billDto) {
        try {
            SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
            BillSequenceDto billSequence = syncDataDetailsTable.getBillSequence();
            int billValue = Integer.valueOf(String.valueOf(billSequence.getValue()));

            billDto.setDeviceBillNumber(billSequence.getPrefix() + billSequence.getDeviceId() + billSequence.getFormatedDate() + String.valueOf(billValue));
            billDto.setDeviceBillSeqNumber(billSequence.getValue());
            billDto.setDeviceId(billSequence.getDeviceId());

            if (billDto.getMode() == BillMode.TAKE_AWAY) {
                long tokenNo = billSequence.getTokenNumber() + 1;
                billDto.setTokenNumber(tokenNo);

            }
        } catch (NumberFormatException ex) {

        }
    }

    /**
     * Returns the fiscal year's starting year as a Date.getYear value, which counts from 1900. The
     * month is made 1-based; if it is before the fiscal period's month, the previous year is
     * returned. With period 4, month 2 gives getYear() − 1, and month 4 or later gives getYear().
     */
    private static int getCurrentFinancialYear(BillSequence billSequence) {
        Date date = new Date();
        int value = billSequence.getFiscialPeriod();
        int month = date.getMonth() + 1;
        int year = date.getYear();
        if (month < value) {
            year--;
        }
        return year;
    }

    /**
     * Also counts years from 1900, as Date.getYear does.
     */
    private static int getCurrentYear() {
        Date date = new Date();
        return date.getYear();
    }


    /**
     * Sets the sequence's expiry to the end of its recycle period. "D" ends just before the next
     * start of day. "M" and "Y" take DateUtils' last timestamp of the current month or year, and
     * "F" the end of the fiscal year for the sequence's fiscal period. Any other code leaves
     * nextTs at 0, so the expiry becomes 0, and a null period throws in the switch. Only the
     * object changes; nothing is persisted here.
     */
    public static void updateBillSequenceDate(BillSequenceDto billSequence) {
        long currentDayTs = DateUtils.getStartOfDay();
        long nextTs = 0L;
        switch (billSequence.getRecyclePeriod()) {
            case "D":
                // Set a new date which is one day (expiry date)
                nextTs = currentDayTs + StringUtil.ONE_DAY_IN_MILLISECONDS;
                // Subtracting 60 keeps the expiry 60 units before the next day's start, so it
                // still falls within the current day.
                nextTs = nextTs - 60;
                break;
            case "M":
                nextTs = DateUtils.getLastTimeStampOfCurrentMonth();
                break;
            case "Y":
                nextTs = DateUtils.getLastTimeStampOfCurrentYear();
                break;
            case "F":
                nextTs = DateUtils.getLastTimeStampOfFiscislYear(billSequence.getFiscialPeriod());
                break;
            default:
        }

        // Wrapping the value in a Date and calling getTime returns nextTs unchanged.
        Date nextTsDate = new Date(nextTs);
        billSequence.setExpiryDate(nextTsDate.getTime());
    }

    /**
     * Pads or truncates s to width ln. When s fits and left is true, three spaces are prefixed and
     * ch is appended until the length reaches ln: ("Tea", " ", 8) → "   Tea  ". When left is
     * false, ch is prefixed instead: "     Tea". Longer strings are cut to their first ln
     * characters. With left true and s within three characters of ln, the prefix alone exceeds ln,
     * so 7 characters at ln 8 give 10.
     */
    public static String extendString(String s, String ch, Integer ln, boolean left) {
        if (s.length() <= ln) {
            String extended = s;
            if (left) {
                extended = "   " + extended;
                while (extended.length() < ln) {
                    extended += ch;
                }
            } else {
                while (extended.length() < ln) {
                    extended = ch + extended;
                }
            }
            return extended;
        } else {
            return s.substring(0, Math.min(s.length(), ln));
        }
    }
}
