/*
 * Validates bill data and writes it to the local SQLite database through BillDao, leaving
 * subclasses to supply extra validation and two hooks that run inside the save transaction.
 * saveBill and splitBill run the full chain of checks (extended params, bill header, items, tax,
 * discount, payment) before any database work, then call a private writer. The update methods each
 * check only the part they change. Every write opens the shared database from DatabaseHelper, runs
 * its DAO calls in one transaction, marks it successful only after the last call, and in finally
 * ends the transaction and closes the database. Validation failures surface as
 * BillServiceException carrying an ExceptionCode.
 */
package com.lanvazo.whizhopcaptainapp.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.ExceptionCode;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.database.DatabaseHelper;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillListPage;
import com.lanvazo.whizhopcaptainapp.dto.BillPaymentDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses implement validateExtendedParams, preIntercept and postIntercept. The first runs
 * before every other check in saveBill and splitBill; the other two run only inside doSave and
 * doSplitBillSave.
 */
public abstract class AbstractBillService {
	/**
	 * Log tag used by the update methods that log a failure before rethrowing it.
	 */
	private static String TAG = AbstractBillService.class.getCanonicalName();

	/**
	 * Checks run in a fixed order and stop at the first failure, so the thrown code names the
	 * first problem found; no database is opened until all of them pass. The catch rebuilds the
	 * exception from its code alone, and runtime exceptions are not caught here.
	 */
	public void saveBill(Context ctx, BillDto billDto, int decimal)
			throws BillServiceException {
		try {
			Logger.info("Save Bill Dto : ", " " + billDto);
			validateExtendedParams();
			validateBillDto(billDto);
			validateBillItems(billDto.getItems());
			validateTax(billDto, decimal);
			validateDiscount(billDto, decimal);
			validatePayment(billDto, decimal);
			doSave(billDto);
		} catch (BillServiceException ex) {
			throw new BillServiceException(ex.getErrorCode());
		}
	}

	/**
	 * Runs the same validation chain as saveBill, without logging, then writes through
	 * doSplitBillSave, which clears the bill's existing items first.
	 */
	public void splitBill(BillDto billDto, int decimal)
			throws BillServiceException {
		try {
			validateExtendedParams();
			validateBillDto(billDto);
			validateBillItems(billDto.getItems());
			validateTax(billDto, decimal);
			validateDiscount(billDto, decimal);
			validatePayment(billDto, decimal);
			doSplitBillSave(billDto);
		} catch (BillServiceException ex) {
			throw new BillServiceException(ex.getErrorCode());
		}
	}

	// ---------- Template Method Hook to be implemented by subclass - Start
	protected abstract void validateExtendedParams()
			throws BillServiceException;

	/**
	 * Runs inside the open transaction before any DAO write in doSave and doSplitBillSave;
	 * throwing here rolls back the whole save.
	 */
	protected abstract void preIntercept() throws BillServiceException;

	/**
	 * Runs after the last DAO write but before the transaction is marked successful, so a
	 * BillServiceException thrown here still undoes the writes.
	 */
	protected abstract void postIntercept() throws BillServiceException;

	// ---------- Template Method Hook to be implemented by subclass - End

