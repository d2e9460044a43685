/*
 * Wraps the bill persistence of AbstractBillService for callers holding an Android Context,
 * passing the stored context into each base call and rethrowing failures as new exceptions that
 * carry only the original error code. Saving a bill also advances the stored bill sequence and the
 * "token" preference. setDefaultBillParams first restarts an expired sequence, then stamps a new
 * bill with dates and a generated number. Whether the "local_office_url" preference is set decides
 * if kotSync sends anything and which of the bill's sequence numbers updateBillNumber checks
 * against the stored sequence.
 */
package com.lanvazo.whizhopcaptainapp.service;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.async.SendKotToLocalOffice;
import com.lanvazo.whizhopcaptainapp.captainutils.DateUtils;
import com.lanvazo.whizhopcaptainapp.captainutils.StringUtil;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.ExceptionCode;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillSequenceDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillSequenceDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillService extends AbstractBillService {

    private Context mContext;
    /**
     * One DAO instance is shared by updateBillNumber, setDefaultBillParams and checkBillSequence
     * to read and write the bill sequence.
     */
    private final BillSequenceDao billSequenceDao;
    private CaptainAppContext captainAppContext;

    public BillService(Context context) {
        mContext = context;
        billSequenceDao = new BillSequenceDao();
    }

    /**
     * <p>Method to save the bill in db and update the bill sequence number.</p>
     *
     * @param billDto                     {@link BillDto}
     * @throws BillServiceException - If the bill cannot be saved or the bill number cannot be updated.
     */

    public void saveBill(BillDto billDto, int noOfDecimalFlag) throws BillServiceException {
        // The base save runs first, so the sequence only advances after it returns without
        // throwing and a failed save never uses up a number.
        super.saveBill(mContext, billDto, noOfDecimalFlag);

        Logger.info("Bill Dto : ", " " + billDto);

        updateBillNumber(billDto);
    }

    @Override
    public void splitBill(BillDto billDto, int decimalPoint) throws BillServiceException {
        super.splitBill(billDto,decimalPoint);
    }

    public void updateBill(BillDto billDto, int noOfDecimalFlag) throws BillServiceException {
        try {
            super.updateBill(mContext, billDto, noOfDecimalFlag);
        } catch (BillServiceException e) {
            // The caught exception is not attached to the new one, so only its error code reaches
            // the caller; the same pattern repeats in the update methods below.
            throw new BillServiceException(e.getErrorCode());
        }
    }

    public void updateAfterSync(BillDto billDto, int noOfDecimalFlag) throws BillServiceException {
        try {
            super.updateAfterSync(mContext, billDto, noOfDecimalFlag);
        } catch (BillServiceException e) {
            throw new BillServiceException(e.getErrorCode());
        }
    }

    public void updateAfterSettlementInPos(BillDto billDto, int noOfDecimalFlag) throws BillServiceException {
        try {
            super.updateAfterSettlementInPos(mContext, billDto, noOfDecimalFlag);
        } catch (BillServiceException e) {
            throw new BillServiceException(e.getErrorCode());
        }
    }

    public void insertNewKot(BillDto billDto) throws BillServiceException {
        try {
            super.newKotBillItems(billDto);
        } catch (BillServiceException e) {
            throw new BillServiceException(e.getErrorCode());
        }
    }

    public void updateTaxDetails(BillDto billDto, int noOfDecimalFlag) throws BillServiceException {
        try {
            super.updateTaxDetails(mContext,billDto,noOfDecimalFlag);
        } catch (BillServiceException e) {
            throw new BillServiceException(e.getErrorCode());
        }

    }

    public void updateDiscountDetails(BillDto billDto, int noOfDecimalFlag) throws BillServiceException {
        try {
            super.updateDiscountDetails(mContext,billDto,noOfDecimalFlag);
        } catch (BillServiceException e) {
            throw new BillServiceException(e.getErrorCode());
        }

    }

    public void updatePaymentDetails(BillDto billDto,int noOfDecimalFlage) throws BillServiceException{
        try{
            super.updatePaymentDetails(mContext,billDto,noOfDecimalFlage);
        } catch(BillServiceException e){
            throw new BillServiceException(e.getErrorCode());
        }
    }

    public void updateBillAfterCompleted(BillDto billDto, int noOfDecimalFlage) throws BillServiceException{
        try {
            super.updateBillAndBillItemAfterCompleted(mContext,billDto,noOfDecimalFlage);
        }catch (BillServiceException e){
            throw new BillServiceException(e.getErrorCode());
        }
    }

    /**
     * Synchronized on this instance, so concurrent calls to getBillList on one BillService run one
     * at a time; the other methods are not synchronized.
     */
    public synchronized List<BillDto> getBillList() throws CaptainAppException {
        List<BillDto> billDtoList;
        try {
           billDtoList = super.getBillList(mContext);

        } catch (CaptainAppException e) {
            throw new CaptainAppException(e.getStatusCode());
        }
        return billDtoList;
    }


    @Override
    protected void validateExtendedParams() throws BillServiceException {

    }

    @Override
    protected void preIntercept() throws BillServiceException {

    }

    @Override
    protected void postIntercept() throws BillServiceException {

    }

    /**
     * Sends only when a non-empty local office URL is saved. A CaptainAppException from the lookup
     * is caught and ignored, so the caller gets no sign that nothing was sent.
     */
    public void kotSync(BillDto  billDto) {
        String localOfficeUrl = MySharedPreference.readString(mContext,
                "local_office_url",
                null);
        Logger.info("localOfficeUrl ", "value " + localOfficeUrl);
        if (null != localOfficeUrl && !localOfficeUrl.equals("")) {
            BillDao billDao = new BillDao();
            List<BillDto> billDtoList = new ArrayList<BillDto>();
            try {
                // The bill is reloaded by its device bill number, so the stored copy is sent
                // rather than the passed-in DTO, wrapped as a one-element list.
                billDtoList.add(billDao.getBillByDeviceBillNumber(mContext,billDto.getDeviceBillNumber()));
                SendKotToLocalOffice sendKotToLocalOffice = new SendKotToLocalOffice(mContext, billDtoList);
                sendKotToLocalOffice.execute();
            } catch (CaptainAppException e) {

            }
        }
    }


    /**
     * <p>Method is used to increment and update bill sequence number in DB after bill saved.</p>
     *
     * @param billDto                       {@link BillDto}
     * @throws BillServiceException - If the bill sequence cannot be read or updated.
     */
    private void updateBillNumber(BillDto billDto) throws BillServiceException {
        String localOfficeUrl = MySharedPreference.readString(mContext,
                "local_office_url",
                null);
        Logger.info("Bill Service localOfficeUrl ", "value " + localOfficeUrl);

        // With a local office URL, the bill's local-office sequence number is compared. Without
        // one, the device sequence number is used, and a device number of 0 leaves both the
        // sequence and the token untouched.
        if (null != localOfficeUrl && !localOfficeUrl.isEmpty()) {
            try {
                BillSequenceDto billSequenceDto = billSequenceDao.getBillSequenceData();
                Logger.info("Flow Comes Here update bill no ", "");
                // The sequence advances only when its stored value equals the number this bill
                // used. Example: stored 41 and bill 41 gives a stored value of 42, while a bill
                // carrying 39 changes nothing.
                if (billSequenceDto.getValue() == billDto.getLocalOfficeDeviceBillSeqNumber()) {
                    // The token preference becomes the bill's own token plus one, e.g. token 7
                    // writes 8. A null or zero token leaves the preference as it was.
                    if (null != billDto.getTokenNumber() && billDto.getTokenNumber() != 0) {
                        MySharedPreference.writeLong(mContext,"token",billDto.getTokenNumber()+1);
                    }
                    billSequenceDto.setValue(billDto.getLocalOfficeDeviceBillSeqNumber() + 1);
                    billSequenceDao.updateBillSequence(billSequenceDto);
                }
            } catch (CaptainAppException e) {
                // Both a read failure and an update failure are reported as
                // BILL_POST_EXECUTE_ERROR.
                throw new BillServiceException(ExceptionCode.BILL_POST_EXECUTE_ERROR);
            }
        } else if (billDto.getDeviceBillSeqNumber() != 0 ) {
            try {
                BillSequenceDto billSequenceDto = billSequenceDao.getBillSequenceData();
                if (billSequenceDto.getValue() == billDto.getDeviceBillSeqNumber()) {
                    if (null != billDto.getTokenNumber() && billDto.getTokenNumber() != 0) {
                        MySharedPreference.writeLong(mContext,"token",billDto.getTokenNumber()+1);
                    }
                    billSequenceDto.setValue(billDto.getDeviceBillSeqNumber() + 1);
                    billSequenceDao.updateBillSequence(billSequenceDto);
                }
            } catch (CaptainAppException e) {
                throw new BillServiceException(ExceptionCode.BILL_POST_EXECUTE_ERROR);
            }
        }
    }
    /**
     * <p>Method to set default bill params.</p>
     *
     * @param billDto - {@link BillDto}
     * @throws BillServiceException - If the bill sequence cannot be read.
     */
    public void setDefaultBillParams(BillDto billDto) throws BillServiceException {

        // Only a bill without a device bill number is filled in, so calling this again on a
        // numbered bill changes nothing.
        if (billDto.getDeviceBillNumber() == null) {
            // Only NullPointerException is caught by this outer block: one thrown anywhere inside
            // ends the method quietly, leaving whichever fields were already set. A
            // BillServiceException from the sequence read still propagates.
            try {
                try {
                    BillSequenceDto billSequenceDto = billSequenceDao.getBillSequenceData();
                    // The expiry check runs before numbering, so a sequence past its expiry is
                    // reset to its start value before any number is generated from it.
                    checkBillSequence(billSequenceDto);
                } catch (CaptainAppException e) {
                    throw new BillServiceException(ExceptionCode.BILL_NUMBER_CANNOT_GENERATE);
                }

                DateUtils dateUtils = new DateUtils();
                billDto.setCreatedDate(dateUtils.getCurrentDate());
                billDto.setBillDate(dateUtils.getCurrentDate());
                billDto.setBillCreatedDateTime(dateUtils.getCurrentDateAndTime());
                SimpleDateFormat dateFormatter = dateUtils.getDateFormat();
                SimpleDateFormat timeFormatter = dateUtils.getTimeFormat();
                // The day and time strings are both formatted from this one Date, so they describe
                // the same instant.
                Date date = new Date();
                String dateAsString = dateFormatter.format(date);
                String timeAsString = timeFormatter.format(date);
                billDto.setCreatedDay(dateAsString);
                billDto.setCreatedTime(timeAsString);
                billDto.setIsPaid(false);

                SyncDataDetailsTable syncDataDetailsTable = new SyncDataDetailsTable();
                // The sequence is read again through SyncDataDetailsTable, after any reset made by
                // checkBillSequence.
                BillSequenceDto billSequence = syncDataDetailsTable.getBillSequence();

                Utils.generateBillNumber(billDto);
                Logger.info("deviceBillNumber","6660 "+billDto.getDeviceBillNumber());
                // The sequence number is copied only when positive; otherwise the bill keeps
                // whatever device sequence number it already had.
                if (billSequence.getValue() > 0) {
                    billDto.setDeviceBillSeqNumber(billSequence.getValue());
                }

            } catch (NullPointerException e) {

            }

        }
    }

    /**
     * When the current time is past the stored expiry, this resets the value to the start value,
     * computes a new expiry from the recycle period and saves both. Before expiry it does nothing.
     */
    private void checkBillSequence(BillSequenceDto billSequenceDto)  {

        long expiryDate = 0;

        long daily = DateUtils.getStartOfDay();

        try {
            long now = new Date().getTime();

            // Once the sequence has expired, restart it and compute the next expiry for its recycle period.
            if (now > billSequenceDto.getExpiryDate()) {
                // A null recycle period makes this switch throw NullPointerException, which is
                // absorbed by the outer catch in setDefaultBillParams.
                switch (billSequenceDto.getRecyclePeriod()) {
                    case "D":
                        // Daily expiry is the start of today plus
                        // StringUtil.ONE_DAY_IN_MILLISECONDS, less 60.
                        expiryDate = daily + StringUtil.ONE_DAY_IN_MILLISECONDS - 60;
                        break;

                    case "M":
                        expiryDate = DateUtils.getLastTimeStampOfCurrentMonth();
                        break;

                    case "Y":
                        expiryDate = DateUtils.getLastTimeStampOfCurrentYear();
                        break;

                    case "F":
                        // Only the last five digits of the fiscal period are passed on, e.g.
                        // 1200004 % 100000 gives 4.
                        int period = billSequenceDto.getFiscialPeriod().intValue() % 100000;
                        expiryDate = DateUtils.getLastTimeStampOfFiscislYear(period);
                        break;

                    // An unrecognised period keeps an expiry of 0, so every later call finds the
                    // sequence expired and resets it again.
                    default:
                        break;
                }
                billSequenceDto.setValue(billSequenceDto.getStartValue());
                Logger.debug("data",billSequenceDto.getRecyclePeriod() + "--" + expiryDate);

                billSequenceDto.setExpiryDate(expiryDate);

                // If this save throws, the exception is caught and ignored, but the DTO in memory
                // still holds the reset value and the new expiry.
                billSequenceDao.updateBillSequence(billSequenceDto);
            }
        } catch (CaptainAppException e) {

        }

    }
}
