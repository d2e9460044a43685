/*
 * Full-screen dialog that lists a product's variants through ProductVariantAdapter and is itself
 * the adapter's SelectedVariantListener. Those callbacks keep newVariantList, the selected variant
 * copies with their quantities. Add sums the quantities. A nonzero total is sent to the UIListener
 * as an ADD_CART_ITEM response carrying the product and the selected list, then reported to
 * ChangeQuantityItemListener, and the dialog closes. Cancel only closes it.
 */
package com.lanvazo.whizhopcaptainapp.usecases.productlist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.common.StatusCode;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.dto.AddCartItemDto;
import com.lanvazo.whizhopcaptainapp.dto.ProductDto;
import com.lanvazo.whizhopcaptainapp.listener.ChangeQuantityItemListener;
import com.lanvazo.whizhopcaptainapp.listener.SelectedVariantListener;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;
import com.dalbetro.pda.ProductVariant;

import java.util.ArrayList;
import java.util.List;

public class ProductVariantDialog extends Dialog implements View.OnClickListener,SelectedVariantListener,UIListener {
    Context mContext;
    private TextView mTvProductName;
    private Button mBtnAddVariant;
    private Button mBtnCancel;
    private RecyclerView mRecyclerProductVariant;
    private String productName;
    private List<ProductVariant> productVariantList;
    private ChangeQuantityItemListener changeQuantityItemListener;
    private ProductDto product;
    /**
     * Selected variants, filled only through addVariant, removeVariant and changeVariantQuantity;
     * starts empty for each dialog.
     */
    private List<ProductVariant> newVariantList;
    private UIListener listener;

    public ProductVariantDialog(Context context, String productName, List<ProductVariant> productVariantList,
                                ChangeQuantityItemListener changeQuantityItemListener,ProductDto product, UIListener listener) {
        super(context);
        mContext = context;
        this.productName=productName;
        this.productVariantList=productVariantList;
        this.changeQuantityItemListener=changeQuantityItemListener;
        this.product=product;
        newVariantList=new ArrayList<>();
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //To hide the title in full screen dialog
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_product_variant);
        // Neither outside touches nor the back key close the dialog; only the two buttons dismiss
        // it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Copies the current window attributes and then widens them to fill the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // initView must run first because setAdapter uses the recycler view it looks up.
        initView();
        setAdapter();
    }

    /**
     * initialises the view when the dialog is being created
     */
    private void initView() {
        mTvProductName=findViewById(R.id.tv_product_name);
        mBtnAddVariant = findViewById(R.id.btn_add_variant);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mRecyclerProductVariant = findViewById(R.id.product_variant_recycler);
        mRecyclerProductVariant.setLayoutManager(new LinearLayoutManager(mContext));
        mBtnAddVariant.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mTvProductName.setText(productName);
    }

    /**
     * setting adapter on recycler view
     */
    private void setAdapter(){
        // Passing this dialog makes the adapter's add, remove and quantity callbacks update
        // newVariantList.
        ProductVariantAdapter adapter = new ProductVariantAdapter(mContext,productVariantList,this);
        mRecyclerProductVariant.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add_variant:
                BaseActivity.disableAndEnableButton(view);
                // Sums every selected quantity, for example entries of 2 and 3 give 5; productId
                // comes from the last entry.
                int totalQty=0;
                long productId=0;
                for(ProductVariant productVariant:newVariantList){
                    totalQty+=productVariant.getQuantity();
                    productId=productVariant.getProductId();
                }
                // An empty selection, or one totalling 0, shows a toast and leaves the dialog
                // open.
                if(totalQty==0){
                    Toast.makeText(mContext, "Please add items", Toast.LENGTH_SHORT).show();
                }else{
                    AddCartItemDto addCartItemDto=new AddCartItemDto();
                    addCartItemDto.setProduct(product);
                    // The DTO quantity is 0.0; the per-variant quantities travel in the list set
                    // on the next line.
                    addCartItemDto.setQuantity(0.0);
                    addCartItemDto.setNewVariantList(newVariantList);
                    UIResponse uiResponse = new UIResponse();
                    uiResponse.setObject(addCartItemDto);
                    uiResponse.setStatusCode(StatusCode.ADD_CART_ITEM);
                    listener.onUiResponseReceived(uiResponse);
                    // The total is reported after the cart response, and the dialog closes only on
                    // this path.
                    changeQuantityItemListener.changeTheQuantityCount(productId,(long)(totalQty));
                    dismiss();
                }
                break;
            case R.id.btn_cancel:
                BaseActivity.disableAndEnableButton(view);
                dismiss();
                break;
        }
    }
    /**
     * this method keeps a track about the current list which user is updating
     * with quantities,variant name, product id,and regional display name
     */
    @Override
    public void addVariant(ProductVariant productVariant) {
        // Any earlier entry with the same variant name is removed before the new copy is appended.
        for(int i=0;i<newVariantList.size();i++) {
            String name=newVariantList.get(i).getVariantName();
            if(name==productVariant.getVariantName()){
                newVariantList.remove(i);
            }
        }
        newVariantList.add(productVariant);


    }

    /**
     * this method removes the variant with the given id from the selected list
     * @param variantId id of the variant to remove
     */
    @Override
    public void removeVariant(Long variantId) {
        // Removes entries whose id matches, comparing the unboxed values.
        for(int i=0;i<newVariantList.size();i++) {
            Long Id=newVariantList.get(i).getId();
            if(variantId.longValue()==Id.longValue()){
                newVariantList.remove(i);
            }
        }
    }


    @Override
    public void changeVariantQuantity(Long Id, int newQuantity) {
        // Updates the quantity of the matching entry; with no match, for example after the variant
        // was unchecked, nothing changes.
        for(ProductVariant variant:newVariantList){
            if(variant.getId().longValue()==Id.longValue()){
                variant.setQuantity((long) newQuantity);
            }

        }
    }
    /**
     * Implemented with an empty body; the dialog does not react to UI responses.
     */
    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {

    }

}
