/*
 * Converts lists of entities from the com.dalbetro.pda package into the app's own DTO types,
 * copying each field into a freshly created DTO. Every list converter starts from a new ArrayList
 * and returns it even for a null input, so callers get an empty list instead of null;
 * convertEmployee is the exception and iterates its argument without a null check. Nested data
 * goes through private helpers: products pull in their variants, menus their items and categories,
 * and bill services their input fields, which in turn pull in service parameters. Enum fields are
 * mapped between the two packages by ordinal position. A small layout listener at the end caps a
 * view's height.
 */
package com.lanvazo.whizhopcaptainapp.common;

import android.view.View;
import android.view.ViewTreeObserver;

import com.lanvazo.whizhopcaptainapp.dto.AssociateServiceMenuDto;
import com.lanvazo.whizhopcaptainapp.dto.BillSequenceDto;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.dto.DiningTableDto;
import com.lanvazo.whizhopcaptainapp.dto.DiscountDto;
import com.lanvazo.whizhopcaptainapp.dto.EmployeeDto;
import com.lanvazo.whizhopcaptainapp.dto.FeedBackDto;
import com.lanvazo.whizhopcaptainapp.dto.FeedBackGroupDto;
import com.lanvazo.whizhopcaptainapp.dto.GSTMasterDto;
import com.lanvazo.whizhopcaptainapp.dto.HsnConfigurationDto;
import com.lanvazo.whizhopcaptainapp.dto.KitchenCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.KitchenDto;
import com.lanvazo.whizhopcaptainapp.dto.MenuCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.MenuDto;
import com.lanvazo.whizhopcaptainapp.dto.MenuItemDto;
import com.lanvazo.whizhopcaptainapp.dto.ModeOfPaymentDto;
import com.lanvazo.whizhopcaptainapp.dto.PrintGroupDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductCategoryDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductCustomizationAssociationDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductToppingsAssociationDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductVariantDto;
import com.lanvazo.whizhopcaptainapp.dto.ServiceInputFieldsDto;
import com.lanvazo.whizhopcaptainapp.dto.ServiceParametersDto;
import com.lanvazo.whizhopcaptainapp.dto.TaxDto;
import com.lanvazo.whizhopcaptainapp.dto.UomDto;
import com.lanvazo.whizhopcaptainapp.dto.UserDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.DiscountType;
import com.lanvazo.whizhopcaptainapp.enumration.PaymentCategory;
import com.lanvazo.whizhopcaptainapp.enumration.Status;
import com.dalbetro.pda.AssociateServiceMenu;
import com.dalbetro.pda.BillSequence;
import com.dalbetro.pda.BillServiceMaster;
import com.dalbetro.pda.DiningTable;
import com.dalbetro.pda.Discount;
import com.dalbetro.pda.Employee;
import com.dalbetro.pda.FeedBack;
import com.dalbetro.pda.FeedBackGroup;
import com.dalbetro.pda.GSTMaster;
import com.dalbetro.pda.GenericDto;
import com.dalbetro.pda.HsnConfiguration;
import com.dalbetro.pda.KitchenCategory;
import com.dalbetro.pda.Menu;
import com.dalbetro.pda.MenuCategory;
import com.dalbetro.pda.MenuItem;
import com.dalbetro.pda.ModeOfPayment;
import com.dalbetro.pda.PrintGroup;
import com.dalbetro.pda.Product;
import com.dalbetro.pda.ProductCategory;
import com.dalbetro.pda.ProductCustomizationAssociation;
import com.dalbetro.pda.ProductToppingsAssociation;
import com.dalbetro.pda.ProductVariant;
import com.dalbetro.pda.ServiceInputFields;
import com.dalbetro.pda.ServiceParameters;
import com.dalbetro.pda.Tax;
import com.dalbetro.pda.User;
import com.dalbetro.res.enumeration.ItemsShowType;
import com.dalbetro.res.enumeration.MandatoryType;
import com.dalbetro.res.enumeration.ServiceParametersType;

import java.util.ArrayList;
import java.util.List;

public class DtoUtils {

    /**
     * Log tag handed to Logger.error by the try-wrapped converters; the product and variant
     * converters log under their own fixed strings instead.
     */
    private static String TAG = DtoUtils.class.getCanonicalName();

    /**
     * Copies each table into a new DiningTableDto and reduces the linked bill service master to
     * its id. There is no try/catch, so a table whose getBillServiceMaster() returns null throws a
     * NullPointerException out to the caller, and no list is returned at all.
     */
    public List<DiningTableDto> convertTableDto(List<DiningTable> diningTableList) {
        List<DiningTableDto> diningTableDtoList = new ArrayList<>();
        if (null != diningTableList) {
            for (DiningTable diningTable : diningTableList) {
                DiningTableDto diningTableDto = new DiningTableDto();
                diningTableDto.setId(diningTable.getId());
                diningTableDto.setName(diningTable.getName());
                diningTableDto.setCount(diningTable.getCount());
                diningTableDto.setLocationId(diningTable.getLocationId());
                diningTableDto.setNotes(diningTable.getNotes());
                diningTableDto.setSeats(diningTable.getSeats());
                diningTableDto.setSeatsOccupied(diningTable.getSeatsOccupied());
                diningTableDto.setAvailableSeats(diningTable.getAvailableSeats());
                diningTableDto.setStatus(diningTable.getStatus());
                diningTableDto.setTableStatus(diningTable.getTableStatus());
                // Only the service id is kept on the DTO, but the service master object is
                // dereferenced to get it, which is why it has to be present.
                diningTableDto.setServiceId(diningTable.getBillServiceMaster().getId());
                diningTableDtoList.add(diningTableDto);
            }
        }
        return diningTableDtoList;
    }

