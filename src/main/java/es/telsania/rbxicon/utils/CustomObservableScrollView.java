package es.telsania.rbxicon.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller that pages through items as wide as the view itself and reports index
 * changes. Initialize must run before the first touch.
 */
public class CustomObservableScrollView extends HorizontalScrollView {

	// elemento actual del scroll
	private int intCurrentItem = 0;

	// listener que se avisa al cambiar de elemento
	private ScrollItemChangedListener onItemChangedListener;
	// facilito para detectar el swipe
	private GestureDetector mGestureDetector;

	// Estas constantes definen la distancia mínima y la velocidad para que se
	// considere swipe
	private static final int SWIPE_MIN_DISTANCE = 5;
	private static final int SWIPE_THRESHOLD_VELOCITY = 300;

	public CustomObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomObservableScrollView(Context context) {
		super(context);
	}

	
	public int getCurrentItem() {
		return intCurrentItem;
	}

	// Esta clase detecta el swipe izquierda-derecha
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent pme1, MotionEvent pme2,
				float pflVelocityX, float pflVelocityY) {

			boolean blnReturn = false;
			try {

				int tintPastFeature = intCurrentItem;
				int intItemWidth = getMeasuredWidth();

				// controlamos que haya movimiento horizontal y además que el
				// movimiento sea considerado swipe
				if (Math.abs(pme1.getX() - pme2.getX()) > SWIPE_MIN_DISTANCE
						&& Math.abs(pflVelocityX) > SWIPE_THRESHOLD_VELOCITY) {

					// A finger moving left advances one item, never past the last; moving right
					// goes back one, never below item 0.
					if (pme1.getX() > pme2.getX()) { // scroll hacia derecha
						if ((intCurrentItem + 1) * intItemWidth < getChildAt(0).getWidth()) {
							intCurrentItem++;
						}
					} else if (pme1.getX() < pme2.getX()) { // scroll hacia
															// izquierda
						if (intCurrentItem > 0) {
							intCurrentItem--;
						} else {
							intCurrentItem = 0;
						}					
					}

					smoothScrollTo(intCurrentItem * intItemWidth, 0);

					// The listener hears only real index changes. Errors are logged and the fling
					// returns false.
					if (tintPastFeature != intCurrentItem) {
						onItemChangedListener
								.onItemChanged(intCurrentItem);
					}
					blnReturn = true;
				}
			} catch (Exception e) {
				Log.e("Fling",
						"There was an error processing the Fling event:"
								+ e.getMessage());
			}
			return blnReturn;

		}
	}

	public void Initialize(ScrollItemChangedListener pListener) {
		onItemChangedListener = pListener;
		setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				boolean blnReturn = false;

				// A fling consumes the event. Otherwise, lifting or cancelling snaps to the
				// nearest item.
				if (mGestureDetector.onTouchEvent(event)) {
					blnReturn = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					int scrollX = CustomObservableScrollView.this.getScrollX();
					int intItemWidth = v.getMeasuredWidth();
					int tintPastItem = intCurrentItem;
					// Rounds to the nearest item: with width 400, scrollX 250 gives (200+250)/400
					// = 1 and scrollX 150 gives 0. A measured width of 0 would divide by zero.
					intCurrentItem = ((intItemWidth / 2) + scrollX)
							/ intItemWidth;

					int scrollTo = intCurrentItem * intItemWidth;
					smoothScrollTo(scrollTo, 0);

					blnReturn = true;
					if (tintPastItem != intCurrentItem) {
						onItemChangedListener.onItemChanged(
								intCurrentItem);
					}
				}
				return blnReturn;
			}
		});
		mGestureDetector = new GestureDetector(getContext(),
				new MyGestureDetector());
	}

	/**
	 * The scroll is posted so it runs after pending layout. The index changes at once and the
	 * listener is not called.
	 */
	public void goToItem(final int item, final int width) {
		final int scrollTo = item * width;
		this.post(new Runnable() {
			public void run() {
				CustomObservableScrollView.this.smoothScrollTo(scrollTo, 0);
			}
		});
		intCurrentItem = item;
	}

}
