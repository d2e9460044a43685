/*
 * Dialog that moves a bill to another dining table. It shows the bill number, the number of
 * persons and the current table name. It fills a spinner with tables loaded from
 * SyncDataDetailsTable for the bill's service id and preselects the bill's current table. The
 * spinner listener keeps the table field matching the selected row; on submit, the chosen table's
 * id and name are written into the BillDto and passed, together with the table id captured at
 * construction, to the ChangeTableListener.
 */
package com.lanvazo.whizhopcaptainapp.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.database.SyncDataDetailsTable;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.listener.ChangeTableListener;
import com.dalbetro.pda.DiningTable;

import java.util.ArrayList;
import java.util.List;

public class TableEditDialog extends Dialog {
	private Button mBtSubmit;
	private RelativeLayout mBtCancel;
	private TextView txt_bill_number,txt_table_occupy,txt_table_number;
	private Spinner tableSpinner;
	private DiningTable table;
	List<DiningTable> diningTableList = new ArrayList<DiningTable>();
	Context dialogContext;
	BillDto billDto;
	ChangeTableListener tableListener;
	/**
	 * Read in the constructor, before any submit changes billDto, so that refreshAdapter receives
	 * both the previous table id and the updated bill.
	 */
	public Long oldTableId;

	public TableEditDialog(Context context,BillDto billDto,ChangeTableListener tableListener) {
		super(context);
		dialogContext = context;
		this.billDto = billDto;
		this.tableListener = tableListener;
		this.oldTableId = billDto.getTableId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_update_table);
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		txt_bill_number =(TextView)findViewById(R.id.txt_bill_number);
		txt_table_occupy= (TextView)findViewById(R.id.txt_table_occupy);
		txt_table_number=(TextView)findViewById(R.id.txt_table_number);
		tableSpinner=(Spinner) findViewById(R.id.table_spinner);

		txt_bill_number.setText(billDto.getDeviceBillNumber());
		txt_table_occupy.setText(String.valueOf(billDto.getPersons()));
		txt_table_number.setText(billDto.getTableName());

		// If loading fails, the exception message is toasted and the list stays the empty
		// ArrayList from the field, so the spinner shows no rows.
		try {
			diningTableList = new SyncDataDetailsTable().getDiningTableValue(billDto.getServiceId());
		}catch (Exception e){
			Toast.makeText(dialogContext, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		List<String> tables = new ArrayList<>();
		int tablePos =0;
		// Names are added in list order, so spinner position i matches diningTableList index i,
		// which onItemSelected relies on. longValue compares the ids by value rather than by Long
		// identity. If the current table is not found, tablePos stays 0 and table stays null until
		// a selection is reported.
		for(int i=0;i<diningTableList.size();i++){
			tables.add(diningTableList.get(i).getName());
			if(billDto.getTableId().longValue() == diningTableList.get(i).getId().longValue()){
				tablePos = i;
				table =diningTableList.get(i);
			}
		}
		ArrayAdapter<String> tableAdapter = new ArrayAdapter<String>(dialogContext, R.layout.textview_layout, tables.toArray(new String[tables.size()]));
		tableAdapter.setDropDownViewResource(R.layout.spinner_divider);
		tableSpinner.setAdapter(tableAdapter);
		tableSpinner.setSelection(tablePos);
		tableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                       table = diningTableList.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		mBtSubmit = (Button) findViewById(R.id.btn_ok);
		mBtCancel = (RelativeLayout) findViewById(R.id.btn_cancel);

		mBtSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a resolved table, submit does nothing and the dialog stays open.
				if (table == null) {
					return;
				}
				// billDto is updated in place before refreshAdapter, so the listener sees the new
				// table alongside oldTableId.
				billDto.setTableId(table.getId());
				billDto.setTableName(table.getName());
				tableListener.refreshAdapter(billDto,oldTableId);
				dismiss();
			}
		});
		mBtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}
}