    /**
     * Field-by-field copy of each category; nothing is filtered or skipped, so the result has
     * exactly as many entries as the input.
     */
    public List<ProductCategoryDto> convertProductCategory(List<ProductCategory> productCategoryList) {
        List<ProductCategoryDto> productCategoryDtoList = new ArrayList<>();
        if (null != productCategoryList) {
            for (ProductCategory productCategory : productCategoryList) {
                ProductCategoryDto productCategoryDto = new ProductCategoryDto();
                productCategoryDto.setName(productCategory.getName());
                productCategoryDto.setDescription(productCategory.getDescription());
                productCategoryDto.setId(productCategory.getId());
                productCategoryDto.setImage(productCategory.getImage());
                productCategoryDto.setIsCombo(productCategory.getIsCombo());
                productCategoryDto.setProductSize(productCategory.getProductSize());
                productCategoryDto.setStatus(productCategory.getStatus());
                productCategoryDtoList.add(productCategoryDto);
            }
        }
        return productCategoryDtoList;
    }

    /**
     * Builds one ProductDto per product, including its converted variant list. The whole loop sits
     * inside a single try block, so an exception on any product stops the loop. The error is
     * logged and the method returns only the products converted before it. For example, with five
     * products where the third has a null quantity, the result holds the first two.
     */
    public List<ProductDto> convertProduct(List<Product> productList) {
        List<ProductDto> productDtoList = new ArrayList<>();
        if (null != productList) {
            try {
                for (Product product : productList) {
                    ProductDto productDto = new ProductDto();
                    productDto.setName(product.getName());
                    productDto.setProductSize(product.getProductSize());
                    productDto.setId(product.getId());
                    productDto.setAvailable(product.getAvailable());
                    productDto.setAvgStar(product.getAvgStar());
                    productDto.setBlockStatus(product.getBlockStatus());
                    productDto.setCategoryId(product.getCategoryId());
                    productDto.setCombo(product.getCombo());
                    productDto.setComboitems(product.getComboitems());
                    productDto.setDescription(product.getDescription());
                    productDto.setFoodType(product.getFoodType());
                    productDto.setGstTaxId(product.getGstTaxId());
                    productDto.setDisplayName(product.getDisplayName());
                    productDto.setHsnCodeId(product.getHsnCodeId());
                    productDto.setImageUrl(product.getImageUrl());
                    productDto.setIncludeTopic(product.getIncludeTopic());
                    productDto.setIngredients(product.getIngredients());
                    productDto.setNutritions(product.getNutritions());
                    productDto.setPrice(product.getPrice());
                    productDto.setProductPrice(product.getProductPrice());
                    // getQuantity() is unboxed through doubleValue(), so a null quantity throws
                    // here and ends the conversion through the catch below.
                    productDto.setQuantity(product.getQuantity().doubleValue());
                    productDto.setRecipeId(product.getRecipeId());
                    productDto.setInstruction(product.getInstruction());
                    productDto.setSavedAmount(product.getSavedAmount());
                    productDto.setTax(product.getTax());
                    productDto.setTaxAmount(product.getTaxAmount());
                    productDto.setVariant(product.getVariant());
                    // Without a variant list the DTO's variant list is simply not set.
                    // convertVariant has its own try block, so a bad variant truncates only this
                    // product's variant list and does not abort the product loop.
                    if (null != product.getVariantList()) {
                        productDto.setVariantList(convertVariant(product.getVariantList()));
                    }
                    productDto.setProductCode(product.getProductCode());
                    productDto.setTaxType(product.getTaxType());
                    productDto.setIsVirtual(product.getIsVirtual());
                    productDto.setRegionalDisplayName(product.getRegionalDisplayName());
                    productDto.setPurchasingUomUnit(product.getPurchasingUomUnit());
                    productDto.setCustomizationSupport(product.isCustomizationSupport());
                    productDto.setCustomizationSupport(product.isCustomizationSupport());
                    productDtoList.add(productDto);
                }
            } catch (Exception e) {
                Logger.error("ProductConvertion ", e);
            }
        }
        return productDtoList;
    }

    /**
     * Converts one product's variants. A failure on any variant is logged, and only the variants
     * converted before it are returned.
     */
    private List<ProductVariantDto> convertVariant(List<ProductVariant> productVariantList) {
        List<ProductVariantDto> productVariantDtoList = new ArrayList<>();
        if (null != productVariantList) {
            try {
                for (ProductVariant productVariant : productVariantList) {
                    ProductVariantDto productVariantDto = new ProductVariantDto();
                    productVariantDto.setId(productVariant.getId());
                    productVariantDto.setVariantName(productVariant.getVariantName());
                    productVariantDto.setPrice(productVariant.getPrice());
                    productVariantDto.setDefaultVariant(productVariant.getDefaultVariant());
                    productVariantDto.setProductId(productVariant.getProductId());
                    // Maps the status across enum types by position: the source constant with
                    // ordinal n becomes Status.values()[n], so both enums must declare their
                    // constants in the same order. A null status throws a NullPointerException,
                    // and an ordinal past the end of Status throws ArrayIndexOutOfBoundsException;
                    // either one ends the loop through the catch.
                    productVariantDto.setStatus(Status.values()[productVariant.getStatus().ordinal()]);
                    productVariantDto.setQuantity(productVariant.getQuantity());
                    productVariantDto.setVariant(productVariant.getVariant());
                    productVariantDto.setIsCheckedBox(productVariant.getIsCheckedBox());
                    productVariantDto.setRegionalDisplayName(productVariant.getRegionalDisplayName());
                    productVariantDtoList.add(productVariantDto);
                }
            } catch (Exception e) {
                Logger.error("VariantListError ", e);
            }
        }
        return productVariantDtoList;
    }

