package com.lanvazo.whizhopcaptainapp.usecases.neworder;

/**
 * Holds no members or behaviour yet.
 */
public class OrderManageService {
}
