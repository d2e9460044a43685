/*
 * Groups bill items under one KOT number and kitchen, and is its own Comparator for sorting by KOT
 * number, then kitchen id.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.lanvazo.whizhopcaptainapp.enumration.BillMode;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import lombok.Data;

/*
 KotList class is a POJO class which implements serializable interface
 */
@Data
public class KotList implements Serializable, Comparator<KotList> {
    public Integer kotNo;
    public Integer numberOfItems;
    public String mKitchenName;
    public Long mKitchenId;
    public Date mDate;
    public List<BillItemDto> billItemDtos;
    public BillMode billMode;

    @Override
    public int compare(KotList o1, KotList o2) {
        // The instance itself is ignored. A null kotNo on either side skips to the kitchen check,
        // and a null there too yields 0. For example, kotNo 5 against 5 with kitchens 2 and 7
        // gives a negative result.
        int compare = 0;
        if(o1.kotNo != null && o2.kotNo != null){
            compare = o1.kotNo.compareTo(o2.kotNo);
        }
        if(compare == 0){
            if(o1.mKitchenId != null && o2.mKitchenId != null) {
                compare = o1.mKitchenId.compareTo(o2.mKitchenId);
            }
        }
        return compare;
    }
}
