/*
 * Callbacks for variant selection: set a variant's quantity by id, add a variant, or remove one by
 * id.
 */
package com.lanvazo.whizhopcaptainapp.listener;

import com.dalbetro.pda.ProductVariant;

public interface SelectedVariantListener {
    void changeVariantQuantity(Long productVariantId,int quantity);

    void addVariant(ProductVariant productVariant);

    void removeVariant(Long productVariantId);
}
