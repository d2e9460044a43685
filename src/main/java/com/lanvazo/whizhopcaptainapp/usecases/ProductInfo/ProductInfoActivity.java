/*
 * onCreate reads the product, loads its variants, customizations and topping groups from the DAOs,
 * then builds a radio group for each option kind and one RecyclerView for each topping group. The
 * selection fields are shared state: the radio listeners write selectedVariant and
 * selectedCustomization, the ToppingsAdapters write selectedToppings and the toppings' isSelected
 * flags, and getUnitPrice reads them whenever the price line is refreshed. Quantity is kept apart
 * from the unit price and changes only through the plus and minus buttons. addToOrder copies every
 * choice onto the same ProductDto and returns it.
 */
package com.lanvazo.whizhopcaptainapp.usecases.ProductInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Alerts;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.dbutlity.PCADao;
import com.lanvazo.whizhopcaptainapp.dbutlity.PTADao;
import com.lanvazo.whizhopcaptainapp.dbutlity.ProductDao;
import com.lanvazo.whizhopcaptainapp.dto.ProductCustomizationAssociationDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductToppingsAssociationDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductVariantDto;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the variant, customization and toppings of one product, and how many to add. Started for
 * result (request code 10) with the "product" extra by the product list; OK returns RESULT_OK with
 * the same "product" carrying the choices, the unit price (variant or product price plus the
 * selected toppings) and the quantity. Back returns RESULT_CANCELED.
 */
