/*
 * The contract for the product list screen's data operations: loading categories and products by
 * id, changing a bill's item list for descriptions and cart edits, releasing a table, filtering
 * lists by search text, and reading or storing the display type. Methods that return a result
 * return it as a UIResponse, except the two filters.
 */
package com.lanvazo.whizhopcaptainapp.usecases.productlist;

import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.AddCartItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.DescriptionDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductDto;
import com.dalbetro.pda.ProductCategory;

import java.util.List;

public interface ProductListIFace {

    UIResponse getCategoryValues ( Long menuId );

    UIResponse getProductValues ( Long cat_id );

    UIResponse setDescription ( DescriptionDto descriptionDto , List< BillItemDto > billItems );

    UIResponse releaseTable ( BillDto billDto );

    void addCartItems ( AddCartItemDto addCartItemDto , List< BillItemDto > billItems );

    void removeCartItems ( Long sno , List< BillItemDto > billItems );

    /**
     * Both filters take the full list and a search text and return a list. How matching works is
     * left to the implementation.
     */
    List< ProductDto > filter ( List< ProductDto > productDtos , String searchText );

    List< ProductCategory > filterCategory ( List< ProductCategory > categoryDtoList , String searchText );

    UIResponse getProductListAdapterBasedOnCategoryId ( Long categoryId , Long menuId );

    UIResponse getDisplayType ();

    void setDisplayType ( boolean displayType );
}