    /**
     * Copies each tax. There is no try/catch, so any exception raised while copying reaches the
     * caller.
     */
    public List<TaxDto> convertTax(List<Tax> taxList) {
        List<TaxDto> taxDtoList = new ArrayList<>();
        if (null != taxList) {
            for (Tax tax : taxList) {
                TaxDto taxDto = new TaxDto();
                taxDto.setName(tax.getName());
                taxDto.setTax(tax.getTax());
                // Bill mode is optional: when it is null the DTO's bill mode is left unset instead
                // of failing on ordinal(). When present it maps by position, so a source constant
                // with ordinal 2 becomes BillMode.values()[2].
                if (tax.getBillMode() != null) {
                    taxDto.setBillMode(BillMode.values()[tax.getBillMode().ordinal()]);
                }
                taxDto.setId(tax.getId());
                taxDto.setPercentage(tax.getPercentage());
                taxDto.setInclusive(tax.getInclusive());
                taxDto.setTaxId(tax.getTaxId());
                taxDto.setServiceId(tax.getServiceId());
                taxDtoList.add(taxDto);
            }
        }
        return taxDtoList;
    }

    /**
     * Copies each user into a UserDto, with no filtering by status or role.
     */
    public List<UserDto> convertUsert(List<User> userList) {
        List<UserDto> userDtoList = new ArrayList<>();
        if (null != userList) {
            for (User user : userList) {
                UserDto userDto = new UserDto();
                userDto.setId(user.getId());
                userDto.setEmail(user.getEmail());
                userDto.setName(user.getName());
                userDto.setPassword(user.getPassword());
                userDto.setStatus(user.getStatus());
                userDto.setRoleId(user.getRoleId());
                userDto.setLocationId(user.getLocationId());
                userDto.setBrachId(user.getBrachId());
                userDto.setCustomerId(user.getCustomerId());
                userDto.setUserId(user.getUserId());
                userDto.setRoleType(user.getRoleType());
                userDto.setEmployeeCode(user.getEmployeeCode());
                userDto.setPaymentEnabled(user.getPaymentEnabled());
                userDtoList.add(userDto);
            }
        }
        return userDtoList;
    }

    /**
     * Copies each discount. The default type is mapped by ordinal into DiscountType with no null
     * guard and no try/catch, so a discount whose getDefaultType() is null makes the whole call
     * throw.
     */
    public List<DiscountDto> convertDiscount(List<Discount> discountList) {
        List<DiscountDto> discountDtoList = new ArrayList<>();
        if (null != discountList) {
            for (Discount discount : discountList) {
                DiscountDto discountDto = new DiscountDto();
                discountDto.setId(discount.getId());
                discountDto.setDiscountName(discount.getDiscountName());
                discountDto.setDefaultValue(discount.getDefaultValue());
                // The mapping is positional, so the DiscountType constants must follow the same
                // order as the source enum. For example, a source type at ordinal 0 becomes
                // DiscountType.values()[0].
                discountDto.setDefaultType(DiscountType.values()[discount.getDefaultType().ordinal()]);
                discountDto.setDiscountValue(discount.getDiscountValue());
                discountDto.setDiscountAmount(discount.getDiscountAmount());
                discountDto.setIsEditable(discount.getIsEditable());
                discountDto.setStatus(discount.getStatus());
                discountDtoList.add(discountDto);
            }
        }
        return discountDtoList;
    }

    /**
     * Same pattern as convertDiscount: the payment category is mapped by ordinal into
     * PaymentCategory without a null check, so a missing category throws out of the method and the
     * caller gets no list.
     */
    public List<ModeOfPaymentDto> convertModeOfPayment(List<ModeOfPayment> modeOfPaymentList) {
        List<ModeOfPaymentDto> modeOfPaymentDtoList = new ArrayList<>();
        if (null != modeOfPaymentList) {
            for (ModeOfPayment modeOfPayment : modeOfPaymentList) {
                ModeOfPaymentDto modeOfPaymentDto = new ModeOfPaymentDto();
                modeOfPaymentDto.setId(modeOfPayment.getId());
                modeOfPaymentDto.setMode(modeOfPayment.getMode());
                modeOfPaymentDto.setBranchId(modeOfPayment.getBranchId());
                modeOfPaymentDto.setLocationId(modeOfPayment.getLocationId());
                modeOfPaymentDto.setCustomerId(modeOfPayment.getCustomerId());
                modeOfPaymentDto.setCreatedById(modeOfPayment.getCreatedById());
                modeOfPaymentDto.setCreatedDate(modeOfPayment.getCreatedDate());
                modeOfPaymentDto.setCreatedByName(modeOfPayment.getCreatedByName());
                modeOfPaymentDto.setTaxId(modeOfPayment.getTaxId());
                modeOfPaymentDto.setPaymentCategory(PaymentCategory.values()[modeOfPayment.getPaymentCategory().ordinal()]);
                modeOfPaymentDto.setServiceCharge(modeOfPayment.getServiceCharge());
                modeOfPaymentDtoList.add(modeOfPaymentDto);
            }
        }
        return modeOfPaymentDtoList;
    }

