/*
 * Click callback for a dining table row; adapterPosition is a nullable Integer, unlike position.
 */
package com.lanvazo.whizhopcaptainapp.listener;

import com.dalbetro.pda.DiningTable;

public interface RecyclerClickListener {
    void recyclerOnClick(DiningTable diningTable, int position, Integer adapterPosition);
}
