package com.dalbetro.pda;

import com.lanvazo.whizhopcaptainapp.dto.TableResponseDto;
import com.lanvazo.whizhopcaptainapp.restcall.ResponseReceiver;

/**
 * Gson reply of the table-management server's update call: status (inherited) and the updated
 * table, whose seqNo the app stores in the bill.
 */
public class TableManagementResponse extends ResponseReceiver {

    private static final long serialVersionUID = -7275759680379409065L;

    /**
     * Gson fills this by field name, so it must stay named content; null when absent.
     */
    public TableResponseDto content;
}
