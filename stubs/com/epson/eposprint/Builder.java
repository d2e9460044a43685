// Stand-in for com.epson.eposprint.Builder from the Epson ePOS-Print SDK for Android
// (vendor download, not served by any registry here). It collects the commands the app adds as
// plain text, which Print.sendData sends to the printer: text as given, each feed line as "\n",
// a barcode as its data on a line of its own, a cut as a form feed ("\f"). Size and alignment
// commands are accepted and checked but do not change plain text.
package com.epson.eposprint;

import java.nio.charset.Charset;

public class Builder {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final StringBuilder data = new StringBuilder();

    public Builder(String printerModel, int lang) throws EposException {
        if (printerModel == null || printerModel.isEmpty() || lang < 0) {
            throw new EposException(EposException.ERR_PARAM);
        }
    }

    public void addText(String text) throws EposException {
        if (text == null) {
            throw new EposException(EposException.ERR_PARAM);
        }
        data.append(text);
    }

    public void addFeedLine(int lines) throws EposException {
        if (lines < 0 || lines > 255) {
            throw new EposException(EposException.ERR_PARAM);
        }
        for (int i = 0; i < lines; i++) {
            data.append('\n');
        }
    }

    /** 0 = normal, 1 = double width / height. */
    public void addTextDouble(int doubleWidth, int doubleHeight) throws EposException {
        if (!isFlag(doubleWidth) || !isFlag(doubleHeight)) {
            throw new EposException(EposException.ERR_PARAM);
        }
    }

    /** 0 = left, 1 = centre, 2 = right. */
    public void addTextAlign(int align) throws EposException {
        if (align < 0 || align > 2) {
            throw new EposException(EposException.ERR_PARAM);
        }
    }

    public void addBarcode(String barcodeData, int type, int hri, int font, int width, int height)
            throws EposException {
        if (barcodeData == null || barcodeData.isEmpty() || width < 0 || height < 0) {
            throw new EposException(EposException.ERR_PARAM);
        }
        if (data.length() > 0 && data.charAt(data.length() - 1) != '\n') {
            data.append('\n');
        }
        data.append(barcodeData).append('\n');
    }

    public void addCut(int type) throws EposException {
        if (type < 0) {
            throw new EposException(EposException.ERR_PARAM);
        }
        data.append('\f');
    }

    /** What Print.sendData writes to the printer. */
    byte[] toBytes() {
        return data.toString().getBytes(UTF8);
    }

    private static boolean isFlag(int value) {
        return value == 0 || value == 1;
    }
}
