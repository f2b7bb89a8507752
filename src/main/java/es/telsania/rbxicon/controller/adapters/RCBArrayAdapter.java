/*
 * Backs a list view with a typed list plus synthetic rows: one "no data" cell when there is
 * nothing to show, and a loading cell after the last item while more rows are expected. getCount
 * works out the row count from the data size, the total set through setTotal, the pagination key
 * and flag, and an optional cap. getView then picks the kind of cell for each position and hands
 * real items to the subclass's updateView.
 */
package es.telsania.rbxicon.controller.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.telsania.rbxicon.R;
import es.telsania.rbxicon.view.cells.LoadingCell_;

import java.util.List;

import org.holoeverywhere.ArrayAdapter;

public abstract class RCBArrayAdapter<T> extends ArrayAdapter<T> {

	protected List<T> data = null;

	protected int layoutResourceId;
	protected Context context;
	protected boolean dataReady = false;

	/**
	 * Expected number of items; with an empty list, 0 shows the "no data" cell and -1 shows a
	 * loading cell.
	 */
	protected int total = 0;
	/**
	 * Negative means the row count is not capped.
	 */
	protected int maxRows = -1;
	boolean showLoading = true;

	protected String clavePaginacion = null;
	protected boolean masDatos = false;
	protected String notext = "Sin datos";

	public RCBArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	public RCBArrayAdapter(Context context, int resource,
			int textViewResourceId) {
		super(context, resource, textViewResourceId);
	}

	public RCBArrayAdapter(Context context, int resource,
			int textViewResourceId, List<T> objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public RCBArrayAdapter(Context context, int resource,
			int textViewResourceId, T[] objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public RCBArrayAdapter(Context context, int textViewResourceId,
			List<T> objects) {
		super(context, textViewResourceId, objects);
	}

	public RCBArrayAdapter(Context context, int textViewResourceId, T[] objects) {
		super(context, textViewResourceId, objects);
	}

	/**
	 * Func para gestion de paginacion
	 * 
	 * @param clavePaginacion
	 */
	public void setClavePaginacion(String clavePaginacion) {
		this.clavePaginacion = clavePaginacion;
	}

	/**
	 * Func para gestion de paginacion
	 * 
	 * @param masDatos
	 */
	public void setMasDatos(boolean masDatos) {
		this.masDatos = masDatos;
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param layoutResourceId
	 *            - Layout a usar
	 * @param data
	 * @param notext
	 */
	public RCBArrayAdapter(Context context, int layoutResourceId,
			List<T> data, String notext) {
		// The context must be an Activity, since getView casts it to inflate rows.
		this(context, layoutResourceId, data);

		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		this.notext = notext;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		View view;
		if (data.size() == 0 && total == 0) {
			// Celda de "sin datos"
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.cell_nodata, parent, false);
			view.setTag("NODATA");
			((TextView) view.findViewById(R.id.text)).setText(notext);
		} else if (data.size() == 0 && total == -1 && showLoading) {
			view = LoadingCell_.build(context);
		} else if (showLoading && position < total && position == data.size()) {
			view = LoadingCell_.build(context);
		} else if (showLoading && shouldPaginate() && position == data.size()) {
			view = LoadingCell_.build(context);
		} else {
			View row = convertView;
			// No se reutilizan celdas de carga ni de "sin datos"
			if (row == null || row.findViewById(R.id.progressBar) != null
					|| row.getTag() != null && "NODATA".equals(row.getTag().toString())) {
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
			}
			view = updateView(position, row, parent);
		}
		return view;
	}

	protected abstract View updateView(int position, View convertView,
			ViewGroup parent);

	@Override
	public int getCount() {
		// With no positive total and no pagination key, exactly one row is shown: the "no data"
		// cell or the loading cell.
		if (total <= 0 && !hasPaginationData()) {
			return 1;
		}
		int count;
		if (data.size() < total) {
			count = data.size() + 1;
		} else {
			count = total;
		}
		// A pagination key overrides the total: the count is items plus one loading row while
		// masDatos is set, so 10 items gives 11. An empty result still counts 1, so the "no data"
		// cell appears.
		if (hasPaginationData()) {
			if (shouldPaginate()) {
				count = data.size() + 1;
			} else {
				count = data.size();
			}
			if (count == 0) {
				count = 1;
			}
		}
		// The cap applies only when the items exceed it, e.g. maxRows 5 with 8 items returns 5 and
		// hides any loading row.
		if (maxRows >= 0 && data.size() > maxRows) {
			return maxRows;
		}

		return count;
	}

	public void setTotal(int t) {
		total = t;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	protected boolean shouldPaginate() {
		return hasPaginationData() && masDatos;
	}

	protected boolean hasPaginationData() {
		// A key that is null or only whitespace counts as no pagination.
		return clavePaginacion != null && clavePaginacion.trim().length() > 0;
	}
}
