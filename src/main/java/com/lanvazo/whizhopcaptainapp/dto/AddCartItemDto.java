/*
 * Carries one item to add to a cart: a product, a quantity and a list of chosen variants. It is a
 * mutable bean whose equals, hashCode and toString are all derived from those three fields.
 */
package com.lanvazo.whizhopcaptainapp.dto;

import com.dalbetro.pda.ProductVariant;

import java.util.List;

public class AddCartItemDto {

    private ProductDto product;
    private Double quantity;
    private List<ProductVariant> newVariantList;

    /**
     * Keeps equals symmetric with subclasses: a subclass that overrides this to require its own
     * type makes equals false in both directions against a plain AddCartItemDto.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AddCartItemDto;
    }

    /**
     * Two items are equal when each field is null in both or equal by its own equals, so the
     * result depends on ProductDto.equals and on the list's element-by-element equality.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof AddCartItemDto))
            return false;
        AddCartItemDto other = (AddCartItemDto) o;
        if (!other.canEqual(this))
            return false;
        ProductDto this$product = getProduct();
        ProductDto other$product = other.getProduct();
        if ((this$product == null) ? (other$product != null) : !this$product.equals(other$product))
            return false;
        Double this$quantity = getQuantity(), other$quantity = other.getQuantity();
        if ((this$quantity == null) ? (other$quantity != null) : !this$quantity.equals(other$quantity))
            return false;
        List<ProductVariant> this$newVariantList = getNewVariantList(), other$newVariantList = other.getNewVariantList();
        return !((this$newVariantList == null) ? (other$newVariantList != null) : !this$newVariantList.equals(other$newVariantList));
    }

    /**
     * Starts at 1 and, for each field, multiplies by 59 and adds the field's hash, or 43 for null.
     * With all three fields null: 1*59+43=102, 102*59+43=6061, 6061*59+43=357642.
     */
    @Override
    public int hashCode() {
        int result = 1;
        ProductDto $product = getProduct();
        result = result * 59 + (($product == null) ? 43 : $product.hashCode());
        Double $quantity = getQuantity();
        result = result * 59 + (($quantity == null) ? 43 : $quantity.hashCode());
        List<ProductVariant> $newVariantList = getNewVariantList();
        return result * 59 + (($newVariantList == null) ? 43 : $newVariantList.hashCode());
    }

    public void setNewVariantList(List<ProductVariant> newVariantList) {
        this.newVariantList = newVariantList;
    }
    public void setProduct(ProductDto product) {
        this.product = product;
    }
    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        return "AddCartItemDto(product=" + getProduct() + ", quantity=" + getQuantity() + ", newVariantList=" + getNewVariantList() + ")";
    }


    public ProductDto getProduct() {
        return this.product;
    }
    public Double getQuantity() {
        return this.quantity;
    }
    public List<ProductVariant> getNewVariantList() {
        return this.newVariantList;
    }
}
