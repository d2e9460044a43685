/*
 * A full-screen, non-cancellable dialog that lists the items inside a combo product. The
 * constructor only stores the combo name and the items. onCreate configures the window, then wires
 * the views, and finally attaches an adapter over the stored list, so the items must be supplied
 * at construction. The dialog closes only through the close image or the layout around it.
 */
package com.lanvazo.whizhopcaptainapp.usecases.productlist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.dalbetro.pda.ComboItem;

import java.util.List;

public class ProductComboDialog extends Dialog implements View.OnClickListener {
    private TextView mTvComboName;
    Context mContext;

    private RecyclerView mRecyclerCombo;
    private ImageView mImgClose;
    private LinearLayout mLinearClose;
    private String productComboName;
    /**
     * setAdapter passes this list to the adapter unchanged. The adapter calls size() on it, so it
     * must not be null.
     */
    private List<ComboItem> comboItems;

    public ProductComboDialog(Context context, List<ComboItem> comboItems, String comboName) {
        super(context);
        mContext = context;
        this.comboItems = comboItems;
        this.productComboName = comboName;

    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_product_combo);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;

        this.getWindow().setAttributes(lp);
        // initView must run first. It finds the recycler and gives it a layout manager, and
        // setAdapter then uses that recycler.
        initView();
        setAdapter();
    }

    private void initView () {
        this.mTvComboName = findViewById(R.id.tv_combo_name);
        this.mRecyclerCombo = findViewById(R.id.list_combo);
        this.mImgClose = (ImageView) findViewById(R.id.img_close);
        this.mLinearClose = (LinearLayout) findViewById(R.id.linear_close);

        // Both the image and its enclosing layout forward clicks here, and both ids are handled.
        mImgClose.setOnClickListener(this);
        mLinearClose.setOnClickListener(this);
        mRecyclerCombo.setLayoutManager(new LinearLayoutManager(mContext));

        // The name comes from the constructor. A null name leaves the text view empty.
        mTvComboName.setText(productComboName);
    }

    private void setAdapter () {
        ProductComboListAdapter adapter = new ProductComboListAdapter(mContext, comboItems);
        mRecyclerCombo.setAdapter(adapter);
    }

    @Override
    public void onClick ( View v ) {
        // Any other view id falls through with no effect, so only the two close targets dismiss
        // the dialog.
        switch (v.getId()) {
            case R.id.img_close:
            case R.id.linear_close:
                this.dismiss();
                break;
        }

    }
}