    /**
     * Unlike the other list converters here, the list is iterated without a null check, so the
     * caller must pass a non-null list. A null argument throws a NullPointerException at the loop.
     */
    public List<EmployeeDto> convertEmployee(List<Employee> employeeList) {
        List<EmployeeDto> employeeDtoList = new ArrayList<>();
        for (Employee employee : employeeList) {
            EmployeeDto employeeDto = new EmployeeDto();
            employeeDto.setId(employee.getId());
            employeeDto.setTitle(employee.getTitle());
            employeeDto.setName(employee.getName());
            employeeDto.setEmployeecode(employee.getEmployeecode());
            employeeDto.setRoleType(employee.getRoleType());
            employeeDto.setCustomerId(employee.getCustomerId());
            employeeDto.setBranchId(employee.getBranchId());
            employeeDto.setLocartionId(employee.getLocartionId());
            employeeDto.setCustomerName(employee.getCustomerName());
            employeeDto.setBranchName(employee.getBranchName());
            employeeDto.setLocationName(employee.getLocationName());
            employeeDto.setContactNo(employee.getContactNo());
            employeeDto.setEmail(employee.getEmail());
            employeeDto.setJoiningDate(employee.getJoiningDate());
            employeeDto.setIsSelect(employee.getIsSelect());
            employeeDto.setActive_status(employee.getActive_status());
            employeeDto.setPaymentEnabled(employee.getPaymentEnabled());
            employeeDtoList.add(employeeDto);
        }
        return employeeDtoList;
    }

    /**
     * Converts each menu with its schedule fields, status, and item and category links. The nested
     * helpers return an empty list for a null input, so every resulting MenuDto is handed a
     * non-null item list and category list.
     */
    public List<MenuDto> convertMenu(List<Menu> menuList) {
        List<MenuDto> menuDtoList = new ArrayList<>();
        if (null != menuList) {
            for (Menu menu : menuList) {
                MenuDto menuDto = new MenuDto();
                menuDto.setId(menu.getId());
                menuDto.setName(menu.getName());
                menuDto.setStartTime(menu.getStartTime());
                menuDto.setEndTime(menu.getEndTime());
                menuDto.setSunday(menu.getSunday());
                menuDto.setMonday(menu.getMonday());
                menuDto.setTuesday(menu.getTuesday());
                menuDto.setWednesday(menu.getWednesday());
                menuDto.setThursday(menu.getThursday());
                menuDto.setFriday(menu.getFriday());
                menuDto.setSaturday(menu.getSaturday());
                menuDto.setStatus(menu.getStatus());

                // The item and category lists are converted separately for each menu, so each
                // MenuDto gets its own new lists.
                List<MenuItemDto> menuItemDtoList = convertMenuItem(menu.getMenuItemList());
                menuDto.setMenuItemList(menuItemDtoList);

                List<MenuCategoryDto> menuCategoryDtoList = convertMenuCategory(menu.getMenuCategoryList());
                menuDto.setMenuCategoryList(menuCategoryDtoList);

                menuDtoList.add(menuDto);
            }
        }
        return menuDtoList;
    }

    /**
     * Copies each menu item's menu, product and variant ids with its price and status. Null input
     * gives an empty list.
     */
    private List<MenuItemDto> convertMenuItem(List<MenuItem> menuItemList) {
        List<MenuItemDto> menuItemDtoList = new ArrayList<>();
        if (null != menuItemList) {
            for (MenuItem menuItem : menuItemList) {
                MenuItemDto menuItemDto = new MenuItemDto();
                menuItemDto.setMenuId(menuItem.getMenuId());
                menuItemDto.setProductId(menuItem.getProductId());
                menuItemDto.setStatus(menuItem.isStatus());
                menuItemDto.setPrice(menuItem.getPrice());
                menuItemDto.setVariantId(menuItem.getVariantId());
                menuItemDtoList.add(menuItemDto);
            }
        }
        return menuItemDtoList;
    }

    /**
     * Keeps only the menu id and category id of each link.
     */
    private List<MenuCategoryDto> convertMenuCategory(List<MenuCategory> menuCategoryList) {
        List<MenuCategoryDto> menuCategoryDtoList = new ArrayList<>();
        if (null != menuCategoryList) {
            for (MenuCategory menuCategory : menuCategoryList) {
                MenuCategoryDto menuCategoryDto = new MenuCategoryDto();
                menuCategoryDto.setMenuId(menuCategory.getMenuId());
                menuCategoryDto.setCategoryId(menuCategory.getCategoryId());
                menuCategoryDtoList.add(menuCategoryDto);
            }
        }
        return menuCategoryDtoList;
    }

