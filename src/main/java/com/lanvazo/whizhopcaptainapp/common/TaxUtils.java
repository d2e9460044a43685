/*
 * Computes GST figures for bill items. setExclusivePrice strips GST from a tax-inclusive item
 * price, using the rate looked up by the item's tax id, and rewrites the item in place. The two
 * list builders sum tax per GST id over PRODUCTWISE items. One works on item totals and the other
 * on discounted prices of active ordered or billed items. Both set each item's taxAmount and
 * append one TaxDto per id to the list the caller passes.
 */
package com.lanvazo.whizhopcaptainapp.common;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.GSTMasterDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaxUtils {

    public BillItemDto setExclusivePrice(Context mContext, BillItemDto billItemDto)
    {
        GuestDetails guestDetails =new GuestDetails(mContext);
        // Items without a GST id come back unchanged.
        if(billItemDto.getGstTaxId()!=null) {
            GSTMasterDto gstMasterDto = guestDetails.getTaxDetails(billItemDto.getGstTaxId());
            Logger.info("GstMasterDto_", " " + gstMasterDto);
            float total = 100.0f + gstMasterDto.getPercentage();
            // Backs tax out of an inclusive price: with price 118 and 18 percent, total is 118 and
            // gstPrice is 118 * 100 / 118 = 100.
            Double gstPrice = (billItemDto.getPrice() * (100.0f)) / total;
            Logger.info("GstMasterDto_", " " + gstMasterDto);
            Logger.info("GstMasterDto_Price", " " + gstPrice);
            billItemDto.setGstTaxName(gstMasterDto.getName());
            billItemDto.setGstPercentage(gstMasterDto.getPercentage()+"");
            // Tax amount is the unrounded difference, 118 - 100 = 18 in the example, and must be
            // taken before price is overwritten below.
            billItemDto.setGstTaxAmount(billItemDto.getPrice() - gstPrice);
            billItemDto.setGstItemPrice(Utils.afterFormatingNumber(mContext,gstPrice));
            billItemDto.setPrice(Utils.afterFormatingValue(mContext,gstPrice));
        }
        return billItemDto;
    }

    public List<TaxDto> formInclusiveTaxList(List<BillItemDto> billItemDtoList,List<TaxDto> taxDtoList)
    {
        Map<Long, TaxDto> taxDtoMap = new HashMap<>();
        for (BillItemDto billItemDto : billItemDtoList) {
            // Tax type must be non-null here, unlike in formTaxListAfterDiscount, which checks for
            // null.
            if(billItemDto.getTaxType().equals("PRODUCTWISE")) {
                // The stored percentage string must parse as a double, otherwise
                // NumberFormatException propagates.
                Double gstPercenatge = Double.valueOf(billItemDto.getGstPercentage());
                if (taxDtoMap.containsKey(billItemDto.getGstTaxId())) {
                    // Tax is taken as a share of the item total: total 200 at 5 percent adds 10 to
                    // the running sum for that id.
                    Double taxValue = (billItemDto.getTotal() * (gstPercenatge/100.0d));
                    TaxDto taxDto = taxDtoMap.get(billItemDto.getGstTaxId());
                    Double vatAmount = taxDto.getTax();
                    taxDto.setTax(taxValue + vatAmount);
                    taxDtoMap.put(billItemDto.getGstTaxId(), taxDto);
                }
                else{
                    TaxDto taxDto = new TaxDto();
                    taxDto.setTaxId(billItemDto.getGstTaxId());
                    taxDto.setId(billItemDto.getGstTaxId());
                    taxDto.setTax((billItemDto.getTotal() * (gstPercenatge/100.0d)));
                    taxDto.setName(billItemDto.getGstTaxName());
                    // Entries are flagged inclusive, and the percentage kept is the first item's
                    // for that id.
                    taxDto.setInclusive(true);
                    taxDto.setPercentage(gstPercenatge);
                    taxDtoMap.put(billItemDto.getGstTaxId(), taxDto);
                }
                billItemDto.setTaxAmount((billItemDto.getTotal() * (gstPercenatge/100.0d)));
            }
        }
        // Entries are appended to the caller's list in HashMap order, which is unspecified, after
        // anything already in it.
        for(Long taxetId :taxDtoMap.keySet())
        {
            TaxDto taxDto = taxDtoMap.get(taxetId);
            taxDtoList.add(taxDto);
        }
        return taxDtoList;
    }

    public List<TaxDto> formTaxListAfterDiscount(List<BillItemDto> billItemDtoList, List<TaxDto> taxDtoList)
    {
        Map<Long, TaxDto> taxDtoMap = new HashMap<>();
        for (BillItemDto billItemDto : billItemDtoList) {
            // Only active items that are ordered or billed contribute; others keep their existing
            // taxAmount.
            if (billItemDto.getStatus()&&(billItemDto.getItemPosition() == ItemPosition.ORDERED || billItemDto.getItemPosition() == ItemPosition.BILLED)) {
                if (billItemDto.getTaxType() != null&&billItemDto.getTaxType().equals("PRODUCTWISE")) {
                    Double gstPercenatge = Double.valueOf(billItemDto.getGstPercentage());
                    if (taxDtoMap.containsKey(billItemDto.getGstTaxId())) {
                        Double totalVal = billItemDto.getPriceAfterDiscount();
                        // Same per-id accumulation as formInclusiveTaxList, but on the discounted
                        // price: 180 after discount at 5 percent gives 9.
                        Double taxValue = totalVal * (gstPercenatge/100.0d);
                        TaxDto taxDto = taxDtoMap.get(billItemDto.getGstTaxId());
                        Double vatAmount = taxDto.getTax();
                        taxDto.setTax(taxValue + vatAmount);
                        taxDtoMap.put(billItemDto.getGstTaxId(), taxDto);
                    }
                    else {
                        TaxDto taxDto = new TaxDto();
                        taxDto.setTaxId(billItemDto.getGstTaxId());
                        taxDto.setId(billItemDto.getGstTaxId());
                        Double totalVal = billItemDto.getPriceAfterDiscount();
                        taxDto.setTax((totalVal * (gstPercenatge/100.0d)));
                        taxDto.setName(billItemDto.getGstTaxName());
                        taxDto.setInclusive(true);
                        taxDto.setPercentage(gstPercenatge);
                        taxDtoMap.put(billItemDto.getGstTaxId(), taxDto);
                    }
                    billItemDto.setTaxAmount((billItemDto.getPriceAfterDiscount() * (gstPercenatge/100.0d)));
                }
            }
        }
        for (Long taxetId : taxDtoMap.keySet()) {
            TaxDto taxDto = taxDtoMap.get(taxetId);
            taxDtoList.add(taxDto);
        }
        return taxDtoList;
    }
}
