/*
 * Two-valued active or inactive flag shared by records that can be disabled.
 */
package com.lanvazo.whizhopcaptainapp.enumration;

public enum  Status {
   ACTIVE,
   INACTIVE
}