    /**
     * Converts a single bill sequence. There is no null check, so the argument must be non-null.
     */
    public BillSequenceDto convertBillSequence(BillSequence billSequence) {
        BillSequenceDto billSequenceDto = new BillSequenceDto();
        billSequenceDto.setPrefix(billSequence.getPrefix());
        billSequenceDto.setValue(billSequence.getValue());
        billSequenceDto.setDate(billSequence.getDate());
        billSequenceDto.setBranchId(billSequence.getBranchId());
        billSequenceDto.setCustomerId(billSequence.getCustomerId());
        billSequenceDto.setStartValue(billSequence.getStartValue());
        billSequenceDto.setDeviceId(billSequence.getDeviceId());
        billSequenceDto.setFormatedDate(billSequence.getFormatedDate());
        billSequenceDto.setTokenNumber(billSequence.getTokenNumber());
        billSequenceDto.setFiscialPeriod(billSequence.getFiscialPeriod());
        billSequenceDto.setRecyclePeriod(billSequence.getRecyclePeriod());

        // String concatenation logs the DTO through BillSequenceDto.toString().
        Logger.info("Bill Sequence From Server Response : ", "" + billSequenceDto);
        return billSequenceDto;
    }

    /**
     * Copies each kitchen-category link and then logs the resulting list, even when it is empty.
     */
    public List<KitchenCategoryDto> convertKitchenCategory(List<KitchenCategory> kitchenCategoryList) {
        List<KitchenCategoryDto> kitchenCategoryDtoList = new ArrayList<>();
        if (null != kitchenCategoryList) {
            for (KitchenCategory kitchenCategory : kitchenCategoryList) {
                KitchenCategoryDto kitchenCategoryDto = new KitchenCategoryDto();
                kitchenCategoryDto.setCategoryId(kitchenCategory.getCategoryId());
                kitchenCategoryDto.setDeleteFlag(kitchenCategory.getDeleteFlag());
                kitchenCategoryDto.setKitchenId(kitchenCategory.getKitchenId());
                kitchenCategoryDto.setKitchenName(kitchenCategory.getKitchenName());
                kitchenCategoryDto.setLocationId(kitchenCategory.getLocationId());
                kitchenCategoryDtoList.add(kitchenCategoryDto);
            }
        }

        Logger.info("Kitchen Category List : ", "" + kitchenCategoryDtoList);
        return kitchenCategoryDtoList;
    }

    /**
     * Copies each GST entry with the total percentage and the separate CGST and SGST percentages
     * as given. Nothing is recomputed or checked for consistency between them.
     */
    public List<GSTMasterDto> convertGSTMaster(List<GSTMaster> gstMasterList) {
        List<GSTMasterDto> gstMasterDtoList = new ArrayList<>();
        if (null != gstMasterList) {
            for (GSTMaster gstMaster : gstMasterList) {
                GSTMasterDto gstMasterDto = new GSTMasterDto();
                gstMasterDto.setId(gstMaster.getId());
                gstMasterDto.setName(gstMaster.getName());
                gstMasterDto.setDescription(gstMaster.getDescription());
                gstMasterDto.setPercentage(gstMaster.getPercentage());
                gstMasterDto.setCgstPercentage(gstMaster.getCgstPercentage());
                gstMasterDto.setSgstPercentage(gstMaster.getSgstPercentage());
                gstMasterDto.setCustomerId(gstMaster.getCustomerId());
                gstMasterDtoList.add(gstMasterDto);
            }
        }
        return gstMasterDtoList;
    }

    /**
     * Copies each HSN entry's id, code, description and customer id.
     */
    public List<HsnConfigurationDto> convertHsnConfiguration(List<HsnConfiguration> hsnConfigurationList) {
        List<HsnConfigurationDto> hsnConfigurationDtoList = new ArrayList<>();
        if (null != hsnConfigurationList) {
            for (HsnConfiguration hsnConfiguration : hsnConfigurationList) {
                HsnConfigurationDto hsnConfigurationDto = new HsnConfigurationDto();
                hsnConfigurationDto.setCustomerId(hsnConfiguration.getCustomerId());
                hsnConfigurationDto.setDescription(hsnConfiguration.getDescription());
                hsnConfigurationDto.setHsnCode(hsnConfiguration.getHsnCode());
                hsnConfigurationDto.setId(hsnConfiguration.getId());
                hsnConfigurationDtoList.add(hsnConfigurationDto);
            }
        }
        return hsnConfigurationDtoList;
    }

