/*
 * Shows the bills of one service, identified by the BillServiceMasterDto passed to newInstance, as
 * a paged RecyclerView. Each row offers edit, KOT, print, payment, delete, table change and
 * feedback actions. MyOrderPresenter fetches and changes data, and every UIResponse it returns is
 * routed through onUiResponseReceived, which drives the loader, the empty state and the adapter.
 * Bills load 10 or more at a time: scrolling near the end adds a null placeholder row, removes it
 * a second later and appends the next page fetched at the current list size. The fragment's
 * billDtoList and the adapter share one list object, so appends and removals made here show up in
 * the adapter.
 */
package com.lanvazo.whizhopcaptainapp.usecases.myorders;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvazo.whizhopcaptainapp.CustomDialog.TableEditDialog;
import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.Logger;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.lanvazo.whizhopcaptainapp.common.TypeFace;
import com.lanvazo.whizhopcaptainapp.common.UIListener;
import com.lanvazo.whizhopcaptainapp.common.UIResponse;
import com.lanvazo.whizhopcaptainapp.database.GuestDetails;
import com.lanvazo.whizhopcaptainapp.dbutlity.BillDao;
import com.lanvazo.whizhopcaptainapp.dto.BillDto;
import com.lanvazo.whizhopcaptainapp.dto.BillItemDto;
import com.lanvazo.whizhopcaptainapp.dto.BillServiceMasterDto;
import com.lanvazo.whizhopcaptainapp.enumration.BillMode;
import com.lanvazo.whizhopcaptainapp.enumration.ItemPosition;
import com.lanvazo.whizhopcaptainapp.listener.ChangeTableListener;
import com.lanvazo.whizhopcaptainapp.usecases.checkout.BillActivity;
import com.lanvazo.whizhopcaptainapp.usecases.kotlist.KotListActivity;
import com.lanvazo.whizhopcaptainapp.usecases.ordereditems.OrderedItemsActivity;
import com.lanvazo.whizhopcaptainapp.usecases.paymenttransaction.PaymentActivity;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifTextView;

public class MyOrderServiceFragment extends Fragment implements UIListener , ChangeTableListener {

    /**
     * Set in onAttach from the host activity.
     */
    RefreshFragmentListner mListener;
    /**
     * Read once in onCreate from the app's live data. Together with a stored server address, it
     * decides how refreshAdapter saves a table change.
     */
    private boolean mIsTableManaged;
    /**
     * Created in onActivityCreated, so no fetch, filter or table update may run before that
     * callback.
     */
    private MyOrderPresenter mMyOrderPresenter  ;
    private MyOrderActivity myOrderActivity  ;

    /**
     * Taken from the service passed to newInstance. It picks the row layout (table and persons, or
     * guest name and mobile), the buttons shown and the payment label. It stays null if no service
     * was passed.
     */
    private BillMode billMode ;

    private GifTextView spinKitViewloader ;
    private TextView mLoaderText ;

    private RecyclerView mServiceRecyclerView ;

    private ImageView mImageViewNoItem ;

    private TextView mTextViewNoItem ;
    private ProgressBar mProgressBarLoader ;

    private ServiceBillListAdapter mAdapter=null;

    /**
     * Id of the service whose bills are fetched; null if no service was passed.
     */
    private Long ServiceId;

    /**
     * List size at which the last extra page was requested. It is reset to 0 by filter and used by
     * onLoadMore to avoid asking for the same page twice.
     */
    private int offset = 0;

    /**
     * How many rows from the end of the list scrolling may reach before the next page is
     * requested.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a page load is triggered until onLoadMore appends the page or
     * refreshList replaces the list. It blocks repeated triggers while scrolling continues.
     */
    private boolean isLoading;

