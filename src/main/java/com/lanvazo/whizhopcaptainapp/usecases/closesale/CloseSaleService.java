/*
 * Declares only a private CloseSaleDao field, with no methods or constructors.
 */
package com.lanvazo.whizhopcaptainapp.usecases.closesale;

public class CloseSaleService {
	private CloseSaleDao closeSaleDao;
}