    /**
     * Kitchens arrive as GenericDto, so only id, name and status are copied. A failure mid-loop is
     * logged under TAG, and the kitchens converted before it are returned.
     */
    public List<KitchenDto> convertKitchen(List<GenericDto> kitchenList) {
        List<KitchenDto> kitchenDtoList = new ArrayList<>();
        if (null != kitchenList) {
            try {
                for (GenericDto kitchen : kitchenList) {
                    KitchenDto kitchenDto = new KitchenDto();
                    kitchenDto.setId(kitchen.getId());
                    kitchenDto.setName(kitchen.getName());
                    kitchenDto.setStatus(kitchen.getStatus());
                    kitchenDtoList.add(kitchenDto);
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        // Logged after the try block, so the list is logged whether or not conversion stopped
        // early.
        Logger.info("Kitchen Category List 1 : ", "" + kitchenDtoList);
        return kitchenDtoList;
    }

    /**
     * Converts each feedback group with its questions. convertFeedBack returns an empty list for a
     * group with no question list, so each group DTO is handed a non-null list.
     */
    public List<FeedBackGroupDto> convertFeedBackGroup(List<FeedBackGroup> feedBackGroupList) {
        List<FeedBackGroupDto> feedBackGroupDtoList = new ArrayList<>();
        if (null != feedBackGroupList) {
            for (FeedBackGroup feedBackGroup : feedBackGroupList) {
                FeedBackGroupDto feedBackGroupDto = new FeedBackGroupDto();
                feedBackGroupDto.setDayId(feedBackGroup.getDayId());
                feedBackGroupDto.setGroupId(feedBackGroup.getGroupId());
                feedBackGroupDto.setFeedBackList(convertFeedBack(feedBackGroup.getFeedBackList()));
                feedBackGroupDtoList.add(feedBackGroupDto);
            }
        }
        return feedBackGroupDtoList;
    }

    /**
     * Copies each question with its answer type, answers and category. There is no try/catch, so
     * exceptions propagate through convertFeedBackGroup to its caller.
     */
    private List<FeedBackDto> convertFeedBack(List<FeedBack> feedBackList) {
        List<FeedBackDto> feedBackDtoList = new ArrayList<>();
        if (null != feedBackList) {
            for (FeedBack feedBack : feedBackList) {
                FeedBackDto feedBackDto = new FeedBackDto();
                feedBackDto.setId(feedBack.getId());
                feedBackDto.setQuestion(feedBack.getQuestion());
                feedBackDto.setCustomerId(feedBack.getCustomerId());
                feedBackDto.setAnswerType(feedBack.getAnswerType());
                feedBackDto.setAnswers(feedBack.getAnswers());
                feedBackDto.setCategoryId(feedBack.getCategoryId());
                feedBackDto.setCategoryName(feedBack.getCategoryName());
                feedBackDtoList.add(feedBackDto);
            }
        }
        return feedBackDtoList;
    }

    /**
     * List form of convertServiceParameter with the same mapping. It is wrapped in a try block, so
     * one failing element ends the loop, logs under TAG and returns the parameters converted so
     * far.
     */
    public List<ServiceParametersDto> convertServiceParameters(List<ServiceParameters> serviceParametersList) {
        List<ServiceParametersDto> serviceParametersDtoList = new ArrayList<>();
        if (null != serviceParametersList) {
            try {
                for (ServiceParameters serviceParameters : serviceParametersList) {
                    ServiceParametersDto serviceParametersDto = new ServiceParametersDto();
                    serviceParametersDto.setName(serviceParameters.getName());
                    serviceParametersDto.setId(serviceParameters.getId());
                    // Both enum fields are optional: null leaves them unset. Otherwise they map by
                    // ordinal, so an input type at ordinal 1 becomes
                    // ServiceParametersType.values()[1].
                    if (serviceParameters.getInputType() != null) {
                        serviceParametersDto.setInputType(ServiceParametersType.values()[serviceParameters.getInputType().ordinal()]);
                    }
                    serviceParametersDto.setMasterEntityName(serviceParameters.getMasterEntityName());
                    if (serviceParameters.getType() != null) {
                        serviceParametersDto.setType(BillMode.values()[serviceParameters.getType().ordinal()]);
                    }
                    serviceParametersDto.setValidationExpression(serviceParameters.getValidationExpression());
                    serviceParametersDtoList.add(serviceParametersDto);
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return serviceParametersDtoList;
    }

    /**
     * Converts each bill service with its input fields. getType() is not null-checked here, so a
     * service without a type throws inside the try. The loop stops, the error is logged, and the
     * services already converted are returned.
     */
    public List<BillServiceMasterDto> convertBillServiceMaster(List<BillServiceMaster> billServiceMasterList) {
        List<BillServiceMasterDto> serviceMasterDtoList = new ArrayList<>();
        if (null != billServiceMasterList) {
            try {
                for (BillServiceMaster billServiceMaster : billServiceMasterList) {
                    BillServiceMasterDto billServiceMasterDto = new BillServiceMasterDto();
                    billServiceMasterDto.setId(billServiceMaster.getId());
                    billServiceMasterDto.setName(billServiceMaster.getName());
                    billServiceMasterDto.setType(BillMode.values()[billServiceMaster.getType().ordinal()]);
                    billServiceMasterDto.setStatus(billServiceMaster.getStatus());
                    // convertServiceInputField has no try of its own, so a bad input field also
                    // ends this outer loop through the catch below.
                    if (null != billServiceMaster.getServiceInputFields()) {
                        billServiceMasterDto.setServiceInputFields(convertServiceInputField(billServiceMaster.getServiceInputFields()));
                    }
                    serviceMasterDtoList.add(billServiceMasterDto);
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return serviceMasterDtoList;
    }

    /**
     * Wraps each input field's parameter and its mandatory type. getInputField() must be non-null
     * because convertServiceParameter dereferences it, and getMandatoryType() is mapped by ordinal
     * without a null check. Either failure propagates to the caller; only convertBillServiceMaster
     * catches it.
     */
    private List<ServiceInputFieldsDto> convertServiceInputField(List<ServiceInputFields> serviceInputFieldsList) {
        List<ServiceInputFieldsDto> serviceInputFieldsDtoList = new ArrayList<>();
        if (null != serviceInputFieldsList) {
            for (ServiceInputFields serviceInputFields : serviceInputFieldsList) {
                ServiceInputFieldsDto serviceInputFieldsDto = new ServiceInputFieldsDto();
                serviceInputFieldsDto.setInputField(convertServiceParameter(serviceInputFields.getInputField()));
                // Positional mapping again: a mandatory type at ordinal n becomes
                // MandatoryType.values()[n], so the two enums must keep the same constant order.
                serviceInputFieldsDto.setMandatoryType(MandatoryType.values()[serviceInputFields.getMandatoryType().ordinal()]);
                serviceInputFieldsDtoList.add(serviceInputFieldsDto);
            }
        }
        return serviceInputFieldsDtoList;
    }

    /**
     * Converts one service parameter and is also used for each input field by
     * convertServiceInputField. The argument must be non-null, because its getters are called
     * unconditionally.
     */
    public ServiceParametersDto convertServiceParameter(ServiceParameters serviceParameters) {
        ServiceParametersDto serviceParametersDto = new ServiceParametersDto();
        serviceParametersDto.setName(serviceParameters.getName());
        serviceParametersDto.setId(serviceParameters.getId());
        if (serviceParameters.getInputType() != null) {
            serviceParametersDto.setInputType(ServiceParametersType.values()[serviceParameters.getInputType().ordinal()]);
        }
        serviceParametersDto.setMasterEntityName(serviceParameters.getMasterEntityName());
        if (serviceParameters.getType() != null) {
            serviceParametersDto.setType(BillMode.values()[serviceParameters.getType().ordinal()]);
        }
        serviceParametersDto.setValidationExpression(serviceParameters.getValidationExpression());
        return serviceParametersDto;
    }

    /**
     * No try/catch here. A null service throws out of the whole conversion.
     */
    public List<AssociateServiceMenuDto> convertAssociateMenu(List<AssociateServiceMenu> associateServiceMenuList) {
        // Each association becomes a DTO holding the converted service and a single converted
        // menu, built by the private single-menu convertMenu rather than the list form.
        List<AssociateServiceMenuDto> associateServiceMenuDtoList = new ArrayList<>();
        if (null != associateServiceMenuList) {
            for (AssociateServiceMenu associateServiceMenu : associateServiceMenuList) {
                AssociateServiceMenuDto associateServiceMenuDto = new AssociateServiceMenuDto();
                associateServiceMenuDto.setService(convertBillService(associateServiceMenu.getService()));
                // The DTO's id is the menu's id, not an id of the association itself. With no menu
                // the id stays unset, and setMenu below still receives an empty MenuDto.
                if (null != associateServiceMenu.getMenu()) {
                    associateServiceMenuDto.setId(associateServiceMenu.getMenu().getId());
                }
                associateServiceMenuDto.setMenu(convertMenu(associateServiceMenu.getMenu()));
                associateServiceMenuDtoList.add(associateServiceMenuDto);
            }
        }
        return associateServiceMenuDtoList;
    }

    /**
     * Converts one service for a menu association. Type and items show type are optional here and
     * mapped by ordinal only when present, whereas convertBillServiceMaster requires a type.
     */
    private BillServiceMasterDto convertBillService(BillServiceMaster billServiceMaster) {
        BillServiceMasterDto billServiceMasterDto = new BillServiceMasterDto();
        billServiceMasterDto.setId(billServiceMaster.getId());
        billServiceMasterDto.setName(billServiceMaster.getName());
        if (billServiceMaster.getType() != null) {
            billServiceMasterDto.setType(BillMode.values()[billServiceMaster.getType().ordinal()]);
        }
        if (null != billServiceMaster.getItemsShowType()) {
            // ItemsShowType is matched by position with the source enum, so a source constant at
            // ordinal n becomes ItemsShowType.values()[n].
            billServiceMasterDto.setItemsShowType(ItemsShowType.values()[billServiceMaster.getItemsShowType().ordinal()]);
        }
        if (null != billServiceMaster.getServiceInputFields()) {
            billServiceMasterDto.setServiceInputFields(convertServiceInputField(billServiceMaster.getServiceInputFields()));
        }
        return billServiceMasterDto;
    }

    /**
     * Single-menu overload used by convertAssociateMenu. It returns an empty MenuDto rather than
     * null when menu is null, and copies only the id, name, times and weekday flags; status, items
     * and categories are not copied.
     */
    private MenuDto convertMenu(Menu menu) {
        MenuDto menuDto = new MenuDto();
        if (null != menu) {
            menuDto.setId(menu.getId());
            menuDto.setName(menu.getName());
            menuDto.setStartTime(menu.getStartTime());
            menuDto.setEndTime(menu.getEndTime());
            menuDto.setSunday(menu.getSunday());
            menuDto.setMonday(menu.getMonday());
            menuDto.setTuesday(menu.getTuesday());
            menuDto.setWednesday(menu.getWednesday());
            menuDto.setThursday(menu.getThursday());
            menuDto.setFriday(menu.getFriday());
            menuDto.setSaturday(menu.getSaturday());
        }
        return menuDto;
    }

    /**
     * Copies each print group link with its four headers and custom header. A failure is logged
     * under TAG, and the groups converted so far are returned.
     */
    public List<PrintGroupDto> convertPrinterGroup(List<PrintGroup> printGroupList) {
        List<PrintGroupDto> printGroupDtoList = new ArrayList<>();
        if (null != printGroupList) {
            try {
                for (PrintGroup printGroup : printGroupList) {
                    PrintGroupDto printGroupDto = new PrintGroupDto();
                    // The DTO id comes from the print-group-category id, while the print group's
                    // own id goes to printGroupId. Two entries for the same print group with
                    // different categories therefore keep distinct ids.
                    printGroupDto.setId(printGroup.getPrintGroupCategoryId());
                    printGroupDto.setPrintGroupId(printGroup.getPrintGroupId());
                    printGroupDto.setPrintGroupName(printGroup.getPrintGroupName());
                    printGroupDto.setCategoryId(printGroup.getCategoryId());
                    printGroupDto.setHeader1(printGroup.getHeader1());
                    printGroupDto.setHeader2(printGroup.getHeader2());
                    printGroupDto.setHeader3(printGroup.getHeader3());
                    printGroupDto.setHeader4(printGroup.getHeader4());
                    printGroupDto.setCustomizeHeader(printGroup.getCustomizeHeader());
                    printGroupDtoList.add(printGroupDto);
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return printGroupDtoList;
    }

    /**
     * Units of measure arrive as GenericDto, and only id and name are copied. On failure the units
     * converted so far are returned.
     */
    public List<UomDto> convertUom(List<GenericDto> uomList) {
        List<UomDto> uomDtoList = new ArrayList<>();
        if (null != uomList) {
            try {
                for (GenericDto uom : uomList) {
                    UomDto uomDto = new UomDto();
                    uomDto.setId(uom.getId());
                    uomDto.setName(uom.getName());
                    uomDtoList.add(uomDto);
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return uomDtoList;
    }

    /**
     * Copies each product-topping link with the topping's product id, group and price. Failures
     * are logged under TAG, and the links converted so far are returned.
     */
    public List<ProductToppingsAssociationDto> convertProductToppings(List<ProductToppingsAssociation> productToppingsAssociations) {
        List<ProductToppingsAssociationDto> productToppingsAssociationDtoList = new ArrayList<>();
        if (null != productToppingsAssociations) {
            try {
                for (ProductToppingsAssociation productToppingsAssociation : productToppingsAssociations) {
                    ProductToppingsAssociationDto productToppingsAssociationDto = new ProductToppingsAssociationDto();
                    productToppingsAssociationDto.setId(productToppingsAssociation.getId());
                    productToppingsAssociationDto.setProductId(productToppingsAssociation.getProductId());
                    productToppingsAssociationDto.setToppingsName(productToppingsAssociation.getToppingsProductName());
                    productToppingsAssociationDto.setToppingsRegionalName(productToppingsAssociation.getToppingsProductName());
                    productToppingsAssociationDto.setToppingId(productToppingsAssociation.getToppingProductId());
                    productToppingsAssociationDto.setToppingsGroupId(productToppingsAssociation.getToppingsGroupId());
                    productToppingsAssociationDto.setToppingsGroupName(productToppingsAssociation.getToppingsGroupName());
                    productToppingsAssociationDto.setToppingsPrice(productToppingsAssociation.getPrice());
                    productToppingsAssociationDtoList.add(productToppingsAssociationDto);
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return productToppingsAssociationDtoList;
    }

    /**
     * Copies each product-customization link with its name and default flag. A failure returns a
     * partial result, like the other try-wrapped converters.
     */
    public List<ProductCustomizationAssociationDto> convertProductCustomization(List<ProductCustomizationAssociation> customizationAssociationList) {
        List<ProductCustomizationAssociationDto> productCustomizationAssociationDtoList = new ArrayList<>();
        if (null != customizationAssociationList) {
            try {
                for (ProductCustomizationAssociation productCustomizationAssociation : customizationAssociationList) {
                    ProductCustomizationAssociationDto productCustomizationAssociationDto = new ProductCustomizationAssociationDto();
                    productCustomizationAssociationDto.setId(productCustomizationAssociation.getId());
                    productCustomizationAssociationDto.setProductId(productCustomizationAssociation.getProductId());
                    productCustomizationAssociationDto.setProductCustomizationId(productCustomizationAssociation.getProductCustomizationId());
                    productCustomizationAssociationDto.setCustomizationName(productCustomizationAssociation.getCustomizationName());
                    productCustomizationAssociationDto.setDefaultCustomization(productCustomizationAssociation.getDefaultCustomization());
                    productCustomizationAssociationDtoList.add(productCustomizationAssociationDto);
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return productCustomizationAssociationDtoList;
    }



    /** Caps the height of the observed view at maxHeight once it has been laid out. */
    public static class OnViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * The limit is compared with View.getHeight() and written to the layout params, both of
         * which are in pixels, so it means 150 pixels regardless of screen density.
         */
        private static final int maxHeight = 150;

        /**
         * View whose height is checked on each global layout; it is held for as long as the
         * listener lives.
         */
        private View view;

        /**
         * Only stores the view. The caller still has to register the listener with the view's
         * ViewTreeObserver for onGlobalLayout to run.
         */
        public OnViewGlobalLayoutListener(View view) {
            this.view = view;
        }

        /**
         * Runs on every global layout pass while the listener is registered. For example, a
         * measured height of 300 sets the layout-params height to 150, while a height of 120 or
         * exactly 150 changes nothing, because the test is strictly greater than.
         */
        @Override
        public void onGlobalLayout() {
            if (view.getHeight() > maxHeight) {
                // Only the height field of the existing layout params is written; the width and
                // other params stay as they were.
                view.getLayoutParams().height = maxHeight;
            }
        }
    }
}