    /**
     * The same list object the adapter renders; null entries are loading placeholders.
     */
    private List<BillDto> billDtoList = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement RefreshFragmentListner. Otherwise attaching fails
            // with a ClassCastException whose message is the host's toString followed by a fixed
            // suffix.
            mListener = (RefreshFragmentListner) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "2131624527");
        }
    }

    /**
     * Stores the service under the "service" key so onCreate can read it back after the fragment
     * is recreated.
     */
    public static Fragment newInstance(BillServiceMasterDto billServiceMasterDto) {
        MyOrderServiceFragment f = new MyOrderServiceFragment();
        Bundle bdl = new Bundle();
        bdl.putSerializable("service",billServiceMasterDto);
        f.setArguments(bdl);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments set by newInstance; a fragment built any other way has no
        // arguments bundle.
        BillServiceMasterDto billServiceMasterDto = (BillServiceMasterDto) getArguments().getSerializable("service");
        CaptainAppContext captainAppContext = (CaptainAppContext) (this.getActivity().getApplicationContext());
        mIsTableManaged = captainAppContext.getLiveData(getContext()).isTableManaged();
        // With no service, ServiceId and billMode stay null and fetches run with a null service
        // id.
        if (billServiceMasterDto !=null){
            ServiceId = billServiceMasterDto.getId();
            billMode = billServiceMasterDto.getType();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myorder_service_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spinKitViewloader = (GifTextView) view.findViewById(R.id.spinKitViewloader) ;
        mLoaderText = (TextView) view.findViewById(R.id.loading_text) ;

        mServiceRecyclerView =(RecyclerView)view.findViewById(R.id.service_order_recycler);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mServiceRecyclerView.setLayoutManager(mLayoutManager);
        mServiceRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mImageViewNoItem = (ImageView)view.findViewById(R.id.noitem_image);
        mTextViewNoItem = (TextView)view.findViewById(R.id.no_order_found) ;
        mProgressBarLoader = (ProgressBar) view.findViewById(R.id.loader) ;


         // The layout manager is read back as a final local so the anonymous scroll listener can
         // query it.
         final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mServiceRecyclerView.getLayoutManager();
        mServiceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // A page loads only when not already loading, when the last visible row is within
                // visibleThreshold of the end, and when more than 9 bills are held. Example: 10
                // rows with the last visible at position 8 gives 10 <= 8 + 2, so a load starts.
                if (!isLoading && totalItemCount <= lastVisibleItem+visibleThreshold && billDtoList.size() > 9) {
                    onLoadMore();
                    // Set right after onLoadMore returns. The work in onLoadMore is posted, so the
                    // flag is already true when it runs, and further scroll events do nothing
                    // until it is cleared.
                    isLoading = true;
                }
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter gets this fragment as its UIListener.
        mMyOrderPresenter = new MyOrderPresenter(getContext(),this);

        Logger.info("ServiceOrders "," onActivityCreated");
        // The first page is fetched at offset 0 with the presenter's current filter type. The
        // returned response is handled synchronously, like every other presenter call here.
        onUiResponseReceived(mMyOrderPresenter.getServiceOrders(mMyOrderPresenter.getFilterType(), ServiceId,offset));
    }

    /*
       Update list recycler view
    */
    private void updateAdapterAccordingToFilterOption(List<BillDto> billDtoDataList) {

        // A null or empty result hides the list and shows the no-order image and text instead.
        // Otherwise the list is shown and filled.
        if (billDtoDataList != null && billDtoDataList.size() > 0) {
            mServiceRecyclerView.setVisibility(View.VISIBLE);
            mTextViewNoItem.setVisibility(View.GONE);
            mImageViewNoItem.setVisibility(View.GONE);
            setupAdapter(billDtoDataList);
        } else {
            mServiceRecyclerView.setVisibility(View.GONE);
            mTextViewNoItem.setVisibility(View.VISIBLE);
            mImageViewNoItem.setVisibility(View.VISIBLE);
            mTextViewNoItem.bringToFront();
        }
    }

    private void setupAdapter(List<BillDto> billDtoDataList) {
        // Keeps the fragment field and the adapter on the same list so later appends in onLoadMore
        // reach the adapter.
        billDtoList  = billDtoDataList ;
        // The adapter is created once and attached. Later results go through refreshList, which
        // swaps the list, redraws and clears isLoading.
        if (mAdapter == null){
             mAdapter = new ServiceBillListAdapter(billDtoList, getActivity());
            mServiceRecyclerView.setAdapter(mAdapter);
            Logger.info("Filter_Option ", "setupAdapter");
        } else {
            Logger.info("Filter_Option ", "setupAdapter else ");
            mAdapter.refreshList(billDtoDataList);
        }
    }

    /**
     * Looks up the message by resource id; the status codes of UIResponse carry such ids.
     */
    private void showToast(int messageId) {
        final Resources resources = getResources();
        final String message = resources.getString(messageId);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Loader and loading text are shown and hidden together by these two methods.
     */
    private void showLoading(){
        spinKitViewloader.setVisibility(View.VISIBLE);
        mLoaderText.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        spinKitViewloader.setVisibility(View.GONE);
        mLoaderText.setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter(BillDto bill, Long previousTableId) {

        Logger.info("Table name changed ", previousTableId.longValue() + " - " + bill.getTableName() + "-" + bill.getTableId());
        // A missing or empty "ip_address" preference means no table management server is
        // configured.
        String tableManagementServerIP = MySharedPreference.readString(getContext(), "ip_address", null);
        // With table management on and a server address set, the presenter updates the table
        // status and its response is handled below. Otherwise the bill's new table is written to
        // the local database.
        if (mIsTableManaged && tableManagementServerIP != null && !tableManagementServerIP.equals("")) {

            onUiResponseReceived(mMyOrderPresenter.updateDiningTableStatus(bill , previousTableId));
        } else {
            Logger.info("Table name changed : ", previousTableId.longValue() + " - " + bill.getTableName() + "-" + bill.getTableId());
            BillDao billDao = new BillDao();
            try {
                // Any exception from the local update is swallowed, and the rows are redrawn
                // whether or not the write took effect.
                billDao.updateBillTable(getContext(), bill);
            } catch (Exception e) {
            }
            mAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onUiResponseReceived(UIResponse uiResponse) {
        // Handles both the responses returned directly by presenter calls in this class and those
        // the presenter delivers through UIListener.
        switch (uiResponse.getStatusCode()) {
            case INPROGRESS: {
                showLoading();

                break;
            }
            case DONE: {
                // The DONE payload replaces the whole list; a page fetched by onLoadMore is
                // appended there instead of coming through here.
                billDtoList = (List<BillDto>) uiResponse.getObject();
                if (billDtoList != null && billDtoList.size()>0) {
                }

                hideLoading();
                Logger.info("Filter_Option ", "onUiResponseReceived");

                Logger.info("BillSize_ size", String.valueOf(billDtoList.size()));
                // Also creates the adapter on the first non-empty result.
                updateAdapterAccordingToFilterOption(billDtoList);

                break;
            }
            case DATABASE_ERROR_GETTING_SERVICE_TYPE_BILLS: {
                hideLoading();
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            }
            case BILL_UPDATE_FAILED: {
                hideLoading();
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            }
            // Unlike the other error cases, this one does not hide the loader.
            case ERROR_WHILE_DELETE_CLOSED_BILL: {
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            }

            case TABLE_UPDATE_REFRESH_FRAGMENT:
                hideLoading();

                mAdapter.notifyDataSetChanged();

            case TABLE_MANAGEMENT_UPDATE_FAILED: {
                hideLoading();
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            }
            case NO_NETWORK_CONNECTIVITY: {
                showToast(uiResponse.getStatusCode().getStatusMessageId());
                break;
            }
            // The payload is the bill number to delete. The presenter's delete result is fed back
            // into this method, so its own error or success status is handled by the cases above.
            case DELETE_CART_ITEM: {
                String billNumber = (String) uiResponse.getObject();
                onUiResponseReceived(mMyOrderPresenter.deleteClosedBills(billNumber));
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Restarts paging from offset 0 and refetches with the presenter's current filter type. The
     * DONE case then replaces the list.
     */
    public void filter(FilterType filterOPtion){
        offset = 0 ;
        Logger.info("Filter_Option ", "filter method");
        onUiResponseReceived(mMyOrderPresenter.getServiceOrders(this.mMyOrderPresenter.getFilterType(), ServiceId,offset));

    }

    /**
     * it goes to OrderedItemsActivity
     */
    private void goToOrderItemsActivity(BillDto billDto) {
        // Opens the ordered-items screen with the presenter's order dto for this bill and finishes
        // the host activity, so the list is not kept on the back stack.
        Intent contineOrder = new Intent(getContext(), OrderedItemsActivity.class);
        contineOrder.putExtra("bill_mode", BillMode.DINING);
        contineOrder.putExtra("order_dto", this.mMyOrderPresenter.getOrderDto(billDto));
        startActivity(contineOrder);
        getActivity().finish();

    }
    /**
     * Opens the KOT list with both the order dto and the bill itself. It is reached by tapping an
     * in-progress row that has items.
     */
    private void goToKotListActivity(BillDto billDto) {
        Intent contineOrder = new Intent(getContext(), KotListActivity.class);
        contineOrder.putExtra("bill_mode", BillMode.DINING);
        contineOrder.putExtra("order_dto", this.mMyOrderPresenter.getOrderDto(billDto));
        contineOrder.putExtra("bill_value", billDto);
        startActivity(contineOrder);
        getActivity().finish();

    }
    /**
     * Opens BillActivity with the bill, its order dto and a checkout flag of 1. Both the KOT
     * button and the done button lead here.
     */
    private void goToPrintBillActivity(BillDto billDto) {
        Intent printBill = new Intent(getContext(), BillActivity.class);
        printBill.putExtra("bill_value", billDto);
        printBill.putExtra("bill_mode", BillMode.DINING);
        printBill.putExtra("order_dto", this.mMyOrderPresenter.getOrderDto(billDto));
        printBill.putExtra("checkout", 1);
        startActivity(printBill);
        getActivity().finish();
    }
    /**
     * Runs on the main thread from the scroll listener. It first posts the placeholder row, then
     * after 1000 ms removes it and fetches the next page synchronously, starting at the current
     * bill count.
     */
    public void onLoadMore() {
        Logger.info("BillSize_ onLoadMore", String.valueOf(billDtoList.size()));
        Logger.info("Filter_Option ","onLoadMore");
        mServiceRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // A null entry makes getItemViewType return the loading type, so a spinner row
                // appears at the end.
                billDtoList.add(null);
                mAdapter.notifyItemInserted(billDtoList.size() - 1);
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //remove progress item
                billDtoList.remove(billDtoList.size() - 1);
                // After the remove, size equals the placeholder's old position. Example: 10 bills
                // plus the placeholder is 11 rows; the placeholder at 10 is removed and position
                // 10 is reported.
                mAdapter.notifyItemRemoved(billDtoList.size());
                int index = billDtoList.size();

                Logger.info("Filter_Option ","onLoadMore run");
                // index is the number of real bills now held. If it equals the offset of the last
                // request, no new bills arrived since then, so no fetch is made and isLoading
                // stays set.
                if(offset!=index) {
                    // Fetch starting at index, so rows already loaded are not repeated.
                    UIResponse uiResponse = mMyOrderPresenter.getServiceOrders(mMyOrderPresenter.getFilterType(), ServiceId, index);
                    List<BillDto> tempBillDtoList = (List<BillDto>) uiResponse.getObject();

                    // Appending to the shared list is enough for the adapter to see the new bills.
                    // notifyDataSetChanged then redraws all rows. A failed fetch adds nothing.
                    if (tempBillDtoList != null) {
                        billDtoList.addAll(tempBillDtoList);
                    }
                    mAdapter.notifyDataSetChanged();
                    isLoading = false;
                    // Remembers where this page was requested from.
                    offset = index;
                }
            }
        }, 1000);
    }

    /*
         Adapter
     */
    private class ServiceBillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type constants; getItemViewType picks the loading type for null entries.
         */
        private final int VIEW_TYPE_ITEM = 0 ;
        private final int VIEW_TYPE_LOADING = 1 ;
        private LayoutInflater mLayoutInflater;
        /**
         * Shadows the fragment's field of the same name, but setupAdapter and refreshList keep
         * both pointing at the same list.
         */
        private List<BillDto> billDtoList;

        private Context mContext;

        private CaptainAppContext captainAppContext;

        ServiceBillListAdapter(List<BillDto> billDtoList, Context context) {
             this.billDtoList = billDtoList ;
             mContext = context ;
            mLayoutInflater = LayoutInflater.from(mContext);
             // Uses the fragment's context, not the one passed in, to reach the application's live
             // data for currency and payment settings.
             captainAppContext = (CaptainAppContext) (getContext().getApplicationContext());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder   holder=null;
            // Only the two types returned by getItemViewType are expected; any other value would
            // yield a null holder.
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_my_order_list, parent, false);
                holder = new MyOrderHolder(view);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.loading_progress, parent, false);
                holder = new LoadingViewHolder(view);
            }
            return holder;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder billHolder, final int position) {

            if (billHolder instanceof MyOrderHolder) {
                final MyOrderHolder holder =((MyOrderHolder)billHolder);
                setFonts(holder);
                List<BillItemDto> billItemDtos = new ArrayList<BillItemDto>();
                // Sync icon: first sync 1 and paid with sync 1 shows the all-synced icon; first
                // sync 1 otherwise shows synced; any other first sync value shows unsynced.
                int firstSync= billDtoList.get(position).getKeybillfirstsync();
                Boolean isPaid = billDtoList.get(position).getIsPaid();
                int Sync = billDtoList.get(position).getSync();
                boolean isPaymentEnabled = captainAppContext.getLiveData(getContext()).isPaymentEnabled();

                if(firstSync==1){
                    if(isPaid && Sync==1){
                        holder.mImageViewSyncedAll.setVisibility(View.VISIBLE);
                        holder.mImageViewSynced.setVisibility(View.GONE);
                        holder.mImageViewUnsynced.setVisibility(View.GONE);
                    }else {
                        holder.mImageViewSynced.setVisibility(View.VISIBLE);
                        holder.mImageViewSyncedAll.setVisibility(View.GONE);
                        holder.mImageViewUnsynced.setVisibility(View.GONE);
                    }
                }else {

                    holder.mImageViewSyncedAll.setVisibility(View.GONE);
                    holder.mImageViewSynced.setVisibility(View.GONE);
                    holder.mImageViewUnsynced.setVisibility(View.VISIBLE);
                }
                // HTML entities in the stored currency are decoded first, then the currency plus
                // the formatted amount is parsed as HTML again for display. A null net amount is
                // shown through a separate zero format instead.
                Double value = billDtoList.get(position).getBillNetAmount();
                if(value!=null) {
                    String formattedValue = Utils.afterFormatingNumber(getContext(), value);
                    holder.mTvVAlue.setText(
                            Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(getContext()).getCurrency()).toString() + " " + formattedValue));
                }else {
                    holder.mTvVAlue.setText(
                            Html.fromHtml(Html.fromHtml(captainAppContext.getLiveData(getContext()).getCurrency()).toString() + " 0." + Utils.afterFormatingNumber(getContext(), Double.valueOf(0))));
                }

                // Rows of services other than door delivery, take away and self service show the
                // table name and person count and support long-press feedback.
                if (billMode != BillMode.DOOR_DELIVERY && billMode != BillMode.TAKE_AWAY && billMode != BillMode.SELF_SERVICE) {
                    holder.mImageViewTable.setVisibility(View.VISIBLE);
                    holder.mImageViewGuest.setVisibility(View.GONE);
                    holder.mImageViewPerson.setVisibility(View.VISIBLE);
                    holder.mImageViewMobile.setVisibility(View.GONE);

                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The delete button is visible only when the bill has no ordered or
                            // billed items, so there is nothing to give feedback on.
                            if (holder.mRlDeleteBill.getVisibility() == View.VISIBLE) {
                                Utils.showToast(mContext, getString(R.string.no_item_to_give_feedback));
                            } else {
                                if (!mMyOrderPresenter.feedBackEnabled(captainAppContext)) {
                                    Utils.showToast(mContext, getString(R.string.feedback_not_associated));
                                } else {

                                    String billNumber = billDtoList.get(position).getDeviceBillNumber();
                                    // A bill number already stored in GuestDetails, or a bill
                                    // BillDao reports as feedback-completed, counts as feedback
                                    // already given. Only otherwise is the dialog shown with bill
                                    // number, formatted amount, waiter and table.
                                    String billnumberfromdb = GuestDetails.checkBillNo(mContext,billNumber);
                                    if(billnumberfromdb!=null){
                                        Utils.showToast(mContext, getString(R.string.feedback_already_given));
                                    }else{
                                        if (!BillDao.isBillCompletedFeedback(mContext, billNumber)) {
                                            String billnumber = billDtoList.get(position).getDeviceBillNumber();
                                            Double billamount = billDtoList.get(position).getBillNetAmount();
                                            String CaptainName = billDtoList.get(position).getWaiterName();
                                            String value = Utils.afterFormatingNumber(mContext, billamount);
                                            MyOrdersFeedbackDialog myOrdersFeedbackDialog = new MyOrdersFeedbackDialog(getContext(), billnumber, value, CaptainName, billDtoList.get(position).getTableName());
                                            myOrdersFeedbackDialog.show();
                                        } else {
                                            Utils.showToast(mContext, getString(R.string.feedback_already_given));
                                        }
                                    }
                                }
                            }
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });

                    holder.mTvGuestNumber.setVisibility(View.GONE);

                    holder.mTvTableName.setText(billDtoList.get(position).getTableName());
                    int person = billDtoList.get(position).getPersons();

                    // Persons are padded to two digits: 0 shows nothing, 5 shows "05", 12 shows
                    // "12".
                    if (person == 0) {
                        holder.mTextViewGuestCount_or_mobile.setText("");
                    } else if (person < 10) {
                        holder.mTextViewGuestCount_or_mobile.setText("0" + billDtoList.get(position).getPersons());
                    } else {
                        holder.mTextViewGuestCount_or_mobile.setText("" + billDtoList.get(position).getPersons());

                    }

                }else {
                    // Cleared because this holder may have been bound to a dine-in row before;
                    // otherwise the old feedback listener would stay attached.
                    holder.itemView.setOnLongClickListener(null);
                    holder.mTvGuestNumber.setVisibility(View.GONE);
                    holder.mIvTableEdit.setVisibility(View.GONE);
                    holder.mImageViewTable.setVisibility(View.GONE);
                    holder.mImageViewGuest.setVisibility(View.VISIBLE);
                    holder.mImageViewPerson.setVisibility(View.GONE);
                    holder.mImageViewMobile.setVisibility(View.VISIBLE);

                // Without a guest, both name and mobile show "-".
                if (billDtoList.get(position).getGuest() != null) {
                    String customerName = billDtoList.get(position).getGuest().getName();
                    holder.mTvTableName.setText(customerName);
                    String customerNumber = billDtoList.get(position).getGuest().getMobileNumber();
                    holder.mTextViewGuestCount_or_mobile.setText(customerNumber);
                }else {
                    holder.mTextViewGuestCount_or_mobile.setText("-");
                    holder.mTvTableName.setText("-");
                }
            }
                holder.mTvBillName.setText(billDtoList.get(position).getDeviceBillNumber());

                if (billDtoList.get(position).getItems() != null && !billDtoList.get(position).getItems().isEmpty()) {
                    for (BillItemDto item : billDtoList.get(position).getItems()) {
                        // Only ORDERED or BILLED items count. Any other item position is left out
                        // of billItemDtos, which later also decides the done button for completed
                        // bills.
                        if (item.getItemPosition() == ItemPosition.ORDERED || item.getItemPosition() == ItemPosition.BILLED) {
                            billItemDtos.add(item);
                        }
                    }
                    // A bill with counted items gets done and KOT buttons, with KOT hidden for
                    // door delivery and take away. A bill without them gets only the delete
                    // button.
                    if (billItemDtos.size() > 0) {
                        holder.mRlDeleteBill.setVisibility(View.GONE);
                        holder.mRlOrderDone.setVisibility(View.VISIBLE);
                        holder.mIvPaymentStatus.setVisibility(View.VISIBLE);
                        if ((billMode == BillMode.DOOR_DELIVERY) || (billMode == BillMode.TAKE_AWAY)) {
                            holder.mRlOrderKot.setVisibility(View.GONE);
                        } else {
                            holder.mRlOrderKot.setVisibility(View.VISIBLE);
                        }

                    } else {
                        holder.mRlDeleteBill.setVisibility(View.VISIBLE);
                        holder.mRlOrderDone.setVisibility(View.GONE);
                        holder.mRlOrderKot.setVisibility(View.GONE);
                        holder.mRlPaymentStatus.setVisibility(View.GONE);

                    }

                } else {
                    holder.mRlDeleteBill.setVisibility(View.VISIBLE);
                    holder.mRlOrderDone.setVisibility(View.GONE);
                    holder.mRlOrderKot.setVisibility(View.GONE);
                }

                // Listeners read billDtoList at the position this holder was bound with.
                holder.mRlOrderEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToOrderItemsActivity(billDtoList.get(position));
                    }
                });
                holder.mRlOrderKot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BillDto billDto = billDtoList.get(position);

                        // The KOT button also leads to the print-bill screen, but only when the
                        // bill has items of any position.
                        if (billDto.getItems() != null && billDto.getItems().size() > 0) {
                            goToPrintBillActivity(billDto);
                        }
                    }
                });

                holder.mRlOrderDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.disableAndEnableButton(v);

                        // Delete visible means no ordered or billed items, which is treated as
                        // nothing to print.
                        if (holder.mRlDeleteBill.getVisibility() == View.VISIBLE) {
                            Utils.showToast(mContext, getString(R.string.no_item_to_print));
                        } else {

                            BillDto billDto = billDtoList.get(position);

                            if (billDto.getItems() != null && billDto.getItems().size() > 0) {

                                if (billDto.getItems().size() > 0) {
                                    goToPrintBillActivity(billDto);
                                } else {
                                    Utils.showToast(mContext,getString(R.string.no_item_to_print));
                                }
                            } else {
                                Utils.showToast(mContext, getString(R.string.no_item_to_print));
                            }
                        }
                    }
                });

                holder.mRlPaymentStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BillDto billDto = billDtoList.get(position);

                        if (!billDto.getIsPaid()) {
                            Double paymentAmount = billDtoList.get(position).getBillNetAmount();
                            if (paymentAmount != null) {
                                String formattedAmount = Utils.afterFormatingNumber(mContext,paymentAmount);
                                // The formatted amount is parsed back into a double and turned
                                // into a string again. Example: a formatted "120.50" becomes
                                // "120.5". The format must be parseable by Double.valueOf, or a
                                // NumberFormatException is thrown.
                                double value = Double.valueOf(formattedAmount);
                                String amount = Double.toString(value);
                                Intent payment = new Intent(mContext, PaymentActivity.class);
                                payment.putExtra("amount", amount);
                                payment.putExtra("billnumber",billDtoList.get(position).getDeviceBillNumber() );
                                // The payment screen gets a label matching the bill mode. A mode
                                // not listed here sends no "billmode" extra.
                                switch (billMode) {
                                    case DINING:

                                        payment.putExtra("billmode",getString(R.string.payment_dining));
                                        break;
                                    case TAKE_AWAY:
                                        payment.putExtra("billmode",getString(R.string.payment_takeaway));
                                        break;
                                    case DOOR_DELIVERY:
                                        payment.putExtra("billmode",getString(R.string.payment_door));
                                        break;
                                    case SELF_SERVICE:
                                        payment.putExtra("billmode", getString(R.string.payment_self_service));
                                        break;
                                }
                                payment.putExtra("bill_value", billDto);
                                startActivity(payment);
                                getActivity().finish();
                            } else {
                                Utils.showToast(mContext,getString(R.string.bill_value_should_not_be_empty));
                            }
                        } else {
                            Utils.showToast(mContext,getString(R.string.bill_already_paid));
                        }
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row opens the KOT list only for bills whose status is false,
                        // the in-progress state, and only if they have items.
                        if (!billDtoList.get(position).getStatus()) {

                            BillDto billDto = billDtoList.get(position);
                            if (billDto.getItems() != null && billDto.getItems().size() > 0) {
                                goToKotListActivity(billDto);
                            } else {
                                Utils.showToast(mContext, getString(R.string.bill_items_empty));
                            }

                        }

                    }
                });

                holder.mRlDeleteBill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.disableAndEnableButton(v);

                        // The dialog gets this fragment, the shared list and the row position so
                        // it can report back for the deletion.
                        MyOrderDeleteBillDialog deleteBillDialog = new MyOrderDeleteBillDialog(getContext(), position, MyOrderServiceFragment.this, billDtoList);
                        deleteBillDialog.show();

                    }

                });

                // Any exception while setting the status views is shown as a toast instead of
                // stopping the bind.
                try {

                    // Paid bills show "paid", the close-bill and done views, and hide edit, KOT,
                    // payment and table edit, whatever the item counts above decided.
                    if ((isPaid)) {

                        holder.mRlOrderCloseBill.setVisibility(View.VISIBLE);
                        holder.mRlPaymentStatus.setVisibility(View.GONE);
                        holder.mRlOrderEdit.setVisibility(View.GONE);
                        holder.mRlOrderKot.setVisibility(View.GONE);
                        holder.mview.setVisibility(View.VISIBLE);
                        holder.mRelativeLayoutStatus.setVisibility(View.VISIBLE);
                        holder.mTextViewStatus.setText(getString(R.string.paid));
                        holder.mIvTableEdit.setVisibility(View.GONE);
                        holder.mRlOrderDone.setVisibility(View.VISIBLE);
                    } else {

                        holder.mRlOrderCloseBill.setVisibility(View.GONE);

                        try {
                            // Status true means completed. The payment button appears only if
                            // payment is enabled, and done appears only with ordered or billed
                            // items.
                            if (billDtoList.get(position).getStatus()) {

                                holder.mRlOrderEdit.setVisibility(View.GONE);
                                holder.mRlOrderKot.setVisibility(View.GONE);
                                if (isPaymentEnabled) {
                                    holder.mRlPaymentStatus.setVisibility(View.VISIBLE);
                                } else {
                                    holder.mRlPaymentStatus.setVisibility(View.GONE);
                                }

                                holder.mview.setVisibility(View.VISIBLE);
                                holder.mRelativeLayoutStatus.setVisibility(View.VISIBLE);
                                holder.mTextViewStatus.setText(getString(R.string.completed));
                                if (billItemDtos.size() > 0) {
                                    holder.mRlOrderDone.setVisibility(View.VISIBLE);
                                } else {
                                    holder.mRlOrderDone.setVisibility(View.GONE);
                                }
                                holder.mIvTableEdit.setVisibility(View.GONE);
                            } else {
                                holder.mRlOrderDone.setVisibility(View.GONE);
                                holder.mview.setVisibility(View.VISIBLE);
                                holder.mRelativeLayoutStatus.setVisibility(View.VISIBLE);
                                holder.mTextViewStatus.setText(getString(R.string.inprogress));
                                holder.mRlPaymentStatus.setVisibility(View.GONE);
                                if ((billMode == BillMode.DOOR_DELIVERY) || (billMode == BillMode.TAKE_AWAY)) {
                                    holder.mIvTableEdit.setVisibility(View.GONE);
                                    holder.mRlOrderEdit.setVisibility(View.GONE);
                                } else {
                                    holder.mIvTableEdit.setVisibility(View.VISIBLE);
                                    holder.mRlOrderEdit.setVisibility(View.VISIBLE);
                                }
                                holder.mIvTableEdit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TableEditDialog tableEditDialog = new TableEditDialog(getActivity(), billDtoList.get(position), MyOrderServiceFragment.this);
                                        tableEditDialog.show();
                                    }
                                });
                            }

                        } catch (Exception e) {
                            Utils.showToast(mContext, e.getLocalizedMessage());
                        }
                    }

                } catch (Exception e) {
                    Utils.showToast(mContext, e.getLocalizedMessage());
                }


            } else if (billHolder instanceof LoadingViewHolder) {
                ((LoadingViewHolder) billHolder).progressBar.setIndeterminate(true);
            }

        }


        @Override
        public int getItemViewType(int position) {
            // Null entries are the placeholders added by onLoadMore.
            return billDtoList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return billDtoList == null ? 0 : billDtoList.size();
        }

        /**
         * Holds every view of one bill row, looked up once when the holder is created.
         */
        class MyOrderHolder extends RecyclerView.ViewHolder {

            private TextView mTvBillName ;
            private TextView mTvTableName;
            private TextView mTvVAlue;
            private TextView mTextViewGuestCount_or_mobile;
            private ImageView mIvPaymentStatus;
            private View mview;
            private RelativeLayout mRelativeLayoutStatus;
            private RelativeLayout mRlOrderEdit;
            private RelativeLayout mRlOrderDone;
            private RelativeLayout mRlOrderCloseBill;
            private RelativeLayout mRlDeleteBill;
            private RelativeLayout mRlOrderKot;
            private RelativeLayout mRlPaymentStatus;
            private TextView mTextViewStatus;
            private ImageView mIvTableEdit;
            private ImageView mImageViewUnsynced;
            private ImageView mImageViewSynced;
            private ImageView mImageViewSyncedAll;


            private ImageView mImageViewGuest;
            private ImageView mImageViewPerson;
            private ImageView mImageViewTable ;
            private ImageView mImageViewMobile;
            private TextView   mTvGuestNumber;

            MyOrderHolder(View v) {
                super(v);
                /**
                 *   XML id's.
                 */
                mTvBillName = (TextView)v.findViewById(R.id.tv_order_bill) ;
                mTvTableName=(TextView)v.findViewById(R.id.tv_order_table);
                mTvVAlue=(TextView)v.findViewById(R.id.tv_total_value);
                mTextViewGuestCount_or_mobile =(TextView)v.findViewById(R.id.tv_guest_count_mobile_number);
                mIvPaymentStatus=(ImageView)v.findViewById(R.id.iv_payment);
                mview=(View)v.findViewById(R.id.view);
                mRelativeLayoutStatus=(RelativeLayout)v.findViewById(R.id.rl_status);
                mRlOrderEdit=(RelativeLayout)v.findViewById(R.id.rl_contine_edit);
                mRlOrderDone=(RelativeLayout)v.findViewById(R.id.rl_done);
                mRlOrderCloseBill=(RelativeLayout)v.findViewById(R.id.rl_close_bill);
                mRlDeleteBill = (RelativeLayout)v.findViewById(R.id.rl_delete) ;
                mRlOrderKot=(RelativeLayout)v.findViewById(R.id.rl_order_kot);
                mRlPaymentStatus=(RelativeLayout)v.findViewById(R.id.rl_payment);
                mTextViewStatus=(TextView)v.findViewById(R.id.tv_progrss_status);

                mIvTableEdit=(ImageView)v.findViewById(R.id.edit_table);
                mImageViewUnsynced = (ImageView) v.findViewById(R.id.iv_sync_error);
                mImageViewSynced = (ImageView) v.findViewById(R.id.iv_synced);
                mImageViewSyncedAll=(ImageView)v.findViewById(R.id.iv_synced_all);
                mImageViewGuest=(ImageView)v.findViewById(R.id.iv_guest_image);
                mImageViewPerson=(ImageView)v.findViewById(R.id.iv_guest);
                mImageViewTable=(ImageView)v.findViewById(R.id.iv_table);
                mImageViewMobile=(ImageView)v.findViewById(R.id.iv_mobile);
                mTvGuestNumber=(TextView)v.findViewById(R.id.tv_customer_name);
            }
        }
        /**
         * Row shown for the null placeholder while the next page loads.
         */
        private class LoadingViewHolder extends RecyclerView.ViewHolder
        {
            public ProgressBar progressBar;

            public LoadingViewHolder(View view) {
                super(view);
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            }
        }

        /**
         * Applies the same regular typeface to the five text views on each bind.
         */
        private void setFonts(final MyOrderHolder holder){

            TypeFace.droidSansRegular(getContext(),holder.mTvBillName);
            TypeFace.droidSansRegular(getContext(),holder.mTvTableName);
            TypeFace.droidSansRegular(getContext(),holder.mTvVAlue);
            TypeFace.droidSansRegular(getContext(),holder.mTextViewGuestCount_or_mobile);
            TypeFace.droidSansRegular(getContext(),holder.mTextViewStatus);

        }

        /**
         * Replaces the rendered list, redraws every row and clears the fragment's loading flag so
         * paging can trigger again.
         */
        void refreshList(List<BillDto> billDtoDataList) {
            billDtoList = billDtoDataList ;
            notifyDataSetChanged();
            isLoading = false;
        }
    }

    /**
     * Callback the host activity must implement for this fragment to attach.
     */
    public interface RefreshFragmentListner {
        void refreshFragment();
    }
}
