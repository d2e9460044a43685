package com.lanvazo.whizhopcaptainapp.services;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.dalbetro.pda.Guest;

/**
 * Service layer for Delivery Details
 */
public class DeliveryService {
    private static String TAG = DeliveryService.class.getCanonicalName();
    private static DeliveryService mDeliverService;
    private Context mContext;

    public DeliveryService(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Lazily creates one shared instance. The context from the first call is kept, and contexts
     * passed on later calls are ignored.
     */
    public static DeliveryService getInstance(Context context) {
        if (mDeliverService == null) {
            mDeliverService = new DeliveryService(context);
        }
        return mDeliverService;
    }


    /**
     * method to insert customer
     *
     * @param customerDetailsDto
     * @return Long customer id
     * @throws Exception if database exception occur
     **/
    public Long insertCustomer(Guest customerDetailsDto) throws Exception {
        Long guestId;
        try {
            // A guest is matched by contact number only. On a match the stored id is returned and
            // nothing is written, so other changed fields in the dto are not saved by this method.
            boolean isGuestAvailable = GuestDetails.isGuestAvailable(mContext, customerDetailsDto.getContactNumber());
            if (isGuestAvailable) {
                guestId = GuestDetails.getGuestId(mContext, customerDetailsDto.getContactNumber());
            } else {
                // The new id is set on the caller's dto before the insert so the stored row and
                // the returned id agree.
                guestId = Utils.generateGuestId(mContext);
                customerDetailsDto.setId(guestId);
                GuestDetails.insertCustomer(mContext, customerDetailsDto);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            // Any failure, including the lookup, is logged and rethrown as a plain Exception with
            // a fixed message. The original exception is not attached as the cause.
            throw new Exception("Guest details insert failed");
        }
        return guestId;
    }

    public void updateGuestName(Guest guest) {
        GuestDetails.updateGuestName(mContext, guest);
    }

    /**
     * method to get guest name
     *
     * @param mobileNumber
     * @return String guest name
     *
     **/
    public String getCustomerName(String mobileNumber) {
        return GuestDetails.getGuestName(mContext, mobileNumber);
    }

    /**
     * method to get delivery addresses by mobile number
     **/
    public Guest getCustomerDetailsByMobileNumber(String mobileNumber) {
        return GuestDetails.getGuestDetails(mContext, mobileNumber);
    }

    /**
     * method to get guest email
     *
     * @param mobileNumber
     * @return String guest email
     *
     **/
    public String getCustomerEmail(String mobileNumber) {
        return GuestDetails.getGuestEmail(mContext, mobileNumber);
    }

    /**
     * delete the delivery details
     **/
    public void deleteDeliveryDetails() {
        GuestDetails.deleteDeliveryDetails(mContext);
    }

    /**
     * process/update the delivery details
     *
     * @param deliveryDetails
     **/
    public void processDeliveryDetails(Guest deliveryDetails) {
        // Keyed on the guest id: an id already present is updated, any other id is inserted.
        if (GuestDetails.isGuestId(mContext, deliveryDetails.getId())) {

            GuestDetails.updateDeliveryDetails(mContext, deliveryDetails);
        } else {
            GuestDetails.insertDeliveryDetails(mContext, deliveryDetails);
        }
    }
}
