/*
 * Shows upcoming receipts sorted by date, with a calendar shortcut and a detail screen for each
 * row. loadData runs NextReceiptsCommand once when there is no model, and the command fills
 * model.commandModel, whose list the adapter holds. responseOk sorts that list in place with
 * ReceiptComparator before notifying the adapter, so the rows appear in date order. A tap opens
 * one of two detail activities depending on the receipt type.
 */
package es.telsania.rbxicon.controller.fragments.summary;

import android.annotation.SuppressLint;
import android.widget.Button;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.InstanceState;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.ViewById;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.controller.activities.calendar.CalendarActivity_;
import es.telsania.rbxicon.controller.activities.receipts.NextReceiptDetailActivity_;
import es.telsania.rbxicon.controller.activities.receipts.ReceiptDetailActivity_;
import es.telsania.rbxicon.controller.adapters.NextReceiptsSummaryAdapter;
import es.telsania.rbxicon.controller.fragments.RCBFragment;
import es.telsania.rbxicon.model.entities.CommandResponseEvent;
import es.telsania.rbxicon.model.entities.ReceiptEntity;
import es.telsania.rbxicon.model.entities.UserEntity;
import es.telsania.rbxicon.model.screens.ReceiptsFragmentModel;
import es.telsania.rbxicon.services.commands.NextReceiptsCommand;
import es.telsania.rbxicon.services.communication.CommandResponseDelegate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

@EFragment(R.layout.fragment_summary_nextreceipts)
public class NextReceiptsSummaryFragment extends RCBFragment implements CommandResponseDelegate {

	@Bean
	UserEntity userEntity;
	
	@Bean
	protected NextReceiptsCommand command;
	
	@ViewById
	protected ListView listView;
	
	@InstanceState
	protected ReceiptsFragmentModel model;	
	
	protected NextReceiptsSummaryAdapter adapter;

	@ViewById
	protected Button moreButton;
	
	/**
	 * Row cap for the adapter; the list may hold more.
	 */
	private final static int TOTAL_TO_VIEW = 5;
	
	
	@Override
	protected void loadData() {
		
		// A model restored from saved state skips the request and keeps its list as stored.
		if (model == null) {
			model = new ReceiptsFragmentModel();
			
			this.command.inData = model.commandModel;
			this.command.outData = model.commandModel;
			this.command.callerDelegate = this;
			this.command.execute();
		}
	}
	
	@Override
	protected void updateView() {
		adapter = new NextReceiptsSummaryAdapter(getActivity(), R.layout.cell_nextreceiptsblue, model.commandModel.list, 0);
		adapter.setTotal(model.commandModel.getTotal());
		adapter.setMaxRows(TOTAL_TO_VIEW);
		listView.setAdapter(adapter);
	}
	
	/* 
	 * Delegate
	 */
	@Override
	public void responseOk(CommandResponseEvent cre) {
		// Sorting must come before the notify, or the adapter would draw the unsorted order first.
		sortNextReceipts();
		
		adapter.setTotal(model.commandModel.getTotal());
		
		adapter.notifyDataSetChanged();

	}
	
	private void sortNextReceipts() {
		// Sorts the list object the adapter holds, so no new adapter is needed.
		Collections.sort(this.model.commandModel.list, new ReceiptComparator());
	}
		
	@ItemClick(R.id.listView)
	protected void onMyListViewItemClicked(int position) {
		
		if (position < model.commandModel.list.size()) {					
			ReceiptEntity receipt = model.commandModel.list.get(position);
			
			// Types "I" and "G" open ReceiptDetailActivity, every other type NextReceiptDetailActivity,
			// both with request code 1, which answers to this page. A null type throws
			// NullPointerException.
			if (receipt.getType().equals("I") || receipt.getType().equals("G")) {
				
				ReceiptDetailActivity_.intent(getSherlockActivity()).receipt(receipt).receiptPosition(position).startForResult(1);
				
			} else {
				
				NextReceiptDetailActivity_.intent(getSherlockActivity()).receipt(receipt).receiptPosition(position).startForResult(1);
			}
		}

	}
	
	/**
	 * Orders receipts by their date strings, read as dd/MM/yyyy, from earliest to latest.
	 */
	public class ReceiptComparator implements Comparator<ReceiptEntity> {

		@SuppressLint("SimpleDateFormat")
		@Override
		public int compare(ReceiptEntity r1, ReceiptEntity r2) {
			 
		    int result = 0;
		    Date d1 = new Date();
	        Date d2 = new Date();
	 
	        // A new formatter is made for each comparison, so no formatter is shared between
	        // calls.
	        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
	        
			try {
				
				// If both strings parse, they are compared as real dates, so a later year sorts
				// after an earlier one even when its day digits are smaller.
				d1 = format.parse(r1.getDate());
				d2 = format.parse(r2.getDate());
				result = d1.compareTo(d2);
				
			} catch (ParseException e) {
				e.printStackTrace();
				
				// If either string fails to parse, the raw strings are compared character by
				// character, which orders them by the day digits first.
				result = r1.getDate().compareTo(r2.getDate());
			}

		   return result;  
		}
	}
	
	/**
	 * Starts the calendar screen and then sets activeMenu to 1.
	 */
	@Click
	protected void calendarButton() {		
		CalendarActivity_.intent(getSherlockActivity()).start();
		userEntity.activeMenu = 1;
	}
	
	/**
	 * index must be a valid list position; the viewed state appears only after
	 * notifyDataSetChanged.
	 */
	public void updateReceipt(int index, String state) {
		
		model.commandModel.list.get(index).setViewed(state);
		
		adapter.notifyDataSetChanged();
	}
}