public class ProductInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ProductInfoActivity.class.getSimpleName();
    private ProductDto productDto;
    /**
     * These start empty, so when loadOptions skips a DAO the show methods return early and the
     * toppings loop in getUnitPrice does nothing.
     */
    private List<ProductVariantDto> variantList = new ArrayList<>();
    private List<ProductCustomizationAssociationDto> customizationList = new ArrayList<>();
    private LinkedHashMap<String, ArrayList<ProductToppingsAssociationDto>> toppingsMap = new LinkedHashMap<>();
    /**
     * "groupId_toppingId" keys, kept up to date by the ToppingsAdapters.
     */
    private ArrayList<String> selectedToppings = new ArrayList<>();
    /**
     * Stays null for a product without variants; getUnitPrice then falls back to the product's own
     * price.
     */
    private ProductVariantDto selectedVariant;
    /**
     * Null unless a customization is marked default or the user picks one; it is handed back as is
     * and never changes the price.
     */
    private ProductCustomizationAssociationDto selectedCustomization;
    /**
     * Starts at 1, and the minus button never takes it below 1; the price line shows the unit
     * price, not the unit price times the quantity.
     */
    private double quantity = 1;
    /**
     * Empty until setupView reads it; formatPrice trims, so an empty currency leaves just the
     * number.
     */
    private String currency = "";
    private TextView mTvPrice;
    private TextView mTvQuantity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_info);
        CaptainAppExceptionHandler captainAppExceptionHandler = new CaptainAppExceptionHandler(this);
        captainAppExceptionHandler.initialize();
        // Without the extra, the activity ends with RESULT_CANCELED before any view is set up,
        // since every later step reads productDto.
        productDto = (ProductDto) getIntent().getSerializableExtra("product");
        if (productDto == null) {
            cancel();
            return;
        }
        // Order matters: setupView binds mTvPrice and reads the currency before any price is
        // formatted, loadOptions fills the lists the show methods read, and showVariants picks the
        // default variant before updatePrice, so the first price shown is that variant's.
        toolbarSetup();
        setupView();
        loadOptions();
        showVariants();
        showCustomizations();
        showToppings();
        updatePrice();
        updateQuantity();
    }

    @SuppressWarnings("ConstantConditions")
    private void toolbarSetup() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbarprinter);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTextViewToolBar = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        LinearLayout mImageViewBack = (LinearLayout) mToolbar.findViewById(R.id.backIcon);
        // Falls back to the product name when there is no display name.
        mTextViewToolBar.setText(productDto.getDisplayName() != null ? productDto.getDisplayName() : productDto.getName());
        mImageViewBack.setOnClickListener(this);
        TypeFace.droidSansRegular(this, mTextViewToolBar);
    }

    private void setupView() {
        mTvPrice = (TextView) findViewById(R.id.tv_product_price);
        mTvQuantity = (TextView) findViewById(R.id.tv_quantity);
        findViewById(R.id.btn_quantity_minus).setOnClickListener(this);
        findViewById(R.id.btn_quantity_plus).setOnClickListener(this);
        findViewById(R.id.btn_add_product).setOnClickListener(this);
        // Any exception here, for example from a null live data object, is only logged, and the
        // currency stays empty.
        try {
            CaptainAppContext captainAppContext = (CaptainAppContext) getApplicationContext();
            String storedCurrency = captainAppContext.getLiveData(this).getCurrency();
            if (storedCurrency != null) {
                // Html.fromHtml turns HTML entities in the stored currency into plain characters,
                // so an entity for a currency sign becomes the sign itself.
                currency = Html.fromHtml(storedCurrency).toString();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Variants come with their menu price; customizations and toppings only for products that
     * support customization.
     */
    private void loadOptions() {
        long productId = productDto.getId();
        // Boolean.TRUE.equals treats a null variant flag as false, so unboxing cannot throw here.
        if (Boolean.TRUE.equals(productDto.getVariant())) {
            variantList = new ProductDao().getProductVariantList(productId);
        }
        if (productDto.isCustomizationSupport()) {
            customizationList = new PCADao().getProductCustomizationList(productId);
            toppingsMap = new PTADao().getToppingsMap(productId);
        }
    }

    private void showVariants() {
        // Also guards against a null list from the DAO; the label and the group are only made
        // visible below.
        if (variantList == null || variantList.isEmpty()) {
            return;
        }
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_variant);
        findViewById(R.id.tv_label_variant).setVisibility(View.VISIBLE);
        radioGroup.setVisibility(View.VISIBLE);
        // The default variant starts selected, otherwise the first one, so a variant is always chosen.
        selectedVariant = variantList.get(0);
        for (ProductVariantDto variant : variantList) {
            if (Boolean.TRUE.equals(variant.getDefaultVariant())) {
                selectedVariant = variant;
                break;
            }
        }
        for (ProductVariantDto variant : variantList) {
            // The label is the variant name, two spaces and its formatted price, with a null price
            // shown as 0.
            String label = variant.getVariantName() + "  " + formatPrice(variant.getPrice());
            RadioButton radioButton = addRadioButton(radioGroup, label, variant);
            // The identity comparison works because selectedVariant is one of this list's own
            // elements.
            if (variant == selectedVariant) {
                radioButton.setChecked(true);
            }
        }
        // Registered after the initial setChecked, so that first check does not fire the listener;
        // the updatePrice call in onCreate shows the first price instead.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checked = group.findViewById(checkedId);
                // findViewById returns null for checkedId -1, which RadioGroup reports when the
                // check is cleared.
                if (checked != null) {
                    // The tag set in addRadioButton carries the variant object itself.
                    selectedVariant = (ProductVariantDto) checked.getTag();
                    updatePrice();
                }
            }
        });
    }

    private void showCustomizations() {
        if (customizationList == null || customizationList.isEmpty()) {
            return;
        }
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_customization);
        findViewById(R.id.tv_label_customization).setVisibility(View.VISIBLE);
        radioGroup.setVisibility(View.VISIBLE);
        for (ProductCustomizationAssociationDto customization : customizationList) {
            RadioButton radioButton = addRadioButton(radioGroup, customization.getCustomizationName(), customization);
            // Only the first default customization is checked; with no default, none is checked
            // and selectedCustomization stays null.
            if (selectedCustomization == null && customization.isDefaultCustomization()) {
                selectedCustomization = customization;
                radioButton.setChecked(true);
            }
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checked = group.findViewById(checkedId);
                if (checked != null) {
                    // There is no updatePrice call here, because a customization does not affect
                    // the price.
                    selectedCustomization = (ProductCustomizationAssociationDto) checked.getTag();
                }
            }
        });
    }

    private RadioButton addRadioButton(RadioGroup radioGroup, String label, Object tag) {
        RadioButton radioButton = new RadioButton(this);
        // A generated unique id lets RadioGroup keep one button checked and lets the listeners
        // find the button by checkedId.
        radioButton.setId(View.generateViewId());
        radioButton.setText(label);
        radioButton.setTag(tag);
        TypeFace.robotoRegular(this, radioButton);
        radioGroup.addView(radioButton);
        return radioButton;
    }

    /**
     * One list per topping group, headed by the group name. A tap toggles the topping and the
     * price follows.
     */
    private void showToppings() {
        if (toppingsMap == null || toppingsMap.isEmpty()) {
            return;
        }
        LinearLayout toppingsLayout = (LinearLayout) findViewById(R.id.ll_toppings);
        // One observer serves every group. onItemRangeChanged fires on notifyItemChanged-style
        // updates, while notifyDataSetChanged calls onChanged, which is not overridden here and
        // would leave the price unchanged.
        RecyclerView.AdapterDataObserver priceObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                updatePrice();
            }
        };
        // LinkedHashMap keeps the groups in the order the DAO inserted them.
        for (String groupName : toppingsMap.keySet()) {
            TextView header = new TextView(this);
            header.setText(groupName);
            header.setPadding(0, 24, 0, 4);
            header.setTextColor(getResources().getColor(R.color.colorSecondaryTextColor));
            TypeFace.robotoRegular(this, header);
            toppingsLayout.addView(header);

            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Nested scrolling is turned off, so this wrap-content list does not scroll by itself.
            recyclerView.setNestedScrollingEnabled(false);
            // Every adapter gets the same selectedToppings list and the whole map, so one list
            // collects the choices from all groups.
            ToppingsAdapter toppingsAdapter = new ToppingsAdapter(this, toppingsMap, groupName, selectedToppings, true);
            toppingsAdapter.registerAdapterDataObserver(priceObserver);
            recyclerView.setAdapter(toppingsAdapter);
            toppingsLayout.addView(recyclerView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The variant's price, or the product's own when there is no variant, plus every selected
     * topping.
     */
    private double getUnitPrice() {
        // The base price falls back in this order: variant price, then productPrice, then price,
        // else 0. For example, a variant at 120 with selected toppings at 20 and 15 gives 155.
        double price = 0;
        if (selectedVariant != null && selectedVariant.getPrice() != null) {
            price = selectedVariant.getPrice();
        } else if (productDto.getProductPrice() != null) {
            price = productDto.getProductPrice();
        } else if (productDto.getPrice() != null) {
            price = productDto.getPrice();
        }
        // Walks every group and adds each topping whose isSelected flag the adapters have set.
        for (Map.Entry<String, ArrayList<ProductToppingsAssociationDto>> entry : toppingsMap.entrySet()) {
            for (ProductToppingsAssociationDto topping : entry.getValue()) {
                if (topping.isSelected) {
                    price += topping.getToppingsPrice();
                }
            }
        }
        return price;
    }

    private String formatPrice(Double price) {
        // A null price formats as 0, and trim removes the leading space when the currency is
        // empty.
        return (currency + " " + Utils.afterFormatingNumber(this, price == null ? 0.0 : price)).trim();
    }

    private void updatePrice() {
        mTvPrice.setText(formatPrice(getUnitPrice()));
    }

    private void updateQuantity() {
        mTvQuantity.setText(Utils.afterFormatQuantity(this, quantity));
    }

    private void addToOrder() {
        productDto.setSelectedVariant(selectedVariant);
        productDto.setSelectedCustomization(selectedCustomization);
        // A copy, so later changes to selectedToppings do not reach the returned product.
        productDto.setSelectedToppings(new ArrayList<>(selectedToppings));
        // The bill line charges this price; its product price stays the variant or product price,
        // so the difference is the toppings.
        productDto.setPrice(getUnitPrice());
        // The quantity goes back separately; the price set above is per unit.
        productDto.setQuantity(quantity);
        Intent data = new Intent();
        // ProductDto is Serializable, so the whole product with its selections fits in the result
        // extra.
        data.putExtra("product", productDto);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Shared by the missing-extra case, the back icon and the back key.
     */
    private void cancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIcon:
                cancel();
                break;
            case R.id.btn_quantity_minus:
                // The quantity floor is 1: at 1, a minus tap does nothing; plus has no upper
                // limit.
                if (quantity > 1) {
                    quantity = quantity - 1;
                    updateQuantity();
                }
                break;
            case R.id.btn_quantity_plus:
                quantity = quantity + 1;
                updateQuantity();
                break;
            case R.id.btn_add_product:
                BaseActivity.disableAndEnableButton(view);
                addToOrder();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Alerts is registered only while the activity is in the foreground; onPause unregisters
        // it before calling super.
        Alerts.register(this);
    }

    @Override
    protected void onPause() {
        Alerts.unregister(this);
        super.onPause();
    }
}
