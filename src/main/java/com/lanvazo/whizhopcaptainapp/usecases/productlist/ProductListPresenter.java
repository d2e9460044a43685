/*
 * Runs the product list screen's logic: it reads products and categories for a menu from the local
 * DAOs, filters them by search text, and keeps the cart as a list of BillItemDto that the caller
 * owns and passes back on each call. Adding and removing cart items report their result through
 * the UIListener, while reads and filters return their result directly. releaseTable sends a
 * table-release request through RequestCreator with this presenter as the RestListener, and both
 * callbacks then send the UI to table selection. The list-or-category display mode is stored in
 * shared preferences.
 */
package com.lanvazo.whizhopcaptainapp.usecases.productlist;

import android.content.Context;

import com.lanvazo.whizhopcaptainapp.captainutils.GsonDateFormatAdapter;
import com.lanvazo.whizhopcaptainapp.captainutils.NetworkUtil;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppException;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.TaxUtils;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.common.UrlConfig;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dbutlity.CategoryDao;
import com.lanvazo.whizhopcaptainapp.dbutlity.ProductDao;
import com.lanvazo.whizhopcaptainapp.dto.AddCartItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.DescriptionDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductDto;
import com.lanvazo.whizhopcaptainapp.dto.TableRequestedDto;
import com.lanvazo.whizhopcaptainapp.enumration.EventType;
import com.lanvazo.whizhopcaptainapp.enumration.ReleaseType;
import com.lanvazo.whizhopcaptainapp.restcall.NetworkError;
import com.lanvazo.whizhopcaptainapp.restcall.RequestCreator;
import com.lanvazo.whizhopcaptainapp.restcall.RestListener;
import com.dalbetro.pda.KitchenCategory;
import com.dalbetro.pda.ProductCategory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductListPresenter implements ProductListIFace, RestListener {
    /**
     * Used for shared preferences, number formatting, the product DAO and the application context;
     * each method that uses it depends on it being set.
     */
    private Context mContext;
    /**
     * Receives the results of addCartItems, removeCartItems and both REST callbacks; the other
     * methods return their UIResponse instead.
     */
    private UIListener listener;
    private static String TAG = ProductListPresenter.class.getCanonicalName();

    public ProductListPresenter(Context context, UIListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public UIResponse getDisplayType() {
        // The key "is_list_show" is the same one setDisplayType writes; while nothing is stored
        // yet, false is returned.
        boolean isCategory = MySharedPreference.readBoolean(mContext, "is_list_show", false);
        UIResponse uiResponse = new UIResponse();
        uiResponse.setObject(isCategory);
        uiResponse.setStatusCode(StatusCode.GET_SHOW_TYPE);
        return uiResponse;
    }

    @Override
    public void setDisplayType(boolean isCategory) {
        MySharedPreference.writeBoolean(mContext, "is_list_show", isCategory);
    }

    /**
     * To get the product values of the given menu
     */
    @Override
    public UIResponse getProductValues(Long menuId) {
        UIResponse uiResponse = new UIResponse();
        ProductDao productDao = new ProductDao();
        // A CaptainAppException keeps its own status code so the screen can tell its cause apart;
        // any other exception becomes GET_PRODUCT_LIST_FAILURE, and the object stays unset.
        try {
            List<ProductDto> productDtoList = productDao.getProductsBasedOnMenuItems(mContext, menuId);
            uiResponse.setObject(productDtoList);
            uiResponse.setStatusCode(StatusCode.GET_PRODUCT_LIST_SUCCESS);
        } catch (CaptainAppException e) {
            uiResponse.setStatusCode(e.getStatusCode());
        } catch (Exception e) {
            uiResponse.setStatusCode(StatusCode.GET_PRODUCT_LIST_FAILURE);
        }
        return uiResponse;
    }

    @Override
    public UIResponse getCategoryValues(Long menuId) {
        UIResponse uiResponse = new UIResponse();
        CategoryDao categoryDao = new CategoryDao();
        // Errors map the same way as in getProductValues: the DAO's status code passes through,
        // and anything else becomes GET_CATEGORY_FAILURE.
        try {
            List<ProductCategory> categoryList =
                    categoryDao.getCategoryValuesBasedOnMenuCategory(mContext, menuId);
            uiResponse.setObject(categoryList);
            uiResponse.setStatusCode(StatusCode.GET_CATEGORY_SUCCESS);
        } catch (CaptainAppException e) {
            uiResponse.setStatusCode(e.getStatusCode());
        } catch (Exception e) {
            uiResponse.setStatusCode(StatusCode.GET_CATEGORY_FAILURE);
        }
        return uiResponse;
    }

    /**
     * Builds one bill item for the product, merges it into the cart list and reports the list
     * through the listener. Customizable or variant products are always appended, so one product
     * can appear several times with different selections. Plain products replace an entry with the
     * same product id, so the given quantity is the new total, not an increment. Any exception,
     * such as a null product or tax type, yields ADD_CARD_ITEM_FAILURE with no object.
     */
    @Override
    public void addCartItems(AddCartItemDto addCartItemDto, List<BillItemDto> addBillItemDtos) {
        UIResponse uiResponse = new UIResponse();
        try {
            ProductDto product = addCartItemDto.getProduct();
            Double quantity = addCartItemDto.getQuantity();

            BillItemDto saveBillItemsDto;
            if (product.isCustomizationSupport() || product.getVariant()) {
                saveBillItemsDto = getBillItem(mContext, product);
                //ADDING AVAILABLE QUANTITATY TO BILL ITEM
                saveBillItemsDto.setAvailableQuantity(quantity);
                try {
                    List<KitchenCategory> kitchenCategoryTableValues = new SyncDataDetailsTable().getKitchenCategoryTableValues();
                    // The loop does not stop at the first match, so if several kitchen rows share
                    // the category id, the last one wins; with no match, the kitchen fields keep
                    // whatever the new item already had.
                    for (KitchenCategory kitchenCategory : kitchenCategoryTableValues) {
                        if (kitchenCategory.getCategoryId().longValue() == product.getCategoryId()) {
                            saveBillItemsDto.setKitchenId(kitchenCategory.getKitchenId());
                            saveBillItemsDto.setKitchenName(kitchenCategory.getKitchenName());
                        }
                    }
                } catch (NullPointerException exception) {
                    Logger.error(TAG, exception);
                    //in case exception occurs we need to send bill
                    saveBillItemsDto.setKitchenId(0l);
                    saveBillItemsDto.setKitchenName("");
                }
                saveBillItemsDto.setItemQuantity(quantity);
                // The line total is unit price times quantity. For example, price 120.0 and
                // quantity 2.0 give 240.0, which is then formatted by Utils.afterFormatingValue.
                saveBillItemsDto.setTotal(Utils.afterFormatingValue(mContext, saveBillItemsDto.getPrice() * quantity));
                addBillItemDtos.add(saveBillItemsDto);
            } else {
                // For plain products, an existing list is searched for the same product id; a null
                // or empty list goes to the else branch, which builds a fresh list.
                if ((addBillItemDtos != null) && addBillItemDtos.size() > 0) {
                    int location = 0;
                    boolean isSameProduct = false;
                    saveBillItemsDto = getBillItem(mContext, product);
                    saveBillItemsDto.setAvailableQuantity(quantity);
                    try {
                        List<KitchenCategory> kitchenCategoryTableValues = new SyncDataDetailsTable().getKitchenCategoryTableValues();
                        for (KitchenCategory kitchenCategory : kitchenCategoryTableValues) {
                            if (kitchenCategory.getCategoryId().longValue() == product.getCategoryId()) {
                                saveBillItemsDto.setKitchenId(kitchenCategory.getKitchenId());
                                saveBillItemsDto.setKitchenName(kitchenCategory.getKitchenName());
                            }
                        }
                    } catch (NullPointerException exception) {
                        Logger.error(TAG, exception);
                        //in case exception occurs we need to send bill
                        saveBillItemsDto.setKitchenId(0l);
                        saveBillItemsDto.setKitchenName("");
                    }
                    int size = addBillItemDtos.size();
                    // Only the first matching entry is found; its index is kept so the new item
                    // can take its place and the cart order stays the same.
                    for (int i = 0; i < size; i++) {
                        if (addBillItemDtos.get(i).getProductId().equals(product.getId())) {
                            location = i;
                            isSameProduct = true;
                            break;
                        }
                    }
                    saveBillItemsDto.setItemQuantity(quantity);
                    // For example, cart [A, B, C] plus B's id with quantity 3 gives [A, B', C],
                    // where B' has quantity 3 whatever B had before.
                    if (isSameProduct) {
                        saveBillItemsDto.setTotal(Utils.afterFormatingValue(mContext, saveBillItemsDto.getPrice() * quantity));
                        addBillItemDtos.set(location, saveBillItemsDto);
                    } else {
                        saveBillItemsDto.setTotal(Utils.afterFormatingValue(mContext, saveBillItemsDto.getPrice() * quantity));
                        addBillItemDtos.add(saveBillItemsDto);
                    }
                } else {
                    // A new list is created here, so a caller that passed an empty list sees the
                    // added item only in the UIResponse object, not in its own list.
                    addBillItemDtos = new ArrayList<>();
                    saveBillItemsDto = getBillItem(mContext, product);
                    //ADDING AVAILABLE QUANTITATY TO BILL ITEM
                    saveBillItemsDto.setAvailableQuantity(quantity);
                    try {
                        List<KitchenCategory> kitchenCategoryTableValues = new SyncDataDetailsTable().getKitchenCategoryTableValues();
                        for (KitchenCategory kitchenCategory : kitchenCategoryTableValues) {
                            if (kitchenCategory.getCategoryId().longValue() == product.getCategoryId()) {
                                saveBillItemsDto.setKitchenId(kitchenCategory.getKitchenId());
                                saveBillItemsDto.setKitchenName(kitchenCategory.getKitchenName());
                            }
                        }
                    } catch (NullPointerException exception) {
                        Logger.error(TAG, exception);
                        //in case exception occurs we need to send bill
                        saveBillItemsDto.setKitchenId(0l);
                        saveBillItemsDto.setKitchenName("");
                    }
                    saveBillItemsDto.setItemQuantity(quantity);
                    saveBillItemsDto.setTotal(Utils.afterFormatingValue(mContext, saveBillItemsDto.getPrice() * quantity));
                    addBillItemDtos.add(saveBillItemsDto);
                }
            }
            // On success the object is the list that was passed in, changed in place, unless a new
            // list was created above.
            uiResponse.setObject(addBillItemDtos);
            uiResponse.setStatusCode(StatusCode.ADD_CARD_ITEM_SUCCESS);
        } catch (Exception exception) {
            uiResponse.setStatusCode(StatusCode.ADD_CARD_ITEM_FAILURE);
        }
        listener.onUiResponseReceived(uiResponse);
    }


    /**
     * Removes only the first item whose product id matches; the break right after the removal
     * stops the for-each loop from going on over the changed list. The status is success even when
     * nothing matched, and the list itself is sent back through the listener.
     */
    @Override
    public void removeCartItems(Long productId, List<BillItemDto> addBillItemDtos) {

        UIResponse uiResponse = new UIResponse();
        for(BillItemDto billItemDto : addBillItemDtos) {
            // Comparing longValue() compares the numbers rather than the Long objects; a null
            // product id on either side throws here.
            if (billItemDto.getProductId().longValue() == productId.longValue()){
                addBillItemDtos.remove(billItemDto);
                break;
            }
        }
        uiResponse.setObject(addBillItemDtos);
        uiResponse.setStatusCode(StatusCode.DELETE_CART_ITEM_SUCCESS);
        listener.onUiResponseReceived(uiResponse);

    }

    /**
     * Unlike getProductValues, only CaptainAppException is caught here; any other exception
     * reaches the caller.
     */
    @Override
    public UIResponse getProductListAdapterBasedOnCategoryId(Long categoryId, Long menuId) {
        UIResponse uiResponse = new UIResponse();
        ProductDao productDao = new ProductDao();
        List<ProductDto> filterProductList = null;
        try {
            filterProductList = productDao.getProductListBasedOnCategoryId(categoryId,menuId);
            uiResponse.setStatusCode(StatusCode.GET_PRODUCT_LIST_BASED_ON_CATEGORY_ID_SUCCESS);
            uiResponse.setObject(filterProductList);
        } catch (CaptainAppException e) {
            uiResponse.setStatusCode(e.getStatusCode());
        }
        return uiResponse;
    }

    /**
     * Keeps the categories whose name starts with the query, ignoring case. An empty query returns
     * the given list itself rather than a copy, and an empty category list gives a new empty list
     * whatever the query.
     */
    @Override
    public List<ProductCategory> filterCategory(List<ProductCategory> categoryList, String cs) {
        List<ProductCategory> filteredList = new ArrayList<>();
        String query = cs.toLowerCase();
        for (ProductCategory model : categoryList) {
            if (query.length() > 0) {
                String text = model.getName().toLowerCase();
                if (text.startsWith(query)) {
                    filteredList.add(model);
                }
            } else {
                filteredList = categoryList;
            }
        }
        return filteredList;
    }

    /**
     * Puts the description on the first cart item with the selected product id, changing that item
     * in place. The status is ADD_DESCRIPTION_SUCCESS even when the list is null or no item
     * matches, and the object is then the same list or null.
     */
    @Override
    public UIResponse setDescription(DescriptionDto descriptionDto, List<BillItemDto> addBillItemDtos) {
        UIResponse uiResponse = new UIResponse();
        uiResponse.setStatusCode(StatusCode.ADD_DESCRIPTION_SUCCESS);
        if (addBillItemDtos != null) {
            for (int i = 0; i < addBillItemDtos.size(); i++) {
                if (addBillItemDtos.get(i).getProductId().longValue() ==descriptionDto.getSelectedProductId()) {
                    addBillItemDtos.get(i).setDescription(descriptionDto.getDescription());
                    break;
                }
            }
        }
        uiResponse.setObject(addBillItemDtos);
        return uiResponse;
    }

    /**
     * Matches the query against the display name, regional display name and product code, using
     * the match mode stored under "product_search". A missing setting becomes an empty string,
     * which, like any unknown mode, falls to the last branch and behaves like "Start with".
     */
    @Override
    public List<ProductDto> filter(List<ProductDto> products, String cs) {
        String searchPattern = MySharedPreference.readString(mContext, "product_search", null);
        if(searchPattern == null){
            searchPattern = "";
        }
        Logger.info("Product_search_"," filter "+ searchPattern);
        List<ProductDto> filteredList = new ArrayList<>();
        // The query is lowercased and trimmed, so "  Tea " searches for "tea". A query of only
        // spaces counts as empty and returns the input list itself.
        String query = cs.toLowerCase().trim();
        String regionalText;
        for (ProductDto model : products) {
            if (query.length() > 0) {
                // The display name and code are lowercased to match the lowercased query; the
                // regional name is compared as it is.
                String text = model.getDisplayName().toLowerCase();
                String code = model.getProductCode().toLowerCase();
                regionalText = model.getRegionalDisplayName();
                if(searchPattern.equals("Start with")){
                    if (text.startsWith(query) || regionalText != null && regionalText.startsWith(query)) {
                        filteredList.add(model);
                    }
                    // The product code is checked only when the names do not match, so a product
                    // whose name and code both match is added once.
                    else if (code.startsWith(query)) {
                        filteredList.add(model);
                    }
                } else if(searchPattern.equals("Contains")){
                    // "Contains" matches anywhere in the text; for example, "mas" finds "Tea
                    // Masala" here but not under "Start with".
                    if (text.contains(query) || regionalText != null && regionalText.contains(query)) {
                        filteredList.add(model);
                    }
                    else if (code.contains(query)) {
                        filteredList.add(model);
                    }
                } else if(searchPattern.equals("Matches")){
                    // "Matches" needs the whole name or code to equal the query; for example,
                    // "tea" matches "Tea" but not "Tea Masala".
                    if (text.equalsIgnoreCase(query) || regionalText != null && regionalText.equalsIgnoreCase(query)) {
                        filteredList.add(model);
                    }
                    else if (code.equalsIgnoreCase(query)) {
                        filteredList.add(model);
                    }
                } else {
                    // This fallback repeats the "Start with" rules, so an unset or unknown mode
                    // still gives prefix matching.
                    if (text.startsWith(query) || regionalText != null && regionalText.startsWith(query)) {
                        filteredList.add(model);
                    }
                    else if (code.startsWith(query)) {
                        filteredList.add(model);
                    }
                }
            } else {
                filteredList = products;
            }
        }
        return filteredList;
    }
    /**
     * Copies the product's fields into a fresh BillItemDto that is unprinted, active, not
     * take-away and at priority 1; the caller then sets quantity, total and kitchen. A null
     * instruction becomes an empty description.
     */
    private BillItemDto getBillItem(Context mContext, ProductDto product) {
        BillItemDto saveBillItemsDto;
        saveBillItemsDto = new BillItemDto();
        saveBillItemsDto.setTakeAway(false);
        if (product.getInstruction() != null) {
            saveBillItemsDto.setDescription(product.getInstruction());
        } else {
            saveBillItemsDto.setDescription("");
        }
        saveBillItemsDto.setCustomizationSupport(product.isCustomizationSupport());
        saveBillItemsDto.setGstTaxId(product.getGstTaxId());
        saveBillItemsDto.setTaxType(product.getTaxType());
        saveBillItemsDto.setHsnCodeId(product.getHsnCodeId());
        saveBillItemsDto.setTax(Utils.afterFormatingValue(mContext, product.getTax()));
        saveBillItemsDto.setSelectedCustomization(product.getSelectedCustomization());
        saveBillItemsDto.setSelectedVariant(product.getSelectedVariant());
        saveBillItemsDto.setSelectedToppings(product.getSelectedToppings());
        saveBillItemsDto.setTaxAmount(Utils.afterFormatingValue(mContext, product.getTaxAmount()));
        saveBillItemsDto.setProductId(product.getId());
        saveBillItemsDto.setProductCode(product.getProductCode());
        saveBillItemsDto.setProductName(product.getName());
        saveBillItemsDto.setDisplayName(product.getDisplayName());
        saveBillItemsDto.setItemCategoryId(product.getCategoryId());
        saveBillItemsDto.setVariant(product.getVariant());
        saveBillItemsDto.setPrinted(false);
        saveBillItemsDto.setStatus(true);
        saveBillItemsDto.setFoodType(product.getFoodType());
        saveBillItemsDto.setRegionalDisplayName(product.getRegionalDisplayName());
        saveBillItemsDto.setPurchasingUomUnit(product.getPurchasingUomUnit());
        saveBillItemsDto.setUom(product.getUom());
        // The status is set only when none is present, so a new item starts as "PEN".
        if (saveBillItemsDto.getKotItemStatus() == null) {
            saveBillItemsDto.setKotItemStatus("PEN");
        }
        saveBillItemsDto.setItemPriority(1);
        saveBillItemsDto.setIsCombo(product.getCombo());
        // With a variant selected, the product price comes from that variant; otherwise the
        // product's own price is used. The price field set below always comes from
        // product.getPrice().
        if (product.getSelectedVariant() == null) {
            saveBillItemsDto.setProductPrice(Utils.afterFormatingValue(mContext, product.getProductPrice()));
        } else {
            saveBillItemsDto.setProductPrice(Utils.afterFormatingValue(mContext, product.getSelectedVariant().getPrice()));
        }
        saveBillItemsDto.setPrice(Utils.afterFormatingValue(mContext, product.getPrice()));
        // For product-wise tax, the item goes to TaxUtils.setExclusivePrice, and the object it
        // returns replaces the local one; other tax types set the GST item price straight from the
        // product price. A null tax type throws here.
        if (product.getTaxType().equals("PRODUCTWISE")) {
            TaxUtils taxUtils = new TaxUtils();
            saveBillItemsDto = taxUtils.setExclusivePrice(mContext, saveBillItemsDto);
        } else {
            saveBillItemsDto.setGstItemPrice(Utils.afterFormatingNumber(mContext, product.getPrice()));
        }
        return saveBillItemsDto;
    }

    /**
     * Starts an asynchronous table release only when the device is online, the live data says
     * tables are managed, and the bill has a non-zero sequence number. In that case it returns
     * SHOW_LOADING, and the outcome arrives through successResponse or errorResponse. In every
     * other case it returns GO_TO_TABLE_SELECTION at once and sends no request.
     */
    @Override
    public UIResponse releaseTable(BillDto billDto) {

        UIResponse uiResponse = new UIResponse();
        CaptainAppContext captainAppContext = (CaptainAppContext) mContext.getApplicationContext();
        //release table if internet is working and table is managed
        if (NetworkUtil.getConnectivityStatus(mContext) && captainAppContext.getLiveData(mContext).isTableManaged()) {
            int seqNo = billDto.getSeqNo();
            //release table only if the bill has a sequence number
            if (seqNo != 0) {
                TableRequestedDto tableRequestedDto = new TableRequestedDto();
                tableRequestedDto.setSequenceNo(billDto.getSeqNo());
                tableRequestedDto.setTableId(billDto.getTableId());
                tableRequestedDto.setMemberCount(billDto.getPersons());
                tableRequestedDto.setEventType(EventType.RELEASED);
                // The release is marked as a closed release, not as a switch of the order to
                // another table.
                tableRequestedDto.setReleaseType(ReleaseType.CLOSED);
                tableRequestedDto.setSwitchOrder(false);
                //Serialize the tableRequestedDto
                Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateFormatAdapter()).create();
                String payload = gson.toJson(tableRequestedDto);
                // This presenter is passed as the RestListener, so the reply comes back to the
                // callbacks below.
                RequestCreator.getInstance().updateTableClosed(mContext, this, payload);
                Logger.info("UpdateTableRequest ", payload);
                uiResponse.setStatusCode(StatusCode.SHOW_LOADING);
            } else {
                uiResponse.setStatusCode(StatusCode.GO_TO_TABLE_SELECTION);
            }
        } else {
            uiResponse.setStatusCode(StatusCode.GO_TO_TABLE_SELECTION);
        }
        return uiResponse;
    }

    /**
     * if rest call successful, go to table selection
     */
    @Override
    public void successResponse(UrlConfig.restIdentifier restIdentifier, Object response) {

        UIResponse uiResponse = new UIResponse();
        // Neither the response body nor the rest identifier is read; the screen gets object 0 and
        // the same status as on error.
        uiResponse.setObject(0);
        uiResponse.setStatusCode(StatusCode.GO_TO_TABLE_SELECTION);
        listener.onUiResponseReceived(uiResponse);
    }

    /**
     if an error is returned during the rest call, still go to table selection.
     */
    @Override
    public void errorResponse(UrlConfig.restIdentifier restIdentifier, NetworkError networkError) {
        // The response is the same as on success, so a failed release still takes the user back to
        // table selection rather than leaving the loading state open.
        UIResponse uiResponse = new UIResponse();
        uiResponse.setObject(0);
        uiResponse.setStatusCode(StatusCode.GO_TO_TABLE_SELECTION);
        listener.onUiResponseReceived(uiResponse);

    }
}
