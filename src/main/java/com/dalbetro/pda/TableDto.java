package com.dalbetro.pda;

import com.lanvazo.whizhopcaptainapp.dto.TableResponseDto;
import com.lanvazo.whizhopcaptainapp.restcall.ResponseReceiver;

import java.util.List;

/**
 * Gson reply of the table-management server's table status call: status (inherited) and the
 * tables in content.
 */
public class TableDto extends ResponseReceiver {

    private static final long serialVersionUID = 29904185833723082L;

    /**
     * Gson fills this by field name; null when the reply carries no content.
     */
    public List<TableResponseDto> content;
}