	private void doSplitBillSave(BillDto billDto) throws BillServiceException {
		BillDao dao = new BillDao();
		// Opened before the try, so if opening fails, neither endTransaction nor closeDatabase
		// runs.
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		try {
			database.beginTransaction();
			preIntercept();
			// Removes rows keyed on the device bill number before the bill is inserted again;
			// because this shares the transaction, a later failure restores them.
			dao.removeBillItem(database, billDto.getDeviceBillNumber());
			dao.insertNewBill(database, billDto);
			dao.insertOrUpdateTaxDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillTaxs());
			dao.insertOrUpdateDiscountDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillDiscounts());
			dao.insertOrUpdatePaymentDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillPayments());
			postIntercept();
			// Reached only if every step above returned normally; endTransaction in finally
			// commits when this was set and rolls back otherwise.
			database.setTransactionSuccessful();
		} catch (BillServiceException ex) {
			throw new BillServiceException(ex.getErrorCode());
		} finally {
			// Ends the transaction before the database is handed back to DatabaseHelper, on both
			// the success and the failure paths.
			database.endTransaction();
			DatabaseHelper.getInstance().closeDatabase();
		}
	}

	/**
	 * Follows the same sequence as doSplitBillSave without the removal step: the hooks wrap
	 * inserts of the bill, tax, discount and payment rows in one transaction.
	 */
	private void doSave(BillDto billDto) throws BillServiceException {
		BillDao dao = new BillDao();
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		try {
			database.beginTransaction();
			preIntercept();
			dao.insertNewBill(database, billDto);
			dao.insertOrUpdateTaxDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillTaxs());
			dao.insertOrUpdateDiscountDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillDiscounts());
			dao.insertOrUpdatePaymentDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillPayments());
			postIntercept();
			database.setTransactionSuccessful();
		} catch (BillServiceException ex) {
			throw new BillServiceException(ex.getErrorCode());
		} finally {
			database.endTransaction();
			DatabaseHelper.getInstance().closeDatabase();
		}
	}

	/**
	 * Unlike saveBill, validation runs inside the transaction and after updateKotNoInBill has
	 * already written, so a failing item or tax check rolls back that earlier update. Bill header
	 * fields are not checked here. Failures are logged under TAG before being rethrown by code.
	 */
	public void updateBill(Context ctx, BillDto billDto, int decimal)
			throws BillServiceException {
		BillDao dao = new BillDao();
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		try {
			database.beginTransaction();
			Logger.info("BillItemsSync ", String.valueOf(billDto.getItems()));
			dao.updateKotNoInBill(database, billDto);
			validateBillItems(billDto.getItems());
			dao.insertBillItems(database, billDto.getDeviceBillNumber(),
					billDto.getItems());
			validateTax(billDto, decimal);
			dao.insertOrUpdateTaxDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillTaxs());
			dao.updateKotNoAndBillTax(database, billDto);
			database.setTransactionSuccessful();
		} catch (BillServiceException ex) {
			Logger.error(TAG, ex);
			throw new BillServiceException(ex.getErrorCode());
		} finally {
			database.endTransaction();
			DatabaseHelper.getInstance().closeDatabase();
		}
	}

	/**
	 * Runs a single DAO update in its own transaction, with no validation before it.
	 */
	public void updateAfterSync(Context ctx, BillDto billDto, int decimal)
			throws BillServiceException {
		BillDao dao = new BillDao();
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		try {
			database.beginTransaction();
			dao.updateBillAfterSync(database, billDto);
			database.setTransactionSuccessful();
		} catch (BillServiceException ex) {
			Logger.error(TAG, ex);
			throw new BillServiceException(ex.getErrorCode());
		} finally {
			database.endTransaction();
			DatabaseHelper.getInstance().closeDatabase();
		}
	}

	/**
	 * Writes the bill row and then the tax, discount and payment rows without validating them; all
	 * of them are committed together or not at all.
	 */
	public void updateAfterSettlementInPos(Context ctx, BillDto billDto,
			int decimal) throws BillServiceException {
		BillDao dao = new BillDao();
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		try {
			database.beginTransaction();
			dao.updateBillAfterSettlementInPos(database, billDto);
			dao.insertOrUpdateTaxDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillTaxs());
			dao.insertOrUpdateDiscountDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillDiscounts());
			dao.insertOrUpdatePaymentDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillPayments());
			database.setTransactionSuccessful();
		} catch (BillServiceException ex) {
			Logger.error(TAG, ex);
			throw new BillServiceException(ex.getErrorCode());
		} finally {
			database.endTransaction();
			DatabaseHelper.getInstance().closeDatabase();
		}
	}

	/**
	 * Validates only the item list, so a null or empty list fails with BILL_ITEM_MISSING before
	 * anything is inserted.
	 */
	public void newKotBillItems(BillDto billDto) throws BillServiceException {
		BillDao dao = new BillDao();
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		try {
			database.beginTransaction();
			validateBillItems(billDto.getItems());
			dao.insertBillItems(database, billDto.getDeviceBillNumber(),
					billDto.getItems());
			database.setTransactionSuccessful();
		} catch (BillServiceException ex) {
			throw new BillServiceException(ex.getErrorCode());
		} finally {
			database.endTransaction();
			DatabaseHelper.getInstance().closeDatabase();
		}
	}

	/**
	 * Uses the DAO's plain update for tax rows, where saveBill uses insertOrUpdate.
	 */
	public void updateTaxDetails(Context ctx, BillDto billDto, int decimal)
			throws BillServiceException {
		BillDao dao = new BillDao();
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		try {
			database.beginTransaction();
			validateTax(billDto, decimal);
			dao.updateTaxDetails(database, billDto.getDeviceBillNumber(),
					billDto.getBillTaxs());
			database.setTransactionSuccessful();
		} catch (BillServiceException ex) {
			throw new BillServiceException(ex.getErrorCode());
		} finally {
			database.endTransaction();
			DatabaseHelper.getInstance().closeDatabase();
		}
	}

	public void updateDiscountDetails(Context ctx, BillDto billDto, int decimal)
			throws BillServiceException {
		BillDao dao = new BillDao();
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		try {
			database.beginTransaction();
			validateDiscount(billDto, decimal);
			dao.insertOrUpdateDiscountDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillDiscounts());
			database.setTransactionSuccessful();
		} catch (BillServiceException ex) {
			throw new BillServiceException(ex.getErrorCode());
		} finally {
			database.endTransaction();
			DatabaseHelper.getInstance().closeDatabase();
		}
	}

	/**
	 * In this method, payment rows and the bill's payment status are written in one transaction
	 * after validatePayment passes, so the status does not change without its rows.
	 */
	public void updatePaymentDetails(Context ctx, BillDto billDto, int decimal)
			throws BillServiceException {
		BillDao dao = new BillDao();
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		try {
			database.beginTransaction();
			validatePayment(billDto, decimal);
			dao.insertOrUpdatePaymentDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillPayments());
			dao.updateBillPaymentStatus(database, billDto);
			database.setTransactionSuccessful();
		} catch (BillServiceException ex) {
			throw new BillServiceException(ex.getErrorCode());
		} finally {
			database.endTransaction();
			DatabaseHelper.getInstance().closeDatabase();
		}
	}

	/**
	 * Close-sale variant that skips validatePayment and uses the DAO's close-sale status update.
	 */
	public void updatePaymentDetailsAtCloseSale(Context ctx, BillDto billDto,
			int decimal) throws BillServiceException {
		BillDao dao = new BillDao();
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		try {
			database.beginTransaction();
			dao.insertOrUpdatePaymentDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillPayments());
			dao.updateBillPaymentStatusAtCloseSale(database, billDto);
			database.setTransactionSuccessful();
		} catch (BillServiceException ex) {
			throw new BillServiceException(ex.getErrorCode());
		} finally {
			database.endTransaction();
			DatabaseHelper.getInstance().closeDatabase();
		}
	}

	/**
	 * All three checks run before the first write, so nothing is written unless items, discount
	 * and tax all pass.
	 */
	public void updateBillAndBillItemAfterCompleted(Context ctx,
			BillDto billDto, int decimal) throws BillServiceException {
		BillDao dao = new BillDao();
		SQLiteDatabase database = DatabaseHelper.getInstance().openDatabase();
		try {
			database.beginTransaction();
			validateBillItems(billDto.getItems());
			validateDiscount(billDto, decimal);
			validateTax(billDto, decimal);
			dao.updateBillItemPosition(database,
					billDto.getDeviceBillNumber(), billDto.getItems());
			dao.insertOrUpdateDiscountDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillDiscounts());
			dao.updateTaxDetails(database,
					billDto.getDeviceBillNumber(), billDto.getBillTaxs());
			dao.updateBillCompletedStatus(database, billDto);
			database.setTransactionSuccessful();
		} catch (BillServiceException ex) {
			throw new BillServiceException(ex.getErrorCode());
		} finally {
			database.endTransaction();
			DatabaseHelper.getInstance().closeDatabase();
		}
	}

	/**
	 * Synchronized on the service instance, so concurrent calls on the same object run one at a
	 * time. Reads without a transaction, passing null, BillListPage.BILL_SYNC and 0 to the DAO,
	 * and rethrows with the status code only.
	 */
	public synchronized List<BillDto> getBillList(Context ctx)
			throws CaptainAppException {
		BillDao dao = new BillDao();
		List<BillDto> billDtoList = null;
		try {
			billDtoList = dao.getBillList(ctx, null, BillListPage.BILL_SYNC, 0);
		} catch (CaptainAppException ex) {
			throw new CaptainAppException(ex.getStatusCode());
		}
		return billDtoList;
	}

	// ================== Validation functions - Start
	// ==================//

	private void validateBillDto(BillDto billDto) throws BillServiceException {
		// Header fields are checked in this order, and the first null decides the code. getTax is
		// checked here, which validateTax needs when it unboxes the bill tax in saveBill and
		// splitBill.
		notNull(billDto, ExceptionCode.BILL_EMPTY);
		notNull(billDto.getCompleted(), ExceptionCode.COMPLETED_STATUS_PARAMETER_MISSING);
		notNull(billDto.getBillAmount(), ExceptionCode.BILL_AMOUNT_PARAMETER_MISSING);
		notNull(billDto.getCreatedDate(), ExceptionCode.BILL_CREATED_DATE_PARAMETER_MISSING);
		notNull(billDto.getMode(), ExceptionCode.BILL_MODE_PARAMETER_MISSING);
		notNull(billDto.getRoundOfAmount(), ExceptionCode.BILL_ROUND_OFF_PARAMETER_MISSING);
		notNull(billDto.getSubTotal(), ExceptionCode.BILL_SUBTOTAL_PARAMETER_MISSING);
		notNull(billDto.getBillNetAmount(), ExceptionCode.BILL_NET_AMOUNT_PARAMETER_MISSING);
		notNull(billDto.getDiscountAmount(), ExceptionCode.BILL_DISCOUNT_PARAMETER_MISSING);
		notNull(billDto.getIsPaid(), ExceptionCode.BILL_IS_PAID_PARAMETER_MISSING);
		notNull(billDto.getTotal(), ExceptionCode.BILL_TOTAL_PARAMETER_MISSING);
		notNull(billDto.getTax(), ExceptionCode.BILL_TAX_INVALID);
	}

	private void validateBillItems(List<BillItemDto> billItemDtoList)
			throws BillServiceException {
		// A null or empty list is reported through notNull(null, ...), which always throws, so the
		// loop below never sees a null list.
		if ((billItemDtoList == null)
				|| ((billItemDtoList != null) && (billItemDtoList.size() <= 0))) {
			notNull(null, ExceptionCode.BILL_ITEM_MISSING);
		}
		// Every item must carry all of the fields below, and the item fields are checked in this
		// order.
		for (BillItemDto billItemDto : billItemDtoList) {
			notNull(billItemDto.getProductId(), ExceptionCode.BILL_ITEM_PRODUCT_ID_PARAMETER_MISSING);
			notNull(billItemDto.getProductName(), ExceptionCode.BILL_ITEM_PRODUCT_NAME_PARAMETER_MISSING);
			notNull(billItemDto.getItemQuantity(), ExceptionCode.BILL_ITEM_QUANTITY_PARAMETER_MISSING);
			notNull(billItemDto.getTotal(), ExceptionCode.BILL_ITEM_TOTAL_PARAMETER_MISSING);
			notNull(billItemDto.getPrice(), ExceptionCode.BILL_ITEM_PRICE_PARAMETER_MISSING);
			notNull(billItemDto.getKotNo(), ExceptionCode.BILL_ITEM_KOT_NO_PARAMETER_MISSING);
			notNull(billItemDto.getCreatedDate(), ExceptionCode.BILL_ITEM_CREATED_DATE_PARAMETER_MISSING);
			notNull(billItemDto.getItemPosition(), ExceptionCode.BILL_ITEM_POSITION_PARAMETER_MISSING);
			notNull(billItemDto.getTaxAmount(), ExceptionCode.BILL_ITEM_TAX_AMOUNT_PARAMETER_MISSING);
			notNull(billItemDto.getTax(), ExceptionCode.BILL_ITEM_TAX_PERCENTAGE_PARAMETER_MISSING);
			notNull(billItemDto.getProductPrice(), ExceptionCode.BILL_ITEM_PRODUCT_PRICE_PARAMETER_MISSING);
		}
	}

	private void validateTax(BillDto billDto, int decimal)
			throws BillServiceException {
		Double totalTax = 0.0d;
		DecimalFormat df = getDecimalFormat(decimal);
		// A null tax list skips the check entirely, while an empty list sums to 0 and must match a
		// bill tax whose whole part is 0.
		if (billDto.getBillTaxs() != null) {
			for (TaxDto taxDto : billDto.getBillTaxs()) {
				notNull(taxDto, ExceptionCode.TAX_PARAMETER_MISSING);
				notNull(taxDto.getTaxId(), ExceptionCode.TAX_ID_PARAMETER_MISSING);
				totalTax = totalTax + taxDto.getTax();
			}
			// Only whole parts are compared: the sum is rounded to the given number of decimal
			// places, parsed back, then truncated by longValue. For example, taxes 2.5 and 2.6
			// with decimal 2 give 5.10, whole part 5, which matches a bill tax of 5.9 but not 6.0.
			if (Double.valueOf(Double.parseDouble(df.format(totalTax)))
					.longValue() != billDto.getTax().longValue()) {
				throw new BillServiceException(ExceptionCode.BILL_TAX_INVALID);
			}
		}
	}

	private void validateDiscount(BillDto billDto, int decimal)
			throws BillServiceException {
		DecimalFormat df = getDecimalFormat(decimal);
		Double totalDiscount = 0.0d;
		if (billDto.getBillDiscounts() != null) {
			// The bill's discount amount and its discount list must agree: zero with entries, or a
			// positive amount with no entries, is invalid.
			if (((billDto.getDiscountAmount() == 0) && (billDto
					.getBillDiscounts().size() > 0))
					|| ((billDto.getDiscountAmount() > 0) && (billDto
							.getBillDiscounts().size() <= 0))) {
				throw new BillServiceException(
						ExceptionCode.BILL_DISCOUNT_INVALID);
			}
			for (BillDiscountDto discountDto : billDto.getBillDiscounts()) {
				notNull(discountDto.getDiscount(), ExceptionCode.BILL_DISCOUNT_PARAMETER_MISSING);
				notNull(discountDto.getDiscount().getId(), ExceptionCode.BILL_DISCOUNT_ID_PARAMETER_MISSING);
				notNull(discountDto.getDiscountAmount(), ExceptionCode.BILL_DISCOUNT_AMOUNT_PARAMETER_MISSING);
				totalDiscount = totalDiscount + discountDto.getDiscountAmount();
			}
			// Both sums are rounded with the same format before comparing; for example, entries
			// 3.333 and 1.667 with decimal 2 give 5.00, matching a bill discount of 5. A bill with
			// net amount 0 and a positive discount must be discounted by exactly its total.
			if ((Double.parseDouble(df.format(totalDiscount)) != Double
					.parseDouble(df.format(billDto.getDiscountAmount())))
					|| ((billDto.getBillNetAmount() == 0) && (billDto
							.getDiscountAmount() > 0) && (billDto.getTotal()
							.doubleValue() != billDto.getDiscountAmount()
							.doubleValue()))) {
				throw new BillServiceException(
						ExceptionCode.BILL_DISCOUNT_INVALID);
			}
		}
	}

	@SuppressWarnings("null")
	private void validatePayment(BillDto billDto, int decimal)
			throws BillServiceException {
		DecimalFormat df = getDecimalFormat(decimal);
		Double totalPaid = 0.0d;
		if (billDto.getBillPayments() != null) {
			// An unpaid bill may not carry payments.
			if (!billDto.getIsPaid()
					&& (billDto.getBillPayments().size() > 0)) {
				throw new BillServiceException(
						ExceptionCode.BILL_PAYMENT_INVALID);
			}
			// A null discount or total counts as 0, for the next rule only.
			double tempDiscountAmount = billDto.getDiscountAmount() != null ? billDto
					.getDiscountAmount() : 0;
			double tempBillAmount = billDto.getTotal() != null ? billDto
					.getTotal() : 0;
			// A paid bill with no payments passes only when its discount equals its total, meaning
			// it is fully discounted.
			if (billDto.getIsPaid()
					&& (billDto.getBillPayments().size() <= 0)
					&& (tempDiscountAmount != tempBillAmount)) {
				throw new BillServiceException(
						ExceptionCode.BILL_PAYMENT_INVALID);
			}
			for (BillPaymentDto paymentDto : billDto.getBillPayments()) {
				notNull(paymentDto.getPaymentMode(), ExceptionCode.BILL_PAYMENT_MISSING);
				notNull(paymentDto.getPaymentMode().getId(), ExceptionCode.BILL_PAYMENT_MODE_MISSING);
				notNull(paymentDto.getAmountPaid(), ExceptionCode.BILL_PAYMENT_AMOUNT);
				totalPaid = totalPaid + paymentDto.getAmountPaid();
			}
			// The payment sum is rounded, but the net amount is compared as stored, so a paid bill
			// passes only when the two are exactly equal after rounding. Example: 33.333, 33.333
			// and 33.334 with decimal 2 give 100.00, which matches a net amount of 100.0.
			totalPaid = Double.parseDouble(df.format(totalPaid));
			if (billDto.getIsPaid()
					&& (totalPaid.doubleValue() != billDto.getBillNetAmount()
							.doubleValue())) {
				throw new BillServiceException(
						ExceptionCode.BILL_PAYMENT_INVALID);
			}
		}
	}
	
	/**
	 * Builds "#." followed by one zero per decimal place; decimal 2 gives "#.00", which formats
	 * 3.456 as "3.46" under DecimalFormat's default half-even rounding. US symbols keep '.' as the
	 * separator, so Double.parseDouble can read the result back under any device locale.
	 */
	private DecimalFormat getDecimalFormat(int decimal) {
		String formatStr = "#.";
		for (int i = 1; i <= decimal; i++) {
			formatStr += "0";
		}
		return new DecimalFormat(formatStr,
				DecimalFormatSymbols.getInstance(Locale.US));
	}

	/**
	 * Throws with the given code when field is null; it is also called with a literal null to
	 * raise a code unconditionally.
	 */
	private static void notNull(Object field, ExceptionCode exceptionCode)
			throws BillServiceException {
		if (field == null) {
			throw new BillServiceException(exceptionCode);
		}
	}

	// ================== Validation functions - End
	// ==================//
}
