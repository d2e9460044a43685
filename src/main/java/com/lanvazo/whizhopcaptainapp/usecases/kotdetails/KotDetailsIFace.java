/*
 * Declares the KOT-detail operations. Each takes the KOT number and bill as context: removing a
 * KotItem, confirming a KOT, changing one product's status, and saving a bill.
 */
package com.lanvazo.whizhopcaptainapp.usecases.kotdetails;

import com.lanvazo.whizhopcaptainapp.common.BillServiceException;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.KotItem;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;

import java.util.List;

public interface KotDetailsIFace
{
    public UIResponse getDeletOrderBill(KotItem kotItem, int kotNo, BillDto billDto, List<BillItemDto> billItemDtoList);

    public UIResponse confirmOrder(BillDto billDto, int kotNo);

	/**
	 * Identifies the product by id, name and ItemPosition, and works through the BillDao it is
	 * given.
	 */
	public UIResponse updateStatus(Long productId, String productName, ItemPosition itemPosition, int kotNo, BillDto billDto,
			BillDao billDao);

	/**
	 * Unlike the other operations, it returns no UIResponse and signals failure by throwing
	 * BillServiceException.
	 */
	void updateBills(BillDto billdto) throws BillServiceException;
}
